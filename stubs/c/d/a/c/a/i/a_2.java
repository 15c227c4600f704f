// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the listener
// called when a task completes.
package c.d.a.c.a.i;

public interface a_2 {
    void a(r task);
}
