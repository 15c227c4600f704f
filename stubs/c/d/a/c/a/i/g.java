// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): a completion
// listener with the executor it runs on.
package c.d.a.c.a.i;

import java.util.concurrent.Executor;

public class g<T> {
    public final Executor executor;
    public final a_2 listener;

    public g(Executor executor, a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Tells the listener that task has completed. */
    public void a(final r<T> task) {
        executor.execute(() -> listener.a(task));
    }
}
