// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the break after
// a line, by name (SPACE, SURE_SPACE, EOL_SURE_SPACE, HYPHEN, LINE_BREAK), and whether it comes before it.
package c.d.a.a.f.e;

public class o5 {
    public final String type;
    public final Boolean prefix;

    public o5(String type, Boolean prefix) {
        this.type = type;
        this.prefix = prefix;
    }

    public String h() {
        return type;
    }

    public Boolean j() {
        return prefix;
    }
}
