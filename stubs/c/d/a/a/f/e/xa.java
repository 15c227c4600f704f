// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the key of a
// recognizer made for one set of options.
package c.d.a.a.f.e;

import java.util.Objects;

public final class xa<T> {
    public final T options;

    public xa(T options) {
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof xa && Objects.equals(options, ((xa<?>) other).options);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(options);
    }
}
