// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the update
// module, which makes the update manager.
package c.d.a.c.a.a;

import android.content.Context;

public class g {

    /** The manager needs nothing of the context: there is no store to bind to. */
    public g(Context context) {
    }

    public b_2 a() {
        return new b_2();
    }
}
