// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the options
// of a recognizer: language hints (none: English) and sparse text.
package c.d.a.a.f.e;

import java.util.List;

public class c5 {
    public final List<String> languages;
    public final boolean sparse;

    public c5(List<String> languages, boolean sparse) {
        this.languages = languages;
        this.sparse = sparse;
    }
}
