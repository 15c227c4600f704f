// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): a recognized word.
package c.d.a.a.f.e;

public class x4 {
    public final String text;

    public x4(String text) {
        this.text = text;
    }

    public String h() {
        return text;
    }
}
