// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the update
// module, which makes the update manager.
package c.d.a.c.a.a;

import android.content.Context;

public class g {
    public final Context context;

    public g(Context context) {
        this.context = context;
    }

    public b_2 a() {
        return new b_2();
    }
}
