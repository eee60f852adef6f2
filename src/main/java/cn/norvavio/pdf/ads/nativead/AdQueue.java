/*
 * Queue of native ads kept in weight order, where disabled ads are pruned from the shared list on
 * every counted read and every poll. addAll filters incoming ads, appends them and re-sorts the
 * whole list, so poll always takes the head of that sorted order.
 */
package cn.norvavio.pdf.ads.nativead;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告队列
 */
public class AdQueue {
    /**
     * 队列元素
     */
    private List<NativeAd> items = new ArrayList<>();

    /**
     * 可用的元素个数
     *
     * @return 返回个数
     */
    public int size() {
        // Counting only valid ads prunes the queue in place, so even a size check changes the
        // stored list.
        return count(true);
    }

    /**
     * 取队首元素并移除
     *
     * @return 返回元素
     */
    public NativeAd poll() {
        // This is the same list object, not a copy, so the filter below removes disabled ads from
        // the queue itself.
        List<NativeAd> cacheItems = items;
        // 每次执行过滤操作
        AdUtils.retainEnabledNativeAds(cacheItems);
        NativeAd top = null;
        // An empty queue, or one whose ads were all filtered out, returns null.
        if (cacheItems.size() > 0) {
            top = cacheItems.get(0);
            cacheItems.remove(top);
        }
        return top;
    }

    /**
     * 是否为空
     *
     * @return 返回结果
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public String toString() {
        return items.toString();
    }

    /**
     * 元素个数
     *
     * @param valid 是否要求可用
     * @return 返回个数
     */
    public int count(boolean valid) {
        if (valid) {
            List<NativeAd> cacheItems = items;
            // 每次执行过滤操作
            AdUtils.retainEnabledNativeAds(cacheItems);
            return cacheItems.size();
        }
        // Raw count with no filtering, so it may include ads that are no longer enabled.
        return items.size();
    }

    /**
     * 添加一组元素
     *
     * @param nativeAds 元素集合
     */
    public void addAll(List<NativeAd> nativeAds) {
        // A null argument is ignored and leaves the queue unsorted and unchanged.
        if (nativeAds != null) {
            // 每次执行过滤操作
            AdUtils.retainEnabledNativeAds(nativeAds);
            // The caller's list has already been filtered in place, so the caller sees disabled
            // ads removed from it too.
            items.addAll(nativeAds);

            // 队列每次排序
            Collections.sort(items, new AdEntry.WeightComparator());
        }
    }
}
