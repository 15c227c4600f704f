// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the review
// service. There is no store here, so it has no connection to one.
package c.d.a.c.a.g;

import android.content.Context;

import c.d.a.c.a.e.f;

public class h {
    public static final f a = new f("PlayCore");

    /** The connection to the store's review service, which runs each request. */
    public interface Connection {
        void a(Runnable request);
    }

    public final Connection b = null;
    public final String c_4;

    public h(Context context) {
        this.c_4 = context.getPackageName();
    }
}
