// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): JPEG encoding.
package c.d.a.a.f.e;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class rb {

    public static byte[] a(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
            return null;
        }
        return out.toByteArray();
    }
}
