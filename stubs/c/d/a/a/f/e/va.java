// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the app's
// recognition pipeline. The stand-in keeps no state in it.
package c.d.a.a.f.e;

public class va {
}
