package cn.norvavio.moffice.pdf.core.pool;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lock-free bounded queue over indices that wrap at a multiple of the slot count, reduced modulo the slot count.
 */
public class RingBuffer<T> {
	private final Object[] slots;

	private final AtomicInteger committed = new AtomicInteger(0);

	private final AtomicInteger readIndex = new AtomicInteger(0);

	private final AtomicInteger writeIndex = new AtomicInteger(0);

	private final int wrap;

	public RingBuffer(int capacity) {
		if (capacity < 0) {
			throw new IllegalArgumentException("illegal capacity " + capacity);
		}
		// The extra slot lets a buffer of the given capacity hold exactly that many items.
		slots = new Object[capacity + 1];
		wrap = slots.length * (Integer.MAX_VALUE / slots.length);
	}

	private int next(int i) {
		return i + 1 == wrap ? 0 : i + 1;
	}

	private int distance(int from, int to) {
		final int d = to - from;
		return d < 0 ? d + wrap : d;
	}

	public boolean offer(T t) {
		final int r = readIndex.get();
		final int w = writeIndex.get();
		// One slot is always left empty so a full buffer (write one behind read) differs from an
		// empty one; capacity 16 gives 17 slots. The distance of the indices is compared, so a read
		// index that other threads have moved on since cannot let a write past a full buffer.
		if (distance(r, w) + 1 >= slots.length) {
			return false;
		}
		// A lost race with another writer returns false instead of retrying, so offer can fail
		// while space remains.
		if (!writeIndex.compareAndSet(w, next(w))) {
			return false;
		}
		slots[w % slots.length] = t;
		// Writers publish in claim order: each waits until all earlier claimed slots are
		// committed, so readers never see an unwritten slot.
		while (!committed.compareAndSet(w, next(w))) {
			Thread.yield();
		}
		return true;
	}

	public T poll() {
		for (; ; ) {
			final int r = readIndex.get();
			// Only committed slots are readable; claimed but unpublished writes count as empty.
			if (r % slots.length == committed.get() % slots.length) {
				return null;
			}
			final T val = (T) slots[r % slots.length];
			if (!readIndex.compareAndSet(r, next(r))) {
				continue;
			}
			return val;
		}
	}

	public int size() {
		// Counts claimed writes, including ones not yet committed, so poll may still return null
		// while size is positive.
		final int w = writeIndex.get();
		int size = distance(readIndex.get(), w);
		if (size >= slots.length) {
			size = 0;
		}
		return size;
	}

	/**
	 * Single attempt: returns null on contention as well as when empty.
	 */
	public T tryPoll(){
		final int r = readIndex.get();
		if (r % slots.length == committed.get() % slots.length) {
			return null;
		}
		final T val = (T) slots[r % slots.length];
		if (readIndex.compareAndSet(r, next(r))) {
			return val;
		}
		return null;
	}

	public void clear() {
		while (size()>0) {
			poll();
		}
	}
}
