// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): a review info
// request, run by the store connection. With no store it fails.
package c.d.a.c.a.g;

import c.d.a.c.a.i.n;

public class f implements Runnable {
    public final h service;
    public final n source;

    public f(h service, n source, n listenerSource) {
        this.service = service;
        this.source = source;
    }

    @Override
    public void run() {
        source.c(new e_2());
    }
}
