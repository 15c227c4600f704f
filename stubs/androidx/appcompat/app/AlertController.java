// Stand-in for AndroidX AppCompat's AlertController (not served): only the dialog parameters that
// the app fills in before b.b.c.g.a_2 builds the dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    public static class b_2 {
        public final Context a;
        /** Icon resource. */
        public int c;
        /** Title. */
        public CharSequence e;
        /** Positive button text and listener. */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        /** Negative button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** Cancelable. */
        public boolean k = true;

        public b_2(Context context) {
            this.a = context;
        }
    }
}
