// Stand-in for AndroidX's DialogFragment (not served, obfuscated names kept): the platform one.
package b.l.b;

import android.app.Dialog;
import android.app.DialogFragment;

public class l extends DialogFragment {
    /** Cancelable, applied when shown. */
    public boolean a0_2 = true;
    /** The dialog, once made. */
    public Dialog f0;

    /** Shows this dialog under tag. */
    public void I0(c0 fragmentManager, String tag) {
        setCancelable(a0_2);
        show(fragmentManager.manager, tag);
    }
}
