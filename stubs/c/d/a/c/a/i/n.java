// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the source
// that completes a task.
package c.d.a.c.a.i;

public class n<T> {
    public final r<T> a = new r<>();

    public void b(T result) {
        a.complete(result, null);
    }

    public void c(Exception exception) {
        a.complete(null, exception);
    }
}
