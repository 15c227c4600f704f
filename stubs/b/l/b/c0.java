// Stand-in for AndroidX's FragmentManager (not served, obfuscated name kept): the platform one.
package b.l.b;

import android.app.Fragment;
import android.app.FragmentManager;

public class c0 {
    public final FragmentManager manager;

    public c0(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment added under tag, or null. */
    public Fragment I(String tag) {
        manager.executePendingTransactions();
        return manager.findFragmentByTag(tag);
    }
}
