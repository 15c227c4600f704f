// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the review
// manager.
package c.d.a.c.a.g;

import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public final h a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public c_2(h service) {
        this.a = service;
    }
}
