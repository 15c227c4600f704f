/*
 * Robolectric tests of the picture screens. White bitmaps with one black line of text are handed
 * to the image screen as a picked JPEG file or to the camera screen as a captured bitmap, then
 * recognized, translated through the TranslationServer replies and spoken. answer is where each
 * flow meets the test: it takes the pending for-result request, returns the prepared data, and
 * waits until the target text fills or a new toast appears. Other tests call the text recognizer,
 * InputImage and TextResult.Line directly to check scaling, EXIF rotation and line-break types.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;

import c.d.a.a.f.e.c5;
import c.d.a.a.f.e.n5;
import c.d.a.a.f.e.o5;
import c.d.a.a.f.e.p5;
import c.d.a.a.f.e.va;
import c.d.a.a.f.e.x4;
import c.d.a.a.i.m;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.TranslationServer;
import vision.image.InputImage;
import vision.text.DocumentTextRecognizer;
import vision.text.TextResult;

public class ImageTranslateTest extends AppRun {

    /** A white picture with one line of black text, scaled to fit width. */
    private static Bitmap picture(String text, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Text size is a quarter of the height and the baseline sits at half height, a twentieth
        // of the width in; for 800 by 200 that gives 50 px text starting at x 40, y 100.
        paint.setTextSize(height / 4f);
        canvas.drawText(text, width / 20f, height / 2f, paint);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG at quality 95 to a temp file, then sets the EXIF orientation tag
     * in place, so the returned file uri carries both the pixels and the rotation. In EXIF, 1 is
     * upright, 2 mirrored left to right and 6 a quarter turn clockwise.
     */
    private static Uri saved(Bitmap bitmap, int orientation) throws Exception {
        File file = File.createTempFile("picture", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    /** Hands result to the screen as the picker's or the camera's answer and waits for the outcome. */
    private static void answer(Activity screen, Intent result) throws Exception {
        // A for-result request must already be pending. The toast count is taken before the result
        // is delivered, so only a toast raised by this answer ends the wait.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        int toasts = ShadowToast.shownToastCount();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
        waitFor(() -> !text(screen, R.id.target_text).isEmpty() || ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void aPickedImageIsReadTranslatedAndSpoken() throws Exception {
        ImageTranslateActivity screen = open(launch(), R.id.image_translate, ImageTranslateActivity.class);
        screen.findViewById(R.id.card_pick).performClick();
        answer(screen, new Intent().setData(saved(picture("hello friend", 800, 200), 1)));
        assertEquals("hello friend", text(screen, R.id.source_text).trim());
        assertEquals("muraho inshuti", text(screen, R.id.target_text).trim());

        // The rw locale is registered with the shadow before speaking, and the test fires onInit
        // itself so the speak request goes ahead within the test.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("rw"));
        screen.findViewById(R.id.card_target_speak).performClick();
        shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("muraho inshuti", shadowOf(screen.tts).getLastSpokenText().trim());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        next(screen, MainActivity.class);
    }

    @Test
    public void aPhotoIsReadTranslatedAndSpoken() throws Exception {
        CameraTranslateActivity screen = open(launch(), R.id.camera_translate, CameraTranslateActivity.class);
        screen.findViewById(R.id.card_camera).performClick();
        // peek leaves the request in place so answer can still take it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).peekNextStartedActivityForResult().intent.getAction());
        // The captured bitmap goes under the "data" extra, the key a capture intent without an
        // output uri returns its thumbnail in.
        answer(screen, new Intent().putExtra("data", picture("good water", 800, 200)));
        assertEquals("good water", text(screen, R.id.source_text).trim());
        assertEquals("byiza amazi", text(screen, R.id.target_text).trim());

        ShadowTextToSpeech.addLanguageAvailability(new Locale("rw"));
        screen.findViewById(R.id.card_target_speak).performClick();
        shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("byiza amazi", shadowOf(screen.tts).getLastSpokenText().trim());
    }

    @Test
    public void noTextAndAFailedRecognitionEndInAMessage() throws Exception {
        CameraTranslateActivity screen = open(launch(), R.id.camera_translate, CameraTranslateActivity.class);
        screen.findViewById(R.id.card_camera).performClick();
        // An empty string draws nothing, so a blank white picture must end in the no-text message.
        answer(screen, new Intent().putExtra("data", picture("", 400, 200)));
        assertEquals(screen.getString(R.string.no_text_found), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.card_camera).performClick();
        // An ALPHA_8 bitmap and, below, a file that doesn't exist must both end in
        // recognition_failed. The new toast is what ends answer's wait in these cases.
        answer(screen, new Intent().putExtra("data", Bitmap.createBitmap(40, 20, Bitmap.Config.ALPHA_8)));
        assertEquals(screen.getString(R.string.recognition_failed), ShadowToast.getTextOfLatestToast());

        ImageTranslateActivity images = open(launch(), R.id.image_translate, ImageTranslateActivity.class);
        images.findViewById(R.id.card_pick).performClick();
        answer(images, new Intent().setData(Uri.fromFile(new File("/nonexistent/picture.jpg"))));
        assertEquals(images.getString(R.string.recognition_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedFallbackIsAFailure() throws Exception {
        // An empty first reply plus a 429 status from the fallback leaves no translation. The
        // camera screen must keep the target empty and ask to check the connection, while for the
        // picked image only the empty target is checked.
        TranslationServer.googleReply = "";
        TranslationServer.myMemoryStatus = 429;
        CameraTranslateActivity camera = open(launch(), R.id.camera_translate, CameraTranslateActivity.class);
        camera.findViewById(R.id.card_camera).performClick();
        answer(camera, new Intent().putExtra("data", picture("water", 800, 200)));
        assertEquals("", text(camera, R.id.target_text));
        assertEquals(camera.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());

        ImageTranslateActivity images = open(launch(), R.id.image_translate, ImageTranslateActivity.class);
        images.findViewById(R.id.card_pick).performClick();
        answer(images, new Intent().setData(saved(picture("water", 800, 200), 1)));
        assertEquals("", text(images, R.id.target_text));
    }

    private static TextResult recognize(InputImage image) throws Exception {
        // Builds a recognizer outside any screen so InputImage handling can be checked on its own.
        DocumentTextRecognizer recognizer = new DocumentTextRecognizer(new va(), new c5(Collections.emptyList(), false), false);
        AtomicReference<Object> outcome = new AtomicReference<>();
        m<TextResult> task = recognizer.recognize(image);
        // The same setter is passed for both callbacks, so whichever is called fills the reference
        // and the wait ends on the first non-null value; the cast then requires it to be a
        // TextResult.
        task.a(outcome::set, outcome::set);
        waitFor(() -> outcome.get() != null);
        return (TextResult) outcome.get();
    }

    @Test
    public void aLargeImageIsSentScaledDownAndASmallOneAsItIs() throws Exception {
        // The two sizes are told apart by jpegBytes: null after the 2400 by 600 picture, set after
        // the 800 by 200 one. The recognized text must match in both cases.
        InputImage large = new InputImage(picture("three trees", 2400, 600));
        assertEquals("three trees", recognize(large).pages.get(0).text);
        assertNull(large.jpegBytes);

        InputImage small = new InputImage(picture("three trees", 800, 200));
        assertEquals("three trees", recognize(small).pages.get(0).text);
        assertNotNull(small.jpegBytes);
    }

    @Test
    public void fromUriTurnsTheImageByItsExifOrientation() throws Exception {
        // A 200 by 100 image, black on its left half (x 0 to 100) and white on the right, so a
        // single pixel shows which way it was turned.
        Bitmap halves = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.WHITE);
        new Canvas(halves).drawRect(0, 0, 100, 100, blackPaint());
        android.content.Context context = RuntimeEnvironment.getApplication();

        // Orientation 1 leaves it as is: width 200, and pixel (20, 50) is still dark.
        Bitmap upright = InputImage.fromUri(context, saved(halves, 1)).getBitmap();
        assertEquals(200, upright.getWidth());
        assertTrue(Color.red(upright.getPixel(20, 50)) < 60);

        // Orientation 2 mirrors it left to right, so the same pixel now falls in the white half.
        Bitmap mirrored = InputImage.fromUri(context, saved(halves, 2)).getBitmap();
        assertTrue(Color.red(mirrored.getPixel(20, 50)) > 200);

        // Orientation 6 turns it a quarter turn clockwise into 100 by 200, and the black left half
        // becomes the top half: (50, 20) is dark and (50, 180) is light.
        Bitmap turned = InputImage.fromUri(context, saved(halves, 6)).getBitmap();
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        assertTrue(Color.red(turned.getPixel(50, 20)) < 60);
        assertTrue(Color.red(turned.getPixel(50, 180)) > 200);
    }

    private static Paint blackPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        return paint;
    }

    @Test
    public void lineBreakNamesBecomeTheirTypes() {
        // Each name pairs with the expected type at the same index: SPACE 1 through LINE_BREAK 5,
        // and both an unknown name and null give 0.
        String[] names = {"SPACE", "SURE_SPACE", "EOL_SURE_SPACE", "HYPHEN", "LINE_BREAK", "OTHER", null};
        int[] types = {1, 2, 3, 4, 5, 0, 0};
        for (int i = 0; i < names.length; i++) {
            // Of the four word entries, one is null and one is built from an empty string, and
            // only two words may come through.
            n5 proto = new n5("a b", null, 0.9f, new p5(Arrays.asList(new x4("a"), new x4(""), null, new x4("b")), new o5(names[i], null)));
            TextResult.Line line = TextResult.Line.fromProto(proto, 1f);
            // String.valueOf turns the null name into "null" so a failure message still names the
            // case.
            assertEquals(String.valueOf(names[i]), types[i], line.textProperties.type);
            assertEquals(2, line.words.size());
        }
        // A line built from nulls only gives null text properties, empty text and no words. A line
        // whose last argument is built from two nulls likewise gives null text properties.
        TextResult.Line bare = TextResult.Line.fromProto(new n5(null, null, null, null), 1f);
        assertNull(bare.textProperties);
        assertEquals("", bare.text);
        assertTrue(bare.words.isEmpty());
        assertNull(TextResult.Line.fromProto(new n5("a", null, null, new p5(null, null)), 1f).textProperties);
    }
}
