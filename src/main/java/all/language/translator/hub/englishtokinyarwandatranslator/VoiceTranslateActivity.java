/*
 * Records speech through the system recognizer, translates the top result and can speak the
 * translation, trying a second service when the first gives nothing. The mic card starts
 * recognition in TranslationState.sourceLocale. onActivityResult writes the first result to
 * sourceText and, when a network is up, starts GoogleVoiceTranslateTask on a new thread. Both
 * handlers read TranslationState.translatedText, not the translationResult the image screens use,
 * and the Google handler starts MyMemoryVoiceTranslateTask when it has nothing to show. One
 * TextToSpeech engine at a time is kept, replaced on each speak click and shut down in onStop.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import app.translate.GoogleVoiceTranslateTask;
import app.translate.MyMemoryVoiceTranslateTask;
import app.translate.TranslationState;
import app.translate.VoiceSpeechInitListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Screen for speaking English (or the current source language), translating what the speech
 * recognizer heard and speaking the result.
 */
public class VoiceTranslateActivity extends AppCompatActivity {

    public static final int speechRequestCode = 100;
    public CardView micCard, targetSpeakCard;
    public TextView sourceText, targetText;
    public ProgressBar progressBar;
    public TextToSpeech textToSpeech;

    /**
     * Replies from GoogleVoiceTranslateTask. An empty or failed result falls back to the MyMemory
     * task.
     */
    public final Handler googleTranslateHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            // A what of 0 with non-empty translatedText ends the spinner and shows the text.
            // Otherwise the fallback starts with sourceText, which still holds the recognized
            // words.
            if (msg.what == 0 && !TextUtils.isEmpty(TranslationState.translatedText)) {
                progressBar.setVisibility(View.GONE);
                targetText.setText(TranslationState.translatedText);
            } else {
                new Thread(new MyMemoryVoiceTranslateTask(VoiceTranslateActivity.this, sourceText.getText().toString())).start();
            }
        }
    };

    /**
     * Replies from the MyMemory fallback: an empty result ends as the language_not message.
     */
    public final Handler myMemoryHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            // The spinner is hidden first. A what of 0 shows the result, or language_not when it
            // is empty; any other what shows the check_internet toast.
            progressBar.setVisibility(View.GONE);
            if (msg.what == 0) {
                targetText.setText(TextUtils.isEmpty(TranslationState.translatedText)
                        ? getString(R.string.language_not) : TranslationState.translatedText);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_translate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        micCard = findViewById(R.id.card_mic);
        targetSpeakCard = findViewById(R.id.card_target_speak);
        sourceText = findViewById(R.id.source_text);
        targetText = findViewById(R.id.target_text);
        progressBar = findViewById(R.id.progressBar);

        micCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // The free-form model suits ordinary speech. EXTRA_LANGUAGE takes sourceLocale,
                // "en-US" unless it was changed, so recognition follows the chosen source
                // language.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, TranslationState.sourceLocale);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now));
                startActivityForResult(intent, speechRequestCode);
            }
        });

        targetSpeakCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textToSpeech != null) {
                    // The earlier engine is released before a new one replaces it in the field.
                    textToSpeech.shutdown();
                }
                textToSpeech = new TextToSpeech(VoiceTranslateActivity.this, new VoiceSpeechInitListener(VoiceTranslateActivity.this, view));
            }
        });
    }

    /**
     * The recognizer's best result becomes the source text and is translated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request, a cancel or a missing intent all return with the views unchanged.
        if (requestCode != speechRequestCode || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // An absent or empty results list also returns without touching the views.
        if (results == null || results.isEmpty()) {
            return;
        }
        sourceText.setText(results.get(0));
        // Later alternatives are ignored, and the target view is cleared so an older translation
        // isn't shown beside the new source.
        targetText.setText("");
        // The spinner is shown only when a task is started. Without a network a snackbar anchored
        // to the mic card appears, and the recognized text stays with no translation.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            progressBar.setVisibility(View.VISIBLE);
            new Thread(new GoogleVoiceTranslateTask(VoiceTranslateActivity.this, results.get(0))).start();
        } else {
            Snackbar.make(micCard, getString(R.string.check_internet), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(VoiceTranslateActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any speech is stopped and the engine released when the screen is hidden; the next speak
        // click creates a new engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
}
