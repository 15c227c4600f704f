/*
 * Init callback for the voice screen's textToSpeech engine. It picks the target language and
 * speaks targetText. If the locale lacks data or support, it shows a short snackbar on the given
 * view instead.
 */
package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.R;
import all.language.translator.hub.englishtokinyarwandatranslator.VoiceTranslateActivity;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

/**
 * Runs once textToSpeech finishes initializing. It sets the language from
 * TranslationState.targetLanguageCode and speaks the text currently shown in targetText.
 */
public class VoiceSpeechInitListener implements TextToSpeech.OnInitListener {
    public final VoiceTranslateActivity activity;
    public final View view;

    public VoiceSpeechInitListener(VoiceTranslateActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The Locale is built from the language code alone, so no country variant is
            // requested.
            int result = activity.textToSpeech.setLanguage(new Locale(TranslationState.targetLanguageCode));
            
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Snackbar msg = Snackbar.make(view, activity.getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT);
                msg.show();
            } else {
                // The utterance ID is the activity's hash code, the same for every call from this
                // activity instance.
                String utteranceId = activity.hashCode() + "";
                // QUEUE_FLUSH interrupts any speech still pending on this engine.
                activity.textToSpeech.speak(activity.targetText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            }
        } else {
            // Only logged; no message reaches the user.
            Log.e("TTS", "Initilization Failed!");
        }
    }
}
