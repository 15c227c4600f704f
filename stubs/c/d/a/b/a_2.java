// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the shared
// update component and the task helpers.
package c.d.a.b;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import c.d.a.c.a.i.n;
import c.d.a.c.a.i.r;

public class a_2 {
    /** The shared update component, made once. */
    public static c.d.a.c.a.a.r a;

    /** Returns value; a missing one is an error naming its type. */
    public static <T> T u(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
        return value;
    }

    /** Enables or disables one of this app's components. */
    public static void t(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }

    /** A task that has already failed with exception. */
    public static <T> r<T> b(Exception exception) {
        n<T> source = new n<>();
        source.c(exception);
        return source.a;
    }
}
