// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): a task that
// completes once, with a result or an exception; its listeners run on the thread that completes it.
package c.d.a.a.i;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class m<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    /** Calls onSuccess with the result or onFailure with the exception, once complete. */
    public void a(Consumer<T> onSuccess, Consumer<Exception> onFailure) {
        Runnable listener = () -> {
            if (exception == null) {
                onSuccess.accept(result);
            } else {
                onFailure.accept(exception);
            }
        };
        synchronized (this) {
            if (!complete) {
                waiting.add(listener);
                return;
            }
        }
        listener.run();
    }

    public void b(T result) {
        complete(result, null);
    }

    public void c(Exception exception) {
        complete(null, exception);
    }

    private void complete(T result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            complete = true;
            this.result = result;
            this.exception = exception;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
