/*
 * Supplies creation, reset before reuse, and the pool capacity for an ObjectPool.
 */
package cn.norvavio.moffice.pdf.core.pool;

public abstract  class ObjectFactory<T>{
	public abstract void reset(T t);

	public abstract T create();

	public abstract int getCapacity();
}
