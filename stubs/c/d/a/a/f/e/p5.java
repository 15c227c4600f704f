// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the words of a
// line and its break.
package c.d.a.a.f.e;

import java.util.List;

public class p5 {
    public final List<x4> words;
    public final o5 lineBreak;

    public p5(List<x4> words, o5 lineBreak) {
        this.words = words;
        this.lineBreak = lineBreak;
    }

    public o5 h() {
        return lineBreak;
    }

    public List<x4> j() {
        return words;
    }
}
