package cn.norvavio.pdf.ads.lazy;

/**
 * 懒汉模式
 */

public abstract class Singleton<T> {

    private T value;

    protected abstract T createValue();

    public final T get() {
        synchronized (this) {
            // A null result from createValue is not cached, so it is called again on the next get.
            if (value == null) {
                value = createValue();
            }
            return value;
        }
    }

    public final void reset() {
        this.value = null;
    }
}
