/*
 * Not a check but a runner: it launches the home screen, lets queued work finish, prints every
 * visible non-empty TextView, and draws the window's decor view into a PNG of the same size. print
 * walks the view tree depth first, so texts come out parent before children, in child order.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher activity, prints what the home screen shows and saves a
 * screenshot of it to target/home-screen.png. Run it with: mvn test -Dtest=StartApp
 */
public class StartApp extends AppRun {

    @Test
    public void showHomeScreen() throws Exception {
        MainActivity home = launch();
        idle();
        View screen = home.getWindow().getDecorView();
        System.out.println("== " + home.getClass().getSimpleName() + " ==");
        print(screen);
        // The bitmap takes the decor view's laid-out size, so the view must be measured and laid
        // out by now; a zero width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown leaves out texts inside hidden parents, and empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
