/*
 * Holds splash banner ads sorted by the creative score comparator and hands out the head first.
 * The stored list is passed through AdUtils.retainEnabledSplashAds before size, isEmpty and poll
 * read it, so those calls can shrink the list. peek reads the head without that filtering.
 */
package cn.norvavio.pdf.ads.splash;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告有序队列，
 * 功能主要：
 * 1.按比较器对接收到的数据排序，队列头部的广告最先取出
 * 2.移除开屏失效的广告
 */
public final class SortedAdQueue {
    private List<BannerAd> items;

    public SortedAdQueue() {
        items = new ArrayList<>();
    }


    /**
     * With checkEnable true the stored list is filtered before counting, so even a size query
     * changes state; false returns the unfiltered count.
     */
    public int sizeChecked(boolean checkEnable) {
        if (checkEnable) {
            AdUtils.retainEnabledSplashAds(items);
            return items.size();
        }

        return items.size();
    }

    public int size() {
        return sizeChecked(true);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public BannerAd peek() {
        BannerAd item = null;
        if (!items.isEmpty()) {
            item = items.get(0);
        }

        return item;
    }

    @Override
    public String toString() {
        return items.toString();
    }

    public void addAll(List<BannerAd> value) {
        if (value != null) {
            // The incoming list is filtered before its elements are added, and the caller's own
            // list object is what gets passed.
            AdUtils.retainEnabledSplashAds(value);
            items.addAll(value);
            // The whole list is re-sorted on every add, so old and new ads share one order and
            // index 0 stays the next ad to hand out.
            Collections.sort(items, new AdEntry.CreativeScoreComparator());
        }
    }

    public BannerAd poll() {
        BannerAd adUnit = null;
        List<BannerAd> adUnitList = items;
        AdUtils.retainEnabledSplashAds(adUnitList);
        if (adUnitList.size() > 0) {
            adUnit = adUnitList.get(0);
            adUnitList.remove(adUnit); // 移出去
        }
        return adUnit;
    }
}
