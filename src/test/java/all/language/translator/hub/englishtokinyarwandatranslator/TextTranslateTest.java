/*
 * Robolectric tests of the text translation screen, which send input through the TranslationServer
 * and check the translation, history, messages, clipboard, share, speech and language swap.
 * openScreen sets the screen field that every helper reads, so it must run first. whenAnswered
 * clears the target, notes the toast count, runs the action and waits until a translation appears
 * or a new toast is shown. Tests set googleReply, myMemoryReply and myMemoryStatus to make the
 * Google reply fail or come back empty, and to steer the MyMemory fallback.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import app.translate.TranslationState;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import stubserver.TranslationServer;

public class TextTranslateTest extends AppRun {

    private TextTranslateActivity screen;

    private TextTranslateActivity openScreen() throws Exception {
        screen = open(launch(), R.id.text_translate, TextTranslateActivity.class);
        return screen;
    }

    private void translate(String text) throws Exception {
        ((EditText) screen.findViewById(R.id.source_text)).setText(text);
        whenAnswered(() -> screen.findViewById(R.id.translate).performClick());
    }

    /** Does action, then waits for a translation or a message. */
    private void whenAnswered(Runnable action) throws Exception {
        // Clearing the target first matters: otherwise the previous translation would end the wait
        // at once.
        screen.targetText.setText("");
        int toasts = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> !target().isEmpty() || ShadowToast.shownToastCount() > toasts);
    }

    private String target() {
        return text(screen, R.id.target_text);
    }

    @Test
    public void translatesEnglishToKinyarwandaAndSavesIt() throws Exception {
        openScreen();
        assertEquals("en", text(screen, R.id.source_language));
        assertEquals("rw", text(screen, R.id.target_language));
        translate("Hello friend, good night.");
        assertEquals("Muraho inshuti, byiza ijoro.", target());

        // One translate call must leave exactly one history entry, and the shared TranslationState
        // list must hold the same target text.
        shadowOf(screen).clickMenuItem(R.id.action_history);
        TextHistoryListActivity history = next(screen, TextHistoryListActivity.class);
        assertEquals(1, history.historyList.getAdapter().getCount());
        assertEquals("Muraho inshuti, byiza ijoro.", TranslationState.historyItems.get(0).targetText);
    }

    @Test
    public void emptyInputAndNoNetworkGiveTheirMessages() throws Exception {
        openScreen();
        ((EditText) screen.findViewById(R.id.source_text)).setText("   ");
        // The message is checked right after the click, so whitespace-only input must be refused
        // on the spot as empty, with no wait.
        screen.findViewById(R.id.translate).performClick();
        assertEquals(screen.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());

        // A null active network must give the check-internet toast and leave the progress bar
        // hidden.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) screen.findViewById(R.id.source_text)).setText("hello");
        screen.findViewById(R.id.translate).performClick();
        assertEquals(screen.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void anEmptyOrFailedFirstReplyFallsBackToMyMemory() throws Exception {
        openScreen();
        // The first reply fails in two ways here, a JSON with an empty sentences array and then an
        // empty body; in both cases the fallback's translation is shown.
        TranslationServer.googleReply = "{\"sentences\":[]}";
        translate("water");
        assertEquals("amazi", target());

        TranslationServer.googleReply = "";
        translate("milk");
        assertEquals("amata", target());
    }

    @Test
    public void anEmptyFallbackIsLanguageNotAndAFailedOneCheckInternet() throws Exception {
        openScreen();
        TranslationServer.googleReply = "";
        // An empty translatedText from the fallback puts the language_not string in the target. A
        // body that isn't JSON, or a 429 status, gives the check-internet toast, and after the 429
        // the target stays empty.
        TranslationServer.myMemoryReply = "{\"responseData\":{\"translatedText\":\"\"}}";
        translate("water");
        assertEquals(screen.getString(R.string.language_not), target());

        TranslationServer.myMemoryReply = "not json";
        translate("water");
        assertEquals(screen.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());

        TranslationServer.myMemoryReply = null;
        TranslationServer.myMemoryStatus = 429;
        translate("water");
        assertEquals("", target());
        assertEquals(screen.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dictionaryTermsAreAddedAndAFaultyLastSentenceIsLeftOut() throws Exception {
        openScreen();
        // The expected output is the sentence text, a blank line, then muraho, mwiriwe and
        // mwaramutse from the dict lists, each followed by a newline.
        TranslationServer.googleReply = "{\"sentences\":[{\"trans\":\"Muraho\"}],"
                + "\"dict\":[{\"terms\":[\"muraho\",\"bite\"]},{\"terms\":[\"mwiriwe\",\"mwaramutse\"]}]}";
        translate("hello");
        assertEquals("Muraho\n\nmuraho\nmwiriwe\nmwaramutse\n", target());

        // The last sentence entry has only an orig field and is left out, so the result is "Amazi.
        // " and "Amata." joined.
        TranslationServer.googleReply = "{\"sentences\":[{\"trans\":\"Amazi. \"},{\"trans\":\"Amata.\"},{\"orig\":\"?\"}]}";
        translate("Water. Milk. ?");
        assertEquals("Amazi. Amata.", target());
    }

    @Test
    public void pasteTranslatesAtOnceAndAnEmptyClipboardSaysSo() throws Exception {
        openScreen();
        // With an empty clipboard, paste gives please_copy_text. Once plain text is set, paste
        // fills the source box and translates at once, which whenAnswered waits for.
        screen.findViewById(R.id.card_past).performClick();
        assertEquals(screen.getString(R.string.please_copy_text), ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "good food"));
        whenAnswered(() -> screen.findViewById(R.id.card_past).performClick());
        assertEquals("good food", text(screen, R.id.source_text));
        assertEquals("byiza ibiryo", target());
    }

    @Test
    public void copyShareSpeakAndClear() throws Exception {
        openScreen();
        // Copy before any translation answers with a fixed message.
        screen.findViewById(R.id.card_copy).performClick();
        assertEquals("No text to be copied", ShadowToast.getTextOfLatestToast());
        translate("three cows");
        // Both locales are registered with the shadow before speaking;
        // anUnsupportedSpeechLanguageSaysSo leaves rw out and gets language_not_supported instead.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("rw"));

        screen.findViewById(R.id.card_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gatatu cows", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.card_share).performClick();
        // Share must start a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the
        // translation.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("gatatu cows", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.card_source_speak).performClick();
        // The test fires each speech engine's onInit itself. The source engine speaks the input,
        // and the target engine speaks the translation in the rw locale.
        shadowOf(screen.sourceSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("three cows", shadowOf(screen.sourceSpeech).getLastSpokenText());
        screen.findViewById(R.id.card_target_spear).performClick();
        shadowOf(screen.targetSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("gatatu cows", shadowOf(screen.targetSpeech).getLastSpokenText());
        assertEquals(new Locale("rw"), shadowOf(screen.targetSpeech).getCurrentLanguage());

        // Clear empties both the input and the translation.
        screen.findViewById(R.id.card_clear).performClick();
        assertEquals("", text(screen, R.id.source_text));
        assertEquals("", target());
    }

    @Test
    public void anUnsupportedSpeechLanguageSaysSo() throws Exception {
        openScreen();
        translate("dog");
        screen.findViewById(R.id.card_target_spear).performClick();
        shadowOf(screen.targetSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(screen.getString(R.string.language_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swapTurnsTheLanguagesAroundAndTranslatesAgain() throws Exception {
        openScreen();
        translate("hello");
        ((EditText) screen.findViewById(R.id.source_text)).setText("muraho mama");
        whenAnswered(() -> screen.findViewById(R.id.swap).performClick());
        assertEquals("rw", text(screen, R.id.source_language));
        assertEquals("en", text(screen, R.id.target_language));
        assertEquals("rw-RW", TranslationState.sourceLocale);
        assertEquals("en-US", TranslationState.targetLocale);
        assertEquals("rw", TranslationState.sourceLanguageCode);
        assertEquals("en", TranslationState.targetLanguageCode);
        assertEquals("hello mother", target());
    }

    @Test
    public void upGoesHome() throws Exception {
        openScreen();
        shadowOf(screen).clickMenuItem(android.R.id.home);
        next(screen, MainActivity.class);
    }
}
