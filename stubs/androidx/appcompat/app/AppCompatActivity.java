// Stand-in for AndroidX AppCompat's AppCompatActivity (not served): the platform Activity, its
// Toolbar action bar and its fragment manager, under the names the app calls.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /** The fragment manager. */
    public b.l.b.c0 w() {
        return new b.l.b.c0(getFragmentManager());
    }
}
