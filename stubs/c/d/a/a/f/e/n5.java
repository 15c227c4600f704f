// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): a recognized
// line: its text, box, confidence and detail.
package c.d.a.a.f.e;

import android.graphics.Rect;

public class n5 {
    public final String text;
    public final Rect box;
    public final Float confidence;
    public final p5 detail;

    public n5(String text, Rect box, Float confidence, p5 detail) {
        this.text = text;
        this.box = box;
        this.confidence = confidence;
        this.detail = detail;
    }

    public Float h() {
        return confidence;
    }

    public String j() {
        return text;
    }

    public Rect k() {
        return box;
    }

    public p5 l() {
        return detail;
    }
}
