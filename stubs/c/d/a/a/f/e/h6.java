// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): empty lists.
package c.d.a.a.f.e;

import java.util.NoSuchElementException;

public class h6 {
    /** An iterator over no elements. */
    public static final k6<Object> c_4 = new k6<Object>() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }
    };
}
