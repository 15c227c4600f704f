/*
 * Sends an InputImage for document text detection through the task machinery inherited from kb,
 * and yields an m<TextResult>. Construction and each recognize call first post a bb logging task
 * built from an i9 event name. recognize shrinks oversized images, pairs the bytes with the factor
 * used, wraps them in an lb input and submits a ta task while holding the task manager's lock.
 */
package vision.text;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Pair;

import c.d.a.a.c.i;
import c.d.a.a.f.e.bb;
import c.d.a.a.f.e.c5;
import c.d.a.a.f.e.fb;
import c.d.a.a.f.e.i9;
import c.d.a.a.f.e.kb;
import c.d.a.a.f.e.lb;
import c.d.a.a.f.e.nb;
import c.d.a.a.f.e.pa;
import c.d.a.a.f.e.ra;
import c.d.a.a.f.e.rb;
import c.d.a.a.f.e.ta;
import c.d.a.a.f.e.v6;
import c.d.a.a.f.e.va;
import c.d.a.a.f.e.wa;
import c.d.a.a.f.e.xa;
import c.d.a.a.i.m;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.example.ml.core.common.MlException;
import vision.image.InputImage;

public class DocumentTextRecognizer extends kb<TextResult> {

  /**
   * A plain HashMap with no locking of its own; callers that touch it from several threads must
   * coordinate access themselves.
   */
  public static final Map<xa<RecognitionOptions>, DocumentTextRecognizer> INSTANCES =
          new HashMap<>();

  public DocumentTextRecognizer(va pipeline, c5 options,
      boolean showStats) {
    super(pipeline, "DOCUMENT_TEXT_DETECTION",
        options, showStats);
    wa logger = wa.a(pipeline, 1);
    v6.a_2 event = v6.r();
    i9 eventName = i9.CLOUD_DOCUMENT_TEXT_CREATE;
    Objects.requireNonNull(logger);
    bb logTask = new bb(logger, event, eventName);
    pa.b().c.post(logTask);
  }

  public m<TextResult> recognize(InputImage image) {
    wa logger = wa.a(f, 1);
    v6.a_2 event = v6.r();
    i9 eventName = i9.CLOUD_DOCUMENT_TEXT_DETECT;
    Objects.requireNonNull(logger);
    bb logTask = new bb(logger, event, eventName);
    // The detect event is posted before the image is checked, so a call with a null image is
    // logged too.
    pa.b().c.post(logTask);
    i.i(image, "Input image can not be null");

    // If the image is too big, scale it down to fit within 1024x768.
    float scale = Math.min(
        (float) 1024 / image.getBitmap().getWidth(),
        (float) 768 / image.getBitmap().getHeight());
    byte[] jpegBytes = null;
    Pair<byte[], Float> inputData;
    // Example: 2048x1536 gives min(0.5, 0.5) = 0.5 and a 1024x768 copy; 4000x1000 gives min(0.256,
    // 0.768) = 0.256 and 1024x256; 800x600 gives 1.28, so the original bytes go with factor 1.0.
    if (scale < 1.0f) {
      final Bitmap source = image.getBitmap();
      final Matrix matrix = new Matrix();
      matrix.postScale(scale, scale);
      // getBitmap above has already filled the field, so reading image.bitmap directly here sees
      // the same bitmap.
      jpegBytes =
          rb.a(Bitmap.createBitmap(source, 0, 0,
              image.bitmap.getWidth(), image.bitmap.getHeight(),
              matrix, true));
      // The factor travels with the bytes, so whatever consumes lb knows how much the image was
      // reduced.
      inputData = Pair.create(jpegBytes, scale);
    } else {
      inputData = Pair.create(image.getJpegBytes(true), 1.0f);
    }

    // Return early if we can't convert the input image.
    if (inputData.first == null) {
      MlException exception =
          new MlException("Can not convert the image format", 3);
      m<TextResult> result = new m<>();
      result.c(exception);
      return result;
    }

    List pipelineNodes = Collections.singletonList(c_4);
    ra taskManager = d;
    nb request = b;
    lb input = new lb(
        inputData.first,
        inputData.second,
        pipelineNodes, e
    );
    m task;
    // Locks are taken in the order task manager, then tracker; other code that holds both should
    // follow the same order to avoid deadlock.
    synchronized (taskManager) {
      i.i(request, "Operation can not be null");
      i.i(input, "Input can not be null");
      ra.a.b("MLTaskManager", "Execute task");
      fb tracker = taskManager.c_4;
      synchronized (tracker) {
        // A request already held in tracker.e is passed to tracker.a before the new task is
        // submitted.
        if (tracker.e.contains(request)) {
          tracker.a(request);
        }
      }
      task = pa.b().a(new ta(taskManager, request, request, input));
    }
    return task;
  }
}
