/*
 * Home screen that links six cards to the translation, rating and privacy screens, with a menu
 * action for history. In onCreate it builds the update manager once per process under a class lock
 * and requests update info with an UpdateFlowListener. It then uses the "apprater" preferences to
 * decide whether to start the in-app review flow. Both the review path and the rate-us card can
 * lead to showRateDialogIfNeeded, which keeps its own counters in the "preferences" file. The
 * savedInstanceState field is captured in onCreate so that method can tell a fresh start from a
 * restored one.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import app.translate.ConfigHelper;
import app.translate.ReviewFlowListener;
import app.translate.UpdateFlowListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import b.l.b.c0;

import c.d.a.c.a.e.f;
import c.d.a.c.a.g.e_2;
import c.d.a.c.a.g.h;
import c.d.a.c.a.i.g;
import c.d.a.c.a.i.n;
import c.d.a.c.a.i.r;

import java.util.concurrent.Executor;

public class MainActivity extends AppCompatActivity {

    public CardView textTranslateCard,voiceTranslateCard,imageTranslateCard,cameraTranslateCard,rateUsCard, privacyPolicyCard;
    public ConfigHelper configHelper;
    public int updateRequestCode = 1991;
    public c.d.a.c.a.a.b_2 appUpdateManager;
    /**
     * Null on a fresh launch and non-null after recreation from saved state;
     * showRateDialogIfNeeded reads it to decide whether a call counts.
     */
    public Bundle savedInstanceState;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying updateRequestCode (1991) produce a toast; any resultCode other
        // than RESULT_OK, including RESULT_CANCELED, shows the failure text.
        if(requestCode == updateRequestCode){
            Toast.makeText(this, resultCode!= Activity.RESULT_OK?"Update flow failed! Try Again":"Update Successfully", Toast.LENGTH_LONG).show();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.savedInstanceState = savedInstanceState;

        // Set the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get all the controls
        configHelper = new ConfigHelper(getApplicationContext());
        textTranslateCard = findViewById(R.id.text_translate);
        voiceTranslateCard = findViewById(R.id.voice_translate);
        imageTranslateCard = findViewById(R.id.image_translate);
        cameraTranslateCard = findViewById(R.id.camera_translate);
        rateUsCard = findViewById(R.id.rate_us);
        privacyPolicyCard = findViewById(R.id.privacy_policy);

        // Create the shared update component once and ask it for the update info
        c.d.a.c.a.a.r updateComponent;
        // The null check and the creation run under the same class lock, so two threads entering
        // at once still create the component only once, and later calls in the process reuse it.
        synchronized (c.d.a.b.a_2.class) {
            if (c.d.a.b.a_2.a == null) {
                // Falls back to the activity itself when no application context is returned.
                Context applicationContext = getApplicationContext();
                c.d.a.c.a.a.g updateModule = new c.d.a.c.a.a.g(applicationContext == null ? this
                        : applicationContext);
                c.d.a.b.a_2.u(updateModule, c.d.a.c.a.a.g.class);
                c.d.a.b.a_2.a = new c.d.a.c.a.a.r(updateModule);
            }
            updateComponent = c.d.a.b.a_2.a;
        }
        appUpdateManager = updateComponent.f.a();
        r appUpdateInfoTask = appUpdateManager.a();
        // The returned task is only given a listener here; the update result is handled by
        // UpdateFlowListener, which receives this activity.
        appUpdateInfoTask.b(c.d.a.c.a.i.e_2.a, new UpdateFlowListener(this));

        SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once "dontshowagain" is true the whole block is skipped, so the launch count also stops
        // growing.
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // Zero means no first launch has been recorded; the current time is stored once and
            // kept on later launches.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Wait at least n days before opening
            if ((launch_count % 3 == 0) || System.currentTimeMillis() >= date_firstLaunch +
                    (1000 * 60 * 60 * 24 * 2)) {
                // A config value of "TRUE" for NOT_RATE_APP suppresses the request while the
                // counters still update.
                if(!configHelper.getValue("NOT_RATE_APP").equals("TRUE")) {
                    // Show App Rater
                    requestInAppReview();
                }
            }
            // Runs whether or not the review was requested, so the new count and the first-launch
            // time are saved in this branch.
            editor.apply();
        }


        textTranslateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TextTranslateActivity.class);
                // CLEAR_TOP finishes any activities above an existing instance of the target in
                // the task and brings it forward, rather than stacking a second copy; the other
                // cards use the same flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        voiceTranslateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, VoiceTranslateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        imageTranslateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ImageTranslateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        cameraTranslateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CameraTranslateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        rateUsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes straight to the app's own rate dialog, subject to its timing checks,
                // without the store review flow.
                showRateDialogIfNeeded();
            }
        });
        privacyPolicyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }




    public final void requestInAppReview() {
        // Sets the wrapper activity component in this package to the enabled state before the
        // review request is built.
        c.d.a.b.a_2.t(getPackageManager(),new ComponentName(this.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

        Context context = this.getApplicationContext();
        if (context == null) {
            context = this;
        }

        // Request the review info from the Play Store and launch the flow when it completes
        c.d.a.c.a.g.c_2 manager = new c.d.a.c.a.g.c_2(new h(context));
        h reviewService = manager.a;
        f logger = h.a;
        logger.b(Log.INFO, "requestInAppReview (%s)", new Object[]{reviewService.c_4});
        r request;
        // When reviewService.b is null, an error is logged and the request comes from a new e_2
        // instead of a task source; both branches then get the same listener and executor below.
        if (reviewService.b == null) {
            logger.b(Log.ERROR, "Play Store app is either not installed or not the official version", new Object[0]);
            request = c.d.a.b.a_2.b(new e_2());
        } else {
            n taskSource = new n<>();
            reviewService.b.a(new c.d.a.c.a.g.f(reviewService, taskSource, taskSource));
            request = taskSource.a;
        }
        ReviewFlowListener listener = new ReviewFlowListener(this, manager);
        Executor executor = c.d.a.c.a.i.e_2.a;
        // The listener is attached to the request before d() is called on it.
        request.b.a(new g<>(executor, listener));
        request.d();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.history_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_history) {
            Intent intent = new Intent(MainActivity.this, TextHistoryListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // The history action still falls through to super, which handles any other item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Without the store's review flow, the app's own rate dialog is offered instead.
     */
    public final void onReviewUnavailable() {
        showRateDialogIfNeeded();
    }

    public final void showRateDialogIfNeeded() {
        // The counter grows on each call made while the activity was not restored from saved
        // state; after a rotation savedInstanceState is non-null and calls do not count.
        if (savedInstanceState == null) {
            SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
            int launchTimes = settings.getInt("launch_times_key", 0);
            settings.edit().putInt("launch_times_key", ++launchTimes).apply();
        }
        c0 fm = w();
        // With "never_ask_key" true, isVisible stays false and no dialog is shown.
        boolean neverShow = getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("never_ask_key", false);

        boolean isVisible = false;
        if (!neverShow) {
            final SharedPreferences preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
            Long time = preferences.getLong("time_key", 0);
            // On the first check, the due time is set three days ahead (259,200,000 ms, computed
            // as long) and read back, so the time test cannot pass on that call.
            if (time == 0) {
                getSharedPreferences("preferences", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("time_key", System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 3))
                        .apply();
                time = preferences.getLong("time_key", 0);
            }
            // Visible once the stored due time has passed; before that, the launch counter
            // decides.
            isVisible = time < System.currentTimeMillis();
            if (!isVisible) {
                int launchTimes = getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("launch_times_key", 0);
                isVisible = launchTimes > 0 && launchTimes % 1 == 0;
            }
        }


        // The dialog is created only when visible and the lookup for the "fragment_rate" tag
        // returns null; it is then shown under that same tag.
        if (isVisible && null == fm.I("fragment_rate")) {
            b.l.b.l dialog = new c.e.a.a.b_2();
            dialog.a0_2 = false;
            Dialog fragmentDialog = dialog.f0;
            // Cancelability is set on the fragment's dialog only when one is already present.
            if (fragmentDialog != null) {
                fragmentDialog.setCancelable(false);
            }
            dialog.I0(fm, "fragment_rate");
        }
    }
}
