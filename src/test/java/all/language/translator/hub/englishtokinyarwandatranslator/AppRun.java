/*
 * Base for Robolectric tests that drive the app from its launcher screen. Before each test it
 * starts TranslationServer, resets the shared languages in TranslationState and clears
 * ConfigHelper's loaded settings; after each test it resets the server's static reply fields.
 * launch, open and next move from screen to screen through the intents the app really starts.
 * waitFor idles the main looper until work from background threads has posted its results.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.translate.ConfigHelper;
import app.translate.TranslationState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.TranslationServer;

/**
 * Runs the app as a user does: from the manifest's launcher activity, with the stand-in
 * translation server up, one screen leading to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    @Before
    public void startFresh() throws Exception {
        TranslationServer.start();
        TranslationState.sourceLanguage = TranslationState.sourceLanguageCode = "en";
        TranslationState.targetLanguage = TranslationState.targetLanguageCode = "rw";
        TranslationState.sourceLocale = "en-US";
        TranslationState.targetLocale = "rw-RW";
        // ConfigHelper loads config.properties only when settings is null, so clearing it makes
        // the next ConfigHelper read the file again.
        ConfigHelper.settings = null;
        c.d.a.c.a.a.b_2.update = new c.d.a.c.a.a.a_2(1, null);
    }

    @After
    public void serversAnswerAgain() {
        // These fields are static, so values a test sets would otherwise carry over into the next
        // test.
        TranslationServer.googleReply = null;
        TranslationServer.myMemoryReply = null;
        TranslationServer.myMemoryStatus = 200;
    }

    /** The launcher activity of the manifest, started and shown. */
    public static MainActivity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher's class name is loaded by reflection, and the cast below fails unless that
        // class is MainActivity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(screen, launcher).setup().get();
    }

    /** Clicks the view and shows the screen it starts. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return next(from, expected);
    }

    /** Shows the screen that from started last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        idle();
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + ", got " + intent,
                intent != null && expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until done holds, for up to 30 seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 30-second deadline is checked after each idle. The 20 ms sleep gives background
        // threads time to post to the main looper, which the next idle then drains.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
