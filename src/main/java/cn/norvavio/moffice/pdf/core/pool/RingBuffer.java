package cn.norvavio.moffice.pdf.core.pool;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lock-free bounded queue over monotonically growing indices reduced modulo the slot count.
 */
public class RingBuffer<T> {
	private final Object[] slots;

	private final AtomicInteger committed = new AtomicInteger(0);

	private final AtomicInteger readIndex = new AtomicInteger(0);

	private final AtomicInteger writeIndex = new AtomicInteger(0);

	public RingBuffer(int capacity) {
		if (capacity < 0) {
			throw new IllegalArgumentException("illegal capacity " + capacity);
		}
		// The extra slot lets a buffer of the given capacity hold exactly that many items.
		slots = new Object[capacity + 1];
	}

	public boolean offer(T t) {
		final int r = readIndex.get();
		final int w = writeIndex.get();
		// One slot is always left empty so a full buffer (write one behind read) differs from an
		// empty one; capacity 16 gives 17 slots. The distance of the indices is compared, so a read
		// index that other threads have moved on since cannot let a write past a full buffer.
		if (w + 1 - r >= slots.length) {
			return false;
		}
		// A lost race with another writer returns false instead of retrying, so offer can fail
		// while space remains.
		if (!writeIndex.compareAndSet(w, w + 1)) {
			return false;
		}
		slots[w % slots.length] = t;
		// Writers publish in claim order: each waits until all earlier claimed slots are
		// committed, so readers never see an unwritten slot.
		while (!committed.compareAndSet(w, w + 1)) {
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
			if (!readIndex.compareAndSet(r, r + 1)) {
				continue;
			}
			return val;
		}
	}

	public int size() {
		// Counts claimed writes, including ones not yet committed, so poll may still return null
		// while size is positive.
		int size = writeIndex.get() - readIndex.get();
		if (size < 0) {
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
		if (readIndex.compareAndSet(r, r + 1)) {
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
