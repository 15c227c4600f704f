// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): image utilities.
package c.d.a.a.f.e;

import android.content.ContentResolver;
import android.media.ExifInterface;
import android.net.Uri;

import c.d.a.a.c.m.h;

import java.io.InputStream;

public class sb {
    public static final h a = new h("MLKitImageUtils");

    /** The EXIF orientation of the image at uri, or 0 when it has none or can't be read. */
    public static int a(ContentResolver resolver, Uri uri) {
        try (InputStream in = resolver.openInputStream(uri)) {
            return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (Exception e) {
            a.d("MLKitImageUtils", "Could not read the orientation of " + uri, e);
            return 0;
        }
    }
}
