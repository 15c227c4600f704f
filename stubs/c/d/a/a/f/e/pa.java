// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): runs tasks on
// a worker thread and completes them on the main thread.
package c.d.a.a.f.e;

import android.os.Handler;
import android.os.Looper;

import c.d.a.a.i.m;

import java.util.concurrent.Callable;

public class pa {
    public static final Object a = new Object();
    private static pa instance;

    public final Handler c = new Handler(Looper.getMainLooper());

    public static pa b() {
        synchronized (a) {
            if (instance == null) {
                instance = new pa();
            }
            return instance;
        }
    }

    public <T> m<T> a(final Callable<T> work) {
        final m<T> task = new m<>();
        new Thread(() -> {
            try {
                final T result = work.call();
                c.post(() -> task.b(result));
            } catch (final Exception e) {
                c.post(() -> task.c(e));
            }
        }).start();
        return task;
    }
}
