// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the task
// manager, with the tracker of operations waiting to be released.
package c.d.a.a.f.e;

import c.d.a.a.c.m.h;

public class ra {
    public static final h a = new h("MLKit");
    public final fb c_4 = new fb();
}
