package cn.norvavio.pdf.ads.bridge;

import java.util.Comparator;

import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;

/**
 * Priority, name and URL of one ad source. toString returns the name, so lists print readably.
 */
public class AdEntry {
    private String url;
    private String name;
    private int priority;

    public AdEntry(int priority, String name, String url) {
        this.priority = priority;
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    /**
     * Low priority comes first.
     */
    public static class PriorityComparator implements Comparator<AdEntry> {
        @Override
        public int compare(AdEntry lhs, AdEntry rhs) {
            // Sorts ascending by priority. Equal priorities return 0.
            return Integer.compare(lhs.priority, rhs.priority);
        }
    }

    /**
     * Small weight comes first.
     */
    public static class WeightComparator implements Comparator<NativeAd> {

        @Override
        public int compare(NativeAd o1, NativeAd o2) {
            // Sorts ascending by weight. Equal weights return 0.
            return Integer.compare(o1.getWeight(), o2.getWeight());
        }
    }

    public static class CreativeScoreComparator implements Comparator<BannerAd> {

        @Override
        public int compare(BannerAd o1, BannerAd o2) {
            // Sorts ascending by weight, not by any separate score. Equal weights return 0.
            return Integer.compare(o1.getWeight(), o2.getWeight());
        }
    }
}
