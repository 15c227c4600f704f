/*
 * Runs the translation screen. Text typed or pasted into the source field is sent, when a network
 * is available, to a GoogleTextTranslateTask on a new background thread while a progress bar
 * shows. Two Handlers react to message codes and read the result from the shared static
 * TranslationState.translatedText. They either display the result and record it in the history
 * database, or start a MyMemoryTextTranslateTask on a further thread as a second attempt. Language
 * names, locales and codes also live in static TranslationState fields, which the swap control
 * exchanges before translating again. Further cards speak, copy, share or clear the text, and the
 * TextToSpeech engines they create are stopped and shut down in onStop and onDestroy.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import app.translate.TextSpeechInitListener;
import app.translate.TextTranslateTtsListener;
import app.translate.GoogleTextTranslateTask;
import app.translate.MyMemoryTextTranslateTask;
import app.translate.TranslationDatabase;
import app.translate.TranslationState;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.util.InputTextHelper;
import app.network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

/**
 * All views are looked up once in onCreate. Every listener, and both handlers, reach them through
 * these public fields.
 */
public class TextTranslateActivity extends AppCompatActivity {

    public CardView  pasteCard, clearCard, copyCard, shareCard;
    public EditText sourceText;
    public TextView targetText;
    /**
     * Each field is replaced on every click of its speak card. It stays non-null after shutdown,
     * and is null only until the first click.
     */
    public TextToSpeech sourceSpeech, targetSpeech;
    public ProgressBar progressBar;
    public TextView sourceLanguageView, targetLanguageView;
    public LinearLayout swapLayout;
    public Button translateButton;
    /**
     * Built once per activity. The handlers open it and close its helper around each single insert
     * rather than keeping it open.
     */
    public TranslationDatabase historyDb;
public CardView sourceSpeakCard,targetSpeakCard;

    /**
     * Created during field initialisation, so it binds to the looper of the thread constructing
     * the activity, and requireNonNull throws if that thread has none. Code 0 is a finished first
     * attempt, 1 starts the MyMemory attempt at once, and 99 reports no connection.
     */
    public final Handler translateHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        //Handle msg Internet Connected or Not and Google Translater working or not
        @Override
        public void handleMessage(Message msg) {
            // Codes other than 0, 1 and 99 fall through the switch and are ignored.
            switch (msg.what) {
                // Result of the first attempt. A null or empty result falls back to the MyMemory
                // task and leaves the progress bar showing until myMemoryHandler reports.
                case 0:
                    // The bar is hidden before the result check, so it is already gone when the
                    // MyMemory fallback below starts.
                    progressBar.setVisibility(View.GONE);
                    // Null and "" both count as no result. A whitespace-only result passes this
                    // test and is shown and stored.
                    if (TranslationState.translatedText == null || TextUtils.isEmpty(TranslationState.translatedText)) {
                        new Thread(new MyMemoryTextTranslateTask(TextTranslateActivity.this, InputTextHelper.getText(sourceText))).start();
                    }else{
                    targetText.setText(TranslationState.translatedText);
                    historyDb.openDatabase();
                    // The stored translation is trimmed while the displayed one is not. The source
                    // is read again from the field, so text edited while the request ran is what
                    // gets saved next to this result.
                    historyDb.insertTranslation(InputTextHelper.getText(sourceText), TranslationState.translatedText.trim(), TranslationState.sourceLanguage, TranslationState.targetLanguage, TranslationState.sourceLanguageCode, TranslationState.targetLanguageCode);
                    // openDatabase must come before insertTranslation, and closing here keeps the
                    // database open for this one write only.
                    historyDb.dbHelper.close();}
                    break;
                case 1:
                    // The progress bar is left visible on this path and is hidden later by
                    // myMemoryHandler, which hides it in both of its cases.
                    new Thread(new MyMemoryTextTranslateTask(TextTranslateActivity.this, InputTextHelper.getText(sourceText))).start();
                    break;
                case 99:
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Bound to the same looper as translateHandler. Code 0 means the second attempt finished with
     * its result in TranslationState.translatedText, code 1 means a connection failure, and any
     * other code is ignored.
     */
    public final Handler myMemoryHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                //Handle msg MyMemory Task Working
                case 0:
                    progressBar.setVisibility(View.GONE);
                    if (TranslationState.translatedText == null || TextUtils.isEmpty(TranslationState.translatedText)) {
                        // There is no further fallback: an empty second result shows the
                        // language_not message, and nothing is written to history.
                        targetText.setText(getResources().getString(R.string.language_not));
                    } else {
                        targetText.setText(TranslationState.translatedText);
                        historyDb.openDatabase();
                        // Same insert as the first handler: trimmed result, source read again from
                        // the field, and the current language names and codes.
                        historyDb.insertTranslation(InputTextHelper.getText(sourceText), TranslationState.translatedText.trim(), TranslationState.sourceLanguage, TranslationState.targetLanguage, TranslationState.sourceLanguageCode, TranslationState.targetLanguageCode);
                        historyDb.dbHelper.close();
                    }


                    break;
                case 1:
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    break;



            }
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_translate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The database object must exist before any translation is started, since both handlers
        // use it on success.
        historyDb = new TranslationDatabase(TextTranslateActivity.this);


        progressBar = findViewById(R.id.progressBar);
        sourceText = findViewById(R.id.source_text);
        sourceSpeakCard = findViewById(R.id.card_source_speak);
        pasteCard = findViewById(R.id.card_past);
        clearCard = findViewById(R.id.card_clear);
        targetSpeakCard = findViewById(R.id.card_target_spear);
        copyCard = findViewById(R.id.card_copy);
        shareCard = findViewById(R.id.card_share);
        targetText = findViewById(R.id.target_text);
        sourceLanguageView = findViewById(R.id.source_language);
        targetLanguageView = findViewById(R.id.target_language);
        swapLayout = findViewById(R.id.swap);
        translateButton = findViewById(R.id.translate);

        // Both text fields are cleared at creation, while the language labels come from the static
        // state.
        sourceText.setText("");
        targetText.setText("");
        // Lets a long translation scroll inside the TextView instead of being cut off.
        targetText.setMovementMethod(new ScrollingMovementMethod());

        // The labels show whatever languages TranslationState holds at this moment; the swap
        // handler updates them later.
        sourceLanguageView.setText(TranslationState.sourceLanguage);
        targetLanguageView.setText(TranslationState.targetLanguage);

        //Translation Button
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of trim, whitespace-only input counts as empty and gets the enter_text
                // message instead of a request.
                if (sourceText.getText().toString().trim().length() > 0) {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        String text = InputTextHelper.getText(sourceText);
                        progressBar.setVisibility(View.VISIBLE);
                        // Every click starts a fresh thread. Nothing here blocks a second request
                        // while an earlier one is still running.
                        new Thread(new GoogleTextTranslateTask(TextTranslateActivity.this, text)).start();
                    } else {
                        Snackbar.make(view, getString(R.string.check_internet), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(view, getString(R.string.enter_text), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        //Entered text to be spoken
        sourceSpeakCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new engine is made per click, after the previous one is shut down; TextToSpeech
                // initialises asynchronously, so the listener receives the init result.
                if (sourceSpeech != null) {
                    sourceSpeech.shutdown();
                }
                // The clicked view is handed to the listener together with the activity.
                sourceSpeech = new TextToSpeech(TextTranslateActivity.this, new TextTranslateTtsListener(TextTranslateActivity.this, view));
            }
        });

        //Clipboard to be translate
        pasteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A missing clip, a clip with no items or an item with no text throws here or
                    // on the next lines. The outer catch turns any of these into the
                    // please_copy_text message.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                    ClipData clip = clipboard.getPrimaryClip();
                    ClipData.Item item = clip.getItemAt(0);
                    sourceText.setText(item.getText().toString());
                    // This check is not trimmed, unlike the translate button's. Whitespace-only
                    // clipboard text therefore passes and is sent as an empty trimmed string.
                    if (sourceText.getText().toString().length() > 0) {
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            try {
                                String text = sourceText.getText().toString().trim();
                                progressBar.setVisibility(View.VISIBLE);
                                // Pasting translates at once, using the same Google task and
                                // progress bar as the translate button.
                                new Thread(new GoogleTextTranslateTask(TextTranslateActivity.this, text)).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Snackbar.make(view, getString(R.string.check_internet), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(view, getString(R.string.enter_text), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Snackbar.make(view, getString(R.string.please_copy_text), Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        //Clear both text
        clearCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two fields are cleared. The languages and the last
                // TranslationState.translatedText stay as they were.
                sourceText.setText("");
                targetText.setText("");
            }
        });
        //Entered translation text to be speak
        targetSpeakCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (targetSpeech != null) {
                    targetSpeech.shutdown();
                }
                // The target card uses a different listener class from the source card, but passes
                // the activity and view in the same way.
                targetSpeech = new TextToSpeech(TextTranslateActivity.this, new TextSpeechInitListener(TextTranslateActivity.this, view));
            }
        });

        //Translated text to be copied
        copyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This message is shown when the result field is empty. Only non-empty text is
                // ever put on the clipboard.
                String value = "No text to be copied";
                if (!targetText.getText().toString().isEmpty()) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The clip label is "key", and the clip holds the full displayed translation.
                    ClipData clip = ClipData.newPlainText("key", targetText.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    value = getString(R.string.text_copied);
                }
                Snackbar.make(view, value, Snackbar.LENGTH_SHORT).show();
            }
        });

        //Entered translation text to be share
        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_transllate));
                // Shares whatever the result field holds, which is an empty string when nothing
                // has been translated.
                shareIntent.putExtra(Intent.EXTRA_TEXT, targetText.getText().toString());
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
            }
        });

        //Swap languages and translate the input text again
        swapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rotate animation plays on every click, even when no translation follows.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
                swapLayout.startAnimation(animation);

                // Swap each pair through concatenation: a = a + b, b = old a, a = old b
                TranslationState.sourceLanguage = TranslationState.sourceLanguage + TranslationState.targetLanguage;
                int languageLength = TranslationState.sourceLanguage.length();
                // For the swap to hold, removeSuffix must return the old source, the leading part
                // of the combined string. For example, source English and target French give
                // EnglishFrench, length 13, and a new target of English. Then substring(7) leaves
                // French as the new source.
                TranslationState.targetLanguage = InputTextHelper.removeSuffix(TranslationState.targetLanguage, languageLength, TranslationState.sourceLanguage, 0);
                TranslationState.sourceLanguage = TranslationState.sourceLanguage.substring(TranslationState.targetLanguage.length());
                // The labels are refreshed right after the names swap, before the locales and
                // codes are exchanged.
                sourceLanguageView.setText(TranslationState.sourceLanguage);
                targetLanguageView.setText(TranslationState.targetLanguage);

                // Locales and then codes go through the same three steps, so all three pairs move
                // together and stay aligned.
                TranslationState.sourceLocale = TranslationState.sourceLocale + TranslationState.targetLocale;
                int localeLength = TranslationState.sourceLocale.length();
                TranslationState.targetLocale = InputTextHelper.removeSuffix(TranslationState.targetLocale, localeLength, TranslationState.sourceLocale, 0);
                TranslationState.sourceLocale = TranslationState.sourceLocale.substring(TranslationState.targetLocale.length());

                TranslationState.sourceLanguageCode = TranslationState.sourceLanguageCode + TranslationState.targetLanguageCode;
                int codeLength = TranslationState.sourceLanguageCode.length();
                TranslationState.targetLanguageCode = InputTextHelper.removeSuffix(TranslationState.targetLanguageCode, codeLength, TranslationState.sourceLanguageCode, 0);
                TranslationState.sourceLanguageCode = TranslationState.sourceLanguageCode.substring(TranslationState.targetLanguageCode.length());


                // After the swap, any existing source text is sent again in the new direction.
                // With no text, only the labels and state change, and a hint is shown.
                if (InputTextHelper.getLength(sourceText) > 0) {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        String text = InputTextHelper.getText(sourceText);
                        progressBar.setVisibility(View.VISIBLE);
                        new Thread(new GoogleTextTranslateTask(TextTranslateActivity.this, text)).start();
                    } else {
                        Snackbar.make(view, getString(R.string.check_internet), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(view, getString(R.string.enter_text), Snackbar.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu inflated here supplies the action_history item handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.history_menu, menu);
        return true;
    }

    //TextSpeech speak stop
    @Override
    public void onDestroy() {
        // The same stop-and-shutdown teardown also runs in onStop. Both fields keep their
        // references afterwards.
        super.onDestroy();
        if (sourceSpeech != null) {
            sourceSpeech.stop();
            sourceSpeech.shutdown();
        }
        if (targetSpeech != null) {
            targetSpeech.stop();
            targetSpeech.shutdown();
        }
    }

    //history to be open
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Both branches set FLAG_ACTIVITY_CLEAR_TOP. If the target activity is already in the
        // task, the activities above it are removed and it is brought forward rather than stacked
        // again.
        switch (item.getItemId()) {
            case R.id.action_history:
                intent = new Intent(TextTranslateActivity.this, TextHistoryListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case android.R.id.home:
                intent = new Intent(TextTranslateActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        // super is called for every item, including the two handled above, and its result is what
        // this method returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        // Speech stops whenever the screen is no longer visible. A later speak click builds a new
        // engine, because the click handlers always replace the field.
        super.onStop();
        if (sourceSpeech != null) {
            sourceSpeech.stop();
            sourceSpeech.shutdown();
        }
        if (targetSpeech != null) {
            targetSpeech.stop();
            targetSpeech.shutdown();
        }
    }

}
