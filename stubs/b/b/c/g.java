// Stand-in for AndroidX AppCompat's AlertDialog and its Builder (not served, obfuscated names
// kept): the platform AlertDialog, built from AlertController.b_2.
package b.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

public class g extends AlertDialog {

    public g(Context context) {
        super(context);
    }

    public static class a_2 {
        public final AlertController.b_2 a;

        public a_2(Context context) {
            this.a = new AlertController.b_2(context);
        }

        /** Builds the dialog from the parameters. */
        public g a() {
            g dialog = new g(a.a);
            dialog.setTitle(a.e);
            dialog.setIcon(a.c);
            dialog.setCancelable(a.k);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.g, a.h);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.i, a.j);
            return dialog;
        }
    }
}
