/*
 * Shows one saved translation picked from the history list. Its texts and languages come from
 * static TranslationState fields that TextHistoryListActivity fills just before starting this
 * screen. Each of the two speak cards creates a TextToSpeech engine whose init listener comes from
 * app.translate, and the copy and share cards act on the target text. Engines are stopped and shut
 * down in onStop and onDestroy, and a tap after that builds a fresh engine.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import app.translate.TextHistorySourceTtsListener;
import app.translate.TextHistoryTargetTtsListener;
import app.translate.TranslationState;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class TextHistoryActivity extends AppCompatActivity {

    public TextView sourceText,targetText;
    public CardView sourceSpeakCard,targetSpeakCard,copyCard,shareCard;
    /**
     * Null until the first tap on the matching speak card; after shutdown the field still holds
     * the old engine until the next tap replaces it.
     */
    public TextToSpeech sourceTts = null;
    public TextToSpeech targetTts = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Engines that were never created stay null and are skipped here.
        if (sourceTts != null) {
            sourceTts.stop();
            sourceTts.shutdown();
        }
        if (targetTts != null) {
            targetTts.stop();
            targetTts.shutdown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Speech ends as soon as the screen stops being visible; onDestroy repeats the same steps,
        // so an engine can be shut down twice.
        if (sourceTts != null) {
            sourceTts.stop();
            sourceTts.shutdown();
        }
        if (targetTts != null) {
            targetTts.stop();
            targetTts.shutdown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_history);

        // Set the toolbar with the title and Back Button
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is built from the language names that TranslationState holds for the selected
        // entry.
        toolbar.setTitle(TranslationState.sourceLanguage + " ---> "+ TranslationState.targetLanguage + " Translate");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Get all the controls
        sourceText = findViewById(R.id.source_text);
        targetText= findViewById(R.id.target_text);
        sourceSpeakCard = findViewById(R.id.card_source_speak);
        targetSpeakCard = findViewById(R.id.card_target_spear);
        copyCard = findViewById(R.id.card_copy);
        shareCard = findViewById(R.id.card_share);


        // Load the data to controls from the selected history entry
        sourceText.setText(TranslationState.historySourceText);
        targetText.setText(TranslationState.historyTargetText);
        // ScrollingMovementMethod lets long texts scroll inside their TextView.
        sourceText.setMovementMethod(new ScrollingMovementMethod());
        targetText.setMovementMethod(new ScrollingMovementMethod());

        // Speak source text element using TextToSpeech
        sourceSpeakCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap shuts down the previous engine and creates a new one.
                if (sourceTts != null) {
                    sourceTts.shutdown();
                }
                // The engine calls the listener once initialization finishes, and the listener
                // receives this activity and the tapped view; the target card follows the same
                // pattern with its own listener.
                sourceTts = new TextToSpeech(TextHistoryActivity.this, new TextHistorySourceTtsListener(TextHistoryActivity.this, view));
            }
        });
        // Speak target text element using TextToSpeech
        targetSpeakCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (targetTts != null) {
                    targetTts.shutdown();
                }
                targetTts = new TextToSpeech(TextHistoryActivity.this, new TextHistoryTargetTtsListener(TextHistoryActivity.this, view));
            }
        });

        // Copy target text to clip board
        copyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Check the copy text
                String message = "No text to be copied";
                // Only an empty target text keeps the default message; any other text, even spaces
                // alone, is copied under the clip label "key".
                if (!targetText.getText().toString().isEmpty()) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("key", targetText.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    message = getString(R.string.text_copied);
                }

                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
            }
        });


        // Share target text to other app using android ACTION_SEND intent
        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject comes from a string resource and the body is the target text; the
                // chooser is titled with the app name.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_transllate));
                sendIntent.putExtra(Intent.EXTRA_TEXT, targetText.getText().toString());
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes back to the history list with CLEAR_TOP, which finishes this screen when the
            // list is below it in the task; super still runs afterwards.
            Intent intent = new Intent(TextHistoryActivity.this, TextHistoryListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
