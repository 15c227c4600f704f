// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the base of a
// cloud recognizer.
package c.d.a.a.f.e;

public class kb<T> {
    public final nb b;
    public final String c_4;
    public final ra d;
    public final c5 e;
    public final va f;

    public kb(va pipeline, String feature, c5 options, boolean showStats) {
        this.f = pipeline;
        this.c_4 = feature;
        this.e = options;
        this.b = new nb();
        this.d = new ra();
    }
}
