// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the listener
// called with a task's result when it succeeds.
package c.d.a.c.a.i;

public interface c_2 {
    void b(Object result);
}
