// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the operations
// that are idle and may be released; one that runs again leaves the set.
package c.d.a.a.f.e;

import java.util.HashSet;
import java.util.Set;

public class fb {
    public final Set<nb> e = new HashSet<>();

    public void a(nb operation) {
        e.remove(operation);
    }
}
