// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the event
// logger of a pipeline.
package c.d.a.a.f.e;

import android.util.Log;

public class wa {
    public final int source;

    private wa(int source) {
        this.source = source;
    }

    public static wa a(va pipeline, int source) {
        return new wa(source);
    }

    public void b(v6.a_2 event, i9 name) {
        Log.d("MLKitEvents", name + " from source " + source + " at " + event.a);
    }
}
