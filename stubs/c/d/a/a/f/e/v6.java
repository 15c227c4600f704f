// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): a logged
// event, with the time it was made.
package c.d.a.a.f.e;

public class v6 {

    public static class a_2 {
        public final long a = System.currentTimeMillis();
    }

    public static a_2 r() {
        return new a_2();
    }
}
