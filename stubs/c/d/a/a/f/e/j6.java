// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the empty list.
package c.d.a.a.f.e;

import java.util.Collections;
import java.util.List;

public class j6 {
    public static final List<Object> d = Collections.emptyList();
}
