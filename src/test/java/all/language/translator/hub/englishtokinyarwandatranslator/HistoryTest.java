/*
 * Checks the history list and entry screens, reached from MainActivity's history menu item. Rows
 * are written straight into TranslationDatabase with save, so no translation runs. The tests check
 * order, duplicate handling, deletion with its confirm dialog, speaking, copying and sharing.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import app.translate.TranslationDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class HistoryTest extends AppRun {

    /**
     * Saves one row whose speak languages equal its translation languages, then closes the helper.
     */
    private static void save(String source, String target, String sourceLanguage, String targetLanguage) {
        TranslationDatabase db = new TranslationDatabase(RuntimeEnvironment.getApplication());
        db.openDatabase();
        db.insertTranslation(source, target, sourceLanguage, targetLanguage, sourceLanguage, targetLanguage);
        db.dbHelper.close();
    }

    private static TextHistoryListActivity openList() throws Exception {
        MainActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.action_history);
        return next(home, TextHistoryListActivity.class);
    }

    private static View row(TextHistoryListActivity list, int position) {
        ListView rows = list.historyList;
        // Builds the row view straight from the adapter, with no view to recycle.
        return rows.getAdapter().getView(position, null, rows);
    }

    /**
     * Idles so pending main-thread work runs both before and after the positive button is pressed.
     */
    private static void confirm() {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void anEmptyHistoryShowsNoData() throws Exception {
        TextHistoryListActivity list = openList();
        assertEquals(View.VISIBLE, list.noDataView.getVisibility());
        assertEquals(View.GONE, list.historyList.getVisibility());
    }

    @Test
    public void listsNewestFirstAndOpensAnEntry() throws Exception {
        save("water", "amazi", "en", "rw");
        // Waits over a second so the second save is the newer one. Row 0 is then expected to be
        // the rw-to-en entry and row 1 the older en-to-rw entry.
        Thread.sleep(1100);
        save("amata", "milk", "rw", "en");
        TextHistoryListActivity list = openList();
        assertEquals(View.VISIBLE, list.historyList.getVisibility());
        assertEquals("rw --> en", ((android.widget.TextView) row(list, 0).findViewById(R.id.lang)).getText().toString());
        assertEquals("amazi", ((android.widget.TextView) row(list, 1).findViewById(R.id.target_text)).getText().toString());

        shadowOf(list.historyList).performItemClick(0);
        TextHistoryActivity entry = next(list, TextHistoryActivity.class);
        assertEquals("rw ---> en Translate", ((android.widget.Toolbar) entry.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("amata", text(entry, R.id.source_text));
        assertEquals("milk", text(entry, R.id.target_text));

        // Both locales are made available so setLanguage in the init listeners doesn't report them
        // unsupported and skip speaking.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("rw"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        entry.findViewById(R.id.card_source_speak).performClick();
        // The test calls the recorded init listener itself with SUCCESS.
        // TextHistorySourceTtsListener then sets the source speak language, rw here, and speaks
        // the source text.
        shadowOf(entry.sourceTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("amata", shadowOf(entry.sourceTts).getLastSpokenText());
        assertEquals(new Locale("rw"), shadowOf(entry.sourceTts).getCurrentLanguage());
        entry.findViewById(R.id.card_target_spear).performClick();
        shadowOf(entry.targetTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("milk", shadowOf(entry.targetTts).getLastSpokenText());
        assertEquals(new Locale("en"), shadowOf(entry.targetTts).getCurrentLanguage());

        entry.findViewById(R.id.card_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) entry.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("milk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(entry.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());
        entry.findViewById(R.id.card_share).performClick();
        // The share click starts a chooser, and the share intent itself travels in its
        // EXTRA_INTENT.
        Intent share = shadowOf(entry).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("milk", share.getStringExtra(Intent.EXTRA_TEXT));

        // Home on the entry screen leads back to the list.
        shadowOf(entry).clickMenuItem(android.R.id.home);
        next(entry, TextHistoryListActivity.class);
    }

    @Test
    public void theSamePairIsSavedOnce() throws Exception {
        save("water", "amazi", "en", "rw");
        save("water", "amazi", "en", "rw");
        // The third save differs only by a trailing space in the target, so it is kept. Exact
        // duplicates collapse to one row, which gives 2 rows.
        save("water", "amazi ", "en", "rw");
        assertEquals(2, openList().historyList.getAdapter().getCount());
    }

    @Test
    public void theDeleteIconDeletesItsRowOnceConfirmed() throws Exception {
        save("water", "amazi", "en", "rw");
        Thread.sleep(1100);
        save("milk", "amata", "en", "rw");
        TextHistoryListActivity list = openList();
        row(list, 0).findViewById(R.id.delete).performClick();
        idle();
        // Cancelling with the negative button must leave both rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, list.historyList.getAdapter().getCount());
        row(list, 0).findViewById(R.id.delete).performClick();
        // Confirming deletes row 0, the newer milk entry, which leaves water first in
        // TranslationState.historyItems.
        confirm();
        assertEquals(1, list.historyList.getAdapter().getCount());
        assertEquals("water", app.translate.TranslationState.historyItems.get(0).sourceText);
    }

    @Test
    public void deleteAllEmptiesTheHistoryOnceConfirmed() throws Exception {
        save("water", "amazi", "en", "rw");
        save("milk", "amata", "en", "rw");
        TextHistoryListActivity list = openList();
        // Delete all, once confirmed, empties the adapter and switches the list to the no-data
        // view; home then leads to MainActivity.
        shadowOf(list).clickMenuItem(R.id.action_deleteall);
        confirm();
        assertEquals(0, list.historyList.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.noDataView.getVisibility());
        shadowOf(list).clickMenuItem(android.R.id.home);
        next(list, MainActivity.class);
    }
}
