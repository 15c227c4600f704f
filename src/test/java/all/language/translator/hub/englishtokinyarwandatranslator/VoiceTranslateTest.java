/*
 * Drives the voice translation screen under Robolectric with the replies of TranslationServer set
 * by each test. Each test gets the screen through launch() and open. The say helper clicks the
 * microphone card and checks the recognizer intent. It then feeds back a spoken result and waits
 * until the target text fills or a new toast shows. The replies set on TranslationServer are
 * static, so each value stays in force for every later say call until it is changed.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import stubserver.TranslationServer;

public class VoiceTranslateTest extends AppRun {

    private VoiceTranslateActivity screen;

    /** Speaks words into the microphone card and waits for a translation or a message. */
    private void say(String words) throws Exception {
        screen.findViewById(R.id.card_mic).performClick();
        ShadowActivity.IntentForResult recognizer = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.getAction());
        assertEquals("en-US", recognizer.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Two candidates come back, and the first test expects the first one, not "other", to
        // become the source text.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words, "other")));
        // The count is taken before the result so that only a toast shown by this call ends the
        // wait.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(screen).receiveResult(recognizer.intent, Activity.RESULT_OK, heard);
        waitFor(() -> !text(screen, R.id.target_text).isEmpty() || ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void translatesWhatWasSaidAndSpeaksIt() throws Exception {
        screen = open(launch(), R.id.voice_translate, VoiceTranslateActivity.class);
        say("good morning friend");
        assertEquals("good morning friend", text(screen, R.id.source_text));
        assertEquals("byiza morning inshuti", text(screen, R.id.target_text));

        // Marks rw as available in the shadow engine before the speak card is clicked.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("rw"));
        screen.findViewById(R.id.card_target_speak).performClick();
        // Robolectric's shadow engine does not call onInit by itself, so the test reports success
        // before it reads the spoken text.
        shadowOf(screen.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("byiza morning inshuti", shadowOf(screen.textToSpeech).getLastSpokenText());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        next(screen, MainActivity.class);
    }

    @Test
    public void theFallbackAndFailureBranches() throws Exception {
        screen = open(launch(), R.id.voice_translate, VoiceTranslateActivity.class);
        // An empty Google reply still gives "amazi" for "water".
        TranslationServer.googleReply = "";
        say("water");
        assertEquals("amazi", text(screen, R.id.target_text));

        // With no sentences from Google and an empty MyMemory translation, the target shows the
        // language_not string.
        TranslationServer.googleReply = "{\"sentences\":[]}";
        TranslationServer.myMemoryReply = "{\"responseData\":{\"translatedText\":\"\"}}";
        say("water");
        assertEquals(screen.getString(R.string.language_not), text(screen, R.id.target_text));

        TranslationServer.myMemoryReply = "";
        say("water");
        assertEquals(screen.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());

        // A null MyMemory reply with status 429 leaves the target text empty.
        TranslationServer.myMemoryReply = null;
        TranslationServer.myMemoryStatus = 429;
        say("water");
        assertEquals("", text(screen, R.id.target_text));

        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TranslationServer.googleReply = null;
        // The reset sets the toast count back to zero, so the next say call waits for a toast
        // shown after this point.
        ShadowToast.reset();
        say("water");
        assertEquals(screen.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.target_text));
    }
}
