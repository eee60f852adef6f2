/*
 * Reuses objects through a bounded RingBuffer sized by the factory's capacity. acquire falls back
 * to factory.create when the buffer is empty or a concurrent poll wins.
 */
package cn.norvavio.moffice.pdf.core.pool;

public class ObjectPool<T>{
	private final RingBuffer<T> ringBuffer;

	private final ObjectFactory<T> factory;

	public ObjectPool(ObjectFactory<T> factory) {
		this.factory = factory;
		ringBuffer = new RingBuffer<T>(factory.getCapacity());
	}

	public T acquire(){
		T o = ringBuffer.tryPoll();
		if (o == null) {
			o = factory.create();
		}
		return o;
	}

	public T release(T object){
		if (object == null) {
			return null;
		}
		factory.reset(object);
		// offer's result is ignored, so a reset object is simply dropped when the buffer is full.
		ringBuffer.offer(object);
		return null;
	}

	public void clear() {
		ringBuffer.clear();
	}
}
