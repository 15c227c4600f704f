/*
 * Holds an image as a Bitmap, as a byte array made from it by rb.a, or both, and fills in
 * whichever one is missing on first request. fromUri loads the bitmap through the content resolver
 * and applies the EXIF orientation before wrapping it. The constructor requires a non-null bitmap.
 * getJpegBytes and getBitmap each use a double-checked lock on the instance, and the lock is
 * reentrant, so getBitmap can call getJpegBytes while holding it.
 */
package vision.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import c.d.a.a.c.i;
import c.d.a.a.c.m.h;
import c.d.a.a.f.e.rb;
import c.d.a.a.f.e.sb;

import app.util.InputTextHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

import javax.annotation.concurrent.Immutable;

@Immutable
public class InputImage {

  /**
   * Volatile so that a value written inside the locked section of getBitmap or getJpegBytes is
   * seen by threads that take the unlocked fast path.
   */
  public volatile Bitmap bitmap;
  public volatile byte[] jpegBytes;

  public static InputImage fromUri(Context context, Uri imageUri)
      throws IOException {
    i.i(context, "Please provide a valid Context");
    i.i(imageUri, "Please provide a valid imageUri");
    ContentResolver contentResolver = context.getContentResolver();
    Bitmap bitmap;
    try {
      bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
      // Flip or rotate the bitmap according to the image orientation.
      int orientation = sb.a(contentResolver, imageUri);
      Matrix matrix = new Matrix();
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      // Each orientation other than normal gets a flip, a rotation or both. Any other value,
      // including ORIENTATION_NORMAL, sets matrix to null and keeps the bitmap as decoded.
      switch (orientation) {
        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
          matrix = new Matrix();
          matrix.postScale(-1.0F, 1.0F);
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          matrix.postRotate(180.0F);
          break;
        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
          matrix.postScale(1.0F, -1.0F);
          break;
        case ExifInterface.ORIENTATION_TRANSPOSE:
          // Each post call applies after the ones before it. TRANSPOSE rotates first and then
          // mirrors; swapping the two gives a different image.
          matrix.postRotate(90.0F);
          matrix.postScale(-1.0F, 1.0F);
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          matrix.postRotate(90.0F);
          break;
        // TRANSVERSE is the mirror counterpart of TRANSPOSE: a -90 degree rotation followed by a
        // horizontal mirror.
        case ExifInterface.ORIENTATION_TRANSVERSE:
          matrix.postRotate(-90.0F);
          matrix.postScale(-1.0F, 1.0F);
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          matrix.postRotate(-90.0F);
          break;
        default:
          matrix = null;
          break;
      }
      if (matrix != null) {
        // createBitmap sizes the result to the transformed bounds, so ROTATE_90 on a 400x300
        // bitmap yields a 300x400 one.
        Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // createBitmap may hand back the source itself; recycling is skipped then, since it would
        // free the pixels about to be returned.
        if (bitmap != transformed) {
          bitmap.recycle();
          bitmap = transformed;
        }
      }
    } catch (FileNotFoundException e) {
      // Only FileNotFoundException is logged here and then rethrown unchanged; other IOExceptions
      // from getBitmap pass straight to the caller.
      h logger = sb.a;
      String uriString = String.valueOf(imageUri);
      // The first argument is the prefix length, 21 characters, plus the length of the URI string.
      logger.d("MLKitImageUtils",
          InputTextHelper.concat(uriString.length() + 21, "Could not open file: ", uriString), e);
      throw e;
    }
    return new InputImage(bitmap);
  }

  public InputImage(Bitmap bitmap) {
    SystemClock.elapsedRealtime();
    Objects.requireNonNull(bitmap, "null reference");
    this.bitmap = bitmap;
  }

  /** Get the encoded byte array of the image. */
  public final byte[] getJpegBytes(boolean ignored) {
    // Fast path without locking; the second check inside the lock stops two threads from both
    // computing the bytes.
    if (jpegBytes != null) {
      return jpegBytes;
    }
    synchronized (this) {
      if (jpegBytes != null) {
        return jpegBytes;
      } else {
        // The result of rb.a on the bitmap is cached, so later calls return the same array.
        jpegBytes = rb.a(getBitmap());
        return jpegBytes;
      }
    }
  }

  /** Get {@link Bitmap}. */
  public final Bitmap getBitmap() {
    if (bitmap == null) {
      synchronized (this) {
        if (bitmap == null) {
          // Reached only when bitmap is null, so this relies on jpegBytes already being set, since
          // otherwise getJpegBytes calls back into getBitmap.
          byte[] bytes = getJpegBytes(false);
          bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
      }
    }
    return bitmap;
  }
}
