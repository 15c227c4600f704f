// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the executor
// that runs task listeners on the main thread.
package c.d.a.c.a.i;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class e_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
