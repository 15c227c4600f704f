// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the update
// manager. There is no store here, so it offers no update unless a test's own call sets one.
package c.d.a.c.a.a;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import c.d.a.c.a.i.n;
import c.d.a.c.a.i.r;

public class b_2 {
    public static a_2 update = new a_2(1, null);

    /** The update info. */
    public r<a_2> a() {
        n<a_2> source = new n<>();
        source.b(update);
        return source.a;
    }

    /** Starts the update flow of type for a result; false when that type is not allowed. */
    public boolean b(a_2 info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        Intent flow = info.j(c_2.c(type));
        if (flow == null) {
            return false;
        }
        activity.startActivityForResult(flow, requestCode);
        return true;
    }
}
