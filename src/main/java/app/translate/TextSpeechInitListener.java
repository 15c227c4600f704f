/*
 * Callback for the text screen's targetSpeech engine. On a successful start it applies the target
 * language and reads targetText aloud. If the language data is missing or unsupported, it shows a
 * short snackbar on the supplied view instead.
 */
package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.R;
import all.language.translator.hub.englishtokinyarwandatranslator.TextTranslateActivity;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

/**
 * Runs once the activity's targetSpeech engine finishes initializing. It sets the language from
 * TranslationState.targetLanguageCode and reads out whatever targetText holds at that moment.
 */
public class TextSpeechInitListener implements TextToSpeech.OnInitListener {
    public final TextTranslateActivity activity;
    public final View view;

    public TextSpeechInitListener(TextTranslateActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = activity.targetSpeech.setLanguage(new Locale(TranslationState.targetLanguageCode));
            
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Snackbar msg = Snackbar.make(view, activity.getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT);
                msg.show();
            } else {
                // The activity's hash code serves as the utterance ID, so every call from one
                // activity instance reuses the same ID.
                String utteranceId = activity.hashCode() + "";
                // QUEUE_FLUSH drops anything still queued on this engine before the new text is
                // spoken.
                activity.targetSpeech.speak(activity.targetText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            }
        } else {
            // A failed start is only logged; the user sees nothing.
            Log.e("TTS", "Initilization Failed!");
        }
    }
}
