// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): its checks
// and box scaling.
package c.d.a.a.c;

import android.graphics.Rect;

public class i {

    public static <T> T i(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** The box found on an image scaled by scale, in the unscaled image's coordinates. */
    public static Rect l0(Rect box, float scale) {
        if (box == null) {
            return null;
        }
        return new Rect((int) (box.left / scale), (int) (box.top / scale),
                (int) (box.right / scale), (int) (box.bottom / scale));
    }
}
