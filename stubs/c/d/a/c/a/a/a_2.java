// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the update
// info, its availability (1 none, 2 an update) and the flow of an immediate update.
package c.d.a.c.a.a;

import android.content.Intent;

public class a_2 {
    public final int availability;
    public final Intent immediateFlow;

    public a_2(int availability, Intent immediateFlow) {
        this.availability = availability;
        this.immediateFlow = immediateFlow;
    }

    public int o() {
        return availability;
    }

    /** The flow for the update type of options, or null when that type is not allowed. */
    public Intent j(c_2 options) {
        return options.a == 1 ? immediateFlow : null;
    }
}
