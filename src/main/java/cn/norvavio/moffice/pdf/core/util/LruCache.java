/*
 * LinkedHashMap in access order that evicts its least recently used entry once size exceeds
 * capacity, handing that entry to an optional Closer first.
 */
package cn.norvavio.moffice.pdf.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> extends LinkedHashMap<K, V> {

	public interface Closer<K, V> {
		void close(Map.Entry<K, V> eldest);
	}

	private static final long serialVersionUID = 1L;

	private final int capacity;

	private Closer<K, V> closer;

	public LruCache(int capacity) {
		super(capacity, 0.75f, true);
		this.capacity = capacity;
	}

	@Override
	public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// Runs after each insert. With capacity 2, putting a and b, then get(a) and put(c), evicts
		// b.
		final boolean tooBig = size() > capacity;
		if (tooBig && closer != null) {
			closer.close(eldest);
		}
		return tooBig;
	}

	public void setCloser(Closer<K, V> closer) {
		this.closer = closer;
	}
}
