package cn.norvavio.pdf.ads.bridge.nativead;

/**
 * Reports the item count after an add or a removal.
 */
public interface NativeAdCountListener {

    void onItemAdded(final int itemCount);

    void onItemRemoved(final int itemCount);
}
