package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.R;
import all.language.translator.hub.englishtokinyarwandatranslator.TextHistoryActivity;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

// The Class TextHistoryTargetTtsListener.
public class TextHistoryTargetTtsListener implements TextToSpeech.OnInitListener {

	/** The activity. */
	public final TextHistoryActivity activity;

	/** The view. */
	public final View view;



	/**
	 * Instantiates a new text history tts listener.
	 *
	 * @param activity the activity
	 * @param view the view
	 */
	public TextHistoryTargetTtsListener(
			final TextHistoryActivity activity,
			final View view){

		// Store activity.
		this.activity = activity;

		// Store view.
		this.view = view;
	}

	/* (non-Javadoc)
	 * @see android.speech.tts.TextToSpeech.OnInitListener#onInit(int)
	 */
	@Override
	public void onInit(final int status) {

		// If the status is success, speak out the text.
		if (status == TextToSpeech.SUCCESS) {

			// Set the language of the text to speech engine.
			final int result =
					this.activity.targetTts.setLanguage(new Locale(TranslationState.targetSpeakLanguage));

			// Missing data and an unsupported language get the same snackbar. Any other result
			// from setLanguage goes on to speak the target text.
			if (result == TextToSpeech.LANG_NOT_SUPPORTED
					|| result == TextToSpeech.LANG_MISSING_DATA) {

				// Alert user that language is not supported.
				final Snackbar mySnackbar =
						Snackbar.make(
								this.view,
								this.activity.getString(R.string.language_not_supported),
								Snackbar.LENGTH_SHORT);

				mySnackbar.show();
			} else {

				// Get the text.
				final String text = this.activity.targetText.getText().toString();

				// The utterance id is the activity's hash code, so every utterance from one
				// activity shares one id.
				final String utteranceId = "" + this.activity.hashCode();

				// Speak out the text.
				this.activity.targetTts.speak(
						text,
						TextToSpeech.QUEUE_FLUSH,
						null,
						utteranceId);
			}
		} else {
			// On init failure nothing is spoken and the user sees no message; only a log entry is
			// written.
			Log.e("TTS", "Initilization Failed!");
		}
	}
}
