// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the update
// options, by update type (1 immediate).
package c.d.a.c.a.a;

public class c_2 {
    public final int a;

    private c_2(int type) {
        this.a = type;
    }

    public static c_2 c(int type) {
        return new c_2(type);
    }
}
