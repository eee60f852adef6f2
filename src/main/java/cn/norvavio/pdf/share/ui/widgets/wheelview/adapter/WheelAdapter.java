package cn.norvavio.pdf.share.ui.widgets.wheelview.adapter;

/**
 * Wheel adapter interface.
 *
 * ARGS:
 * <dl>
 * <dt>T
 * <dd>the type of object which is wheeled.
 * </dl>
 */
public interface WheelAdapter<T> {
    /**
     * Get items count.
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);
}
