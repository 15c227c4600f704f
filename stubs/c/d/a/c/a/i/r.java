// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): a task that
// completes once, with a result or an exception.
package c.d.a.c.a.i;

import java.util.concurrent.Executor;

public class r<T> {
    public final p<T> b = new p<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Calls listener with the result once this task succeeds. */
    public r<T> b(Executor executor, final c_2 listener) {
        b.a(new g<>(executor, task -> {
            if (task.f()) {
                listener.b(task.e());
            }
        }));
        d();
        return this;
    }

    /** Hands this task to its listeners if it has completed. */
    public void d() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b.b(this);
    }

    public synchronized T e() {
        return result;
    }

    /** Whether the task completed with a result. */
    public synchronized boolean f() {
        return complete && exception == null;
    }

    void complete(T result, Exception exception) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        d();
    }
}
