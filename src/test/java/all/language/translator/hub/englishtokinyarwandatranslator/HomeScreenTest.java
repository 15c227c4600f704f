/*
 * Robolectric tests that drive the home screen through the base class's launch, open, next and
 * idle helpers, and check where each card, menu item and dialog leads. The review tests share the
 * "apprater" preferences. launchAsksForReview starts a fresh home screen, lets queued work run,
 * reads the newest alert dialog and finishes the activity, so calling it several times in one test
 * walks the launch counter forward. Each review test seeds launch_count, date_firstlaunch,
 * dontshowagain or the NOT_RATE_APP setting before its first launch, because the prompt is decided
 * during that launch.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import app.translate.ConfigHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Properties;

public class HomeScreenTest extends AppRun {

    @Test
    public void cardsAndHistoryMenuOpenTheirScreens() throws Exception {
        MainActivity home = launch();
        // Only the text screen is checked past opening, by requiring its translate button to be
        // visible; the remaining calls rely on open alone to reach the expected screen class.
        assertTrue(open(home, R.id.text_translate, TextTranslateActivity.class).findViewById(R.id.translate).isShown());
        open(home, R.id.voice_translate, VoiceTranslateActivity.class);
        open(home, R.id.image_translate, ImageTranslateActivity.class);
        open(home, R.id.camera_translate, CameraTranslateActivity.class);
        open(home, R.id.privacy_policy, PrivacyPolicyActivity.class);
        // History sits in the options menu rather than on a card, so it is clicked through the
        // activity shadow and then followed with next.
        shadowOf(home).clickMenuItem(R.id.action_history);
        next(home, TextHistoryListActivity.class);
    }

    @Test
    public void privacyPageShowsTheBundledPageAndUpGoesHome() throws Exception {
        PrivacyPolicyActivity privacy = open(launch(), R.id.privacy_policy, PrivacyPolicyActivity.class);
        WebView page = privacy.findViewById(R.id.webview);
        // The page must come from the APK assets, and the next line reads that same asset, so a
        // renamed or emptied Home.htm fails here as well.
        assertEquals("file:///android_asset/Home.htm", shadowOf(page).getLastLoadedUrl());
        assertTrue(new String(privacy.getAssets().open("Home.htm").readAllBytes()).contains("Privacy Policy"));
        // The action bar's up button arrives as android.R.id.home and must lead back to
        // MainActivity.
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        next(privacy, MainActivity.class);
    }

    @Test
    public void rateDialogOpensTheStoreAndNeverStopsIt() throws Exception {
        MainActivity home = launch();
        home.findViewById(R.id.rate_us).performClick();
        // idle runs after each click so the dialog and its button actions have happened before the
        // shadow is queried.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button must send a view intent to the market scheme for this app's own
        // package.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

        // Second round: the negative button is pressed, and the shadow's record is cleared so the
        // old dialog can't be returned again. After that, a further click must produce no dialog
        // at all.
        home.findViewById(R.id.rate_us).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ShadowAlertDialog.reset();
        home.findViewById(R.id.rate_us).performClick();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static SharedPreferences rater() {
        // Mode 0 is MODE_PRIVATE; this file holds launch_count, date_firstlaunch and
        // dontshowagain, which the tests below seed and read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /** Whether this launch asked for a review, which with no store falls back to the rate dialog. */
    private static boolean launchAsksForReview() throws Exception {
        // Clearing the dialog record first means a dialog left from an earlier launch can't count
        // for this one. Finishing the activity ends this launch before the next call starts
        // another.
        ShadowAlertDialog.reset();
        Activity home = launch();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        home.finish();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void everyThirdLaunchAsksForAReviewAndFallsBackToTheRateDialog() throws Exception {
        // From empty preferences the first two launches show nothing and the third shows the
        // prompt, leaving launch_count at 3. A fourth launch shows nothing again, so the prompt
        // comes at the third launch and not on every launch after it.
        assertFalse(launchAsksForReview());
        assertFalse(launchAsksForReview());
        assertTrue(launchAsksForReview());
        assertEquals(3, rater().getLong("launch_count", 0));
        assertFalse(launchAsksForReview());
    }

    @Test
    public void launchesTwoDaysAfterTheFirstAskForAReview() throws Exception {
        // The first launch is dated 172,801,000 ms ago, that is 2 × 24 × 60 × 60 × 1000 plus one
        // second, with no launches counted. The age of the first launch alone then triggers the
        // prompt, on this launch and on the next.
        rater().edit().putLong("launch_count", 0)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000 - 1000).commit();
        assertTrue(launchAsksForReview());
        assertTrue(launchAsksForReview());
    }

    @Test
    public void notRateAppTrueAsksForNoReview() throws Exception {
        Properties settings = new Properties();
        // With NOT_RATE_APP set to TRUE, even a counter that would make this the third launch
        // yields no prompt.
        settings.setProperty("NOT_RATE_APP", "TRUE");
        ConfigHelper.settings = settings;
        rater().edit().putLong("launch_count", 2).commit();
        assertFalse(launchAsksForReview());
    }

    @Test
    public void dontShowAgainStopsCounting() throws Exception {
        // dontshowagain both suppresses the prompt and leaves launch_count at 2, so this launch
        // isn't counted.
        rater().edit().putBoolean("dontshowagain", true).putLong("launch_count", 2).commit();
        assertFalse(launchAsksForReview());
        assertEquals(2, rater().getLong("launch_count", 0));
    }

    @Test
    public void anOfferedUpdateStartsTheFlowAndItsResultShowsAToast() throws Exception {
        Intent flow = new Intent(Intent.ACTION_VIEW);
        // This is set before launch because the update check happens while the home screen starts.
        // Without it, as in noUpdateStartsNoFlow, nothing is started for a result.
        c.d.a.c.a.a.b_2.update = new c.d.a.c.a.a.a_2(2, flow);
        MainActivity home = launch();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(home.updateRequestCode, started.requestCode);
        // Results are fed back with the started intent: RESULT_OK must toast the success text and
        // RESULT_CANCELED the failure text.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("Update Successfully", ShadowToast.getTextOfLatestToast());
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Update flow failed! Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUpdateStartsNoFlow() throws Exception {
        MainActivity home = launch();
        idle();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }
}
