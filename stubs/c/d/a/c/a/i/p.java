// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the listeners
// waiting on a task.
package c.d.a.c.a.i;

import java.util.ArrayList;
import java.util.List;

public class p<T> {
    private final List<g<T>> waiting = new ArrayList<>();

    public synchronized void a(g<T> listener) {
        waiting.add(listener);
    }

    /** Hands the completed task to every waiting listener, once. */
    public void b(r<T> task) {
        List<g<T>> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (g<T> listener : listeners) {
            listener.a(task);
        }
    }
}
