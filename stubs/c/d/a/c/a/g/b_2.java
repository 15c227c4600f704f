// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the receiver
// that completes the review flow's task when the flow ends.
package c.d.a.c.a.g;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import c.d.a.c.a.i.n;

public class b_2 extends ResultReceiver {
    public final n source;

    public b_2(Handler handler, n source) {
        super(handler);
        this.source = source;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        source.b(null);
    }
}
