package cn.norvavio.pdf.ads.lazy;

/**
 * 懒汉模式
 */

public abstract class Singleton<T> {

    private T value;

    protected abstract T create();

    public final T getInstance() {
        synchronized (this) {
            // A null result from create is not cached, so it is called again on the next get.
            if (value == null) {
                value = create();
            }
            return value;
        }
    }

    public final void release() {
        this.value = null;
    }
}
