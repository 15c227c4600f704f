// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): one request:
// the JPEG bytes, the scale they were sent at, the features asked for and the options.
package c.d.a.a.f.e;

import java.util.List;

public class lb {
    public final byte[] a;
    public final Float b;
    public final List c;
    public final c5 d;

    public lb(byte[] jpegBytes, Float scale, List features, c5 options) {
        this.a = jpegBytes;
        this.b = scale;
        this.c = features;
        this.d = options;
    }
}
