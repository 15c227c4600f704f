// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): an iterator
// that can't change its list.
package c.d.a.a.f.e;

import java.util.Iterator;

public abstract class k6<E> implements Iterator<E> {
}
