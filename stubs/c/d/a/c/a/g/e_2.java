// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the error of a
// review request with no store.
package c.d.a.c.a.g;

public class e_2 extends Exception {
    public e_2() {
        super("Play Store app is either not installed or not the official version");
    }
}
