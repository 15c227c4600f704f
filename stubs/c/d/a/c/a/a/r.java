// Stand-in for Play Core (an app-store service, not served; obfuscated names kept): the update
// component, which holds the module.
package c.d.a.c.a.a;

public class r {
    public final g f;

    public r(g module) {
        this.f = module;
    }
}
