// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): its logger.
package c.d.a.a.c.m;

import android.util.Log;

public class h {
    public final String tag;

    public h(String tag) {
        this.tag = tag;
    }

    public void b(String subTag, String message) {
        Log.d(tag, subTag + ": " + message);
    }

    public void d(String subTag, String message, Throwable error) {
        Log.e(tag, subTag + ": " + message, error);
    }
}
