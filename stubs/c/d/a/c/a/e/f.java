// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): its logger.
package c.d.a.c.a.e;

import android.util.Log;

import java.util.Locale;

public class f {
    public final String tag;

    public f(String tag) {
        this.tag = tag;
    }

    public void b(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(Locale.US, format, args));
    }
}
