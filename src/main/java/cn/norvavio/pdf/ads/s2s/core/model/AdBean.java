/*
 * Carries one ad as a mutable bean, which AdRequest receives in the list from AdParser.parseAds.
 * String getters pass through orEmpty, so they return an empty string instead of null. Array
 * getters return exactly what was stored, which may be null. trackImpression and trackClick hand
 * their URL arrays to pingUrls, which sends HTTP GETs on a new background thread and neither waits
 * for the responses nor reads them. The nested Video and ResType classes hold video playback
 * tracking data and a second background and click URL pair.
 */
package cn.norvavio.pdf.ads.s2s.core.model;

import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.S2sNetwork;
import cn.norvavio.pdf.ads.bridge.http.HttpSession;

import java.util.Arrays;

public class AdBean {

    /**
     * Source network of the ad; getAdFrom returns it as stored, with no null substitution.
     */
    private S2sNetwork adFrom;
    private String background;
    /**
     * Impression tracking URLs that trackImpression requests; stored as given, so the array may be
     * null, which trackImpression checks before use.
     */
    private String[] imprTrackingUrl;
    /**
     * Click tracking URLs that trackClick requests, under the same null check.
     */
    private String[] clickTrackingUrl;
    private String clickUrl;
    private String[] downloadTrackingUrl;
    private String[] installTrackingUrl;
    private String[] receiveTrackingUrl;
    private String icon;
    private String title;
    private String desc;
    /**
     * Video creative details, kept as set and printed in toString through Video.toString.
     */
    private Video video;
    private String vastVideo;
    private String pkg;
    private String button;
    private String jump;
    private int adType;
    private String vip;
    private String browserType;
    private int effectiveTime;
    private int ecpm;
    private String mediaFrom;
    private int adSign;
    private String deeplink;
    private String tags;
    private String desktopname;
    private String alternativeBrowserType;
    private String webviewTitle;
    private String webviewIcon;
    private int adFormat;
    private boolean cacheNext;
    private boolean fish;
    private String autoOpenUrl;
    private int adId;
    private int showCount;  // 展示次数
    private int hideTime;   // 隐藏时间
    private ResType resType;

    /**
     * Maps null and the empty string alike to an empty string, so callers of the string getters
     * need no null check; for example, a title set to null makes getTitle() return an empty
     * string.
     */
    private static String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public S2sNetwork getAdFrom() {
        return adFrom;
    }

    public void setDownloadTrackingUrl(String[] downloadTrackingUrl) {
        this.downloadTrackingUrl = downloadTrackingUrl;
    }

    public String getBackground() {
        return orEmpty(background);
    }

    public void setInstallTrackingUrl(String[] installTrackingUrl) {
        this.installTrackingUrl = installTrackingUrl;
    }

    public void setReceiveTrackingUrl(String[] receiveTrackingUrl) {
        this.receiveTrackingUrl = receiveTrackingUrl;
    }

    /**
     * Returns the stored array itself, which may be null; unlike the string getters it gets no
     * orEmpty substitution.
     */
    public String[] getClickTrackingUrl() {
        return clickTrackingUrl;
    }

    public String getClickUrl() {
        return orEmpty(clickUrl);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return orEmpty(desc);
    }

    public String getIcon() {
        return orEmpty(icon);
    }

    /**
     * Same contract as getClickTrackingUrl: the stored array, or null.
     */
    public String[] getImprTrackingUrl() {
        return imprTrackingUrl;
    }

    public String getPkg() {
        return orEmpty(pkg);
    }

    public String getTitle() {
        return orEmpty(title);
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVastVideo(String vastVideo) {
        this.vastVideo = vastVideo;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setWebviewIcon(String webviewIcon) {
        this.webviewIcon = webviewIcon;
    }

    public void setWebviewTitle(String webviewTitle) {
        this.webviewTitle = webviewTitle;
    }

    /**
     * Prints the raw fields rather than getter values, so unset strings appear as null, and
     * Arrays.toString also prints null for a missing array. The S2SBean label and the snake_case
     * keys are fixed text, independent of the class and field names.
     */
    @Override
    public String toString() {
        return "S2SBean{" +
                "adfrom=" + adFrom +
                ", background='" + background + '\'' +
                ", impr_tracking_url=" + Arrays.toString(imprTrackingUrl) +
                ", click_tracking_url=" + Arrays.toString(clickTrackingUrl) +
                ", click_url='" + clickUrl + '\'' +
                ", download_tracking_url=" + Arrays.toString(downloadTrackingUrl) +
                ", install_tracking_url=" + Arrays.toString(installTrackingUrl) +
                ", receive_tracking_url=" + Arrays.toString(receiveTrackingUrl) +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", video=" + video +
                ", vast_video='" + vastVideo + '\'' +
                ", pkg='" + pkg + '\'' +
                ", button='" + button + '\'' +
                ", jump='" + jump + '\'' +
                ", adtype=" + adType +
                ", vip='" + vip + '\'' +
                ", browser_type='" + browserType + '\'' +
                ", effective_time=" + effectiveTime +
                ", ecpm=" + ecpm +
                ", media_from='" + mediaFrom + '\'' +
                ", ad_sign=" + adSign +
                ", deeplink='" + deeplink + '\'' +
                ", tags='" + tags + '\'' +
                ", desktopname='" + desktopname + '\'' +
                ", alternative_browser_type='" + alternativeBrowserType + '\'' +
                ", webview_title='" + webviewTitle + '\'' +
                ", webview_icon='" + webviewIcon + '\'' +
                ", ad_format=" + adFormat +
                ", is_cache_next=" + cacheNext +
                ", fish=" + fish +
                ", auto_open_url='" + autoOpenUrl + '\'' +
                ", id=" + adId +
                ", show_count=" + showCount +
                ", hide_time=" + hideTime +
                ", res_type=" + resType +
                '}';
    }

    public void setAdFrom(S2sNetwork adFrom) {
        this.adFrom = adFrom;
    }

    public void setAdSign(int adSign) {
        this.adSign = adSign;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBrowserType() {
        return orEmpty(browserType);
    }

    public String getButton() {
        return orEmpty(button);
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return orEmpty(deeplink);
    }

    public void setDesktopname(String desktopname) {
        this.desktopname = desktopname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setMediaFrom(String mediaFrom) {
        this.mediaFrom = mediaFrom;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    /**
     * The null check matters because pingUrls reads urls.length on its own thread, where a null
     * array would throw instead of here. The method returns at once and reports nothing about the
     * requests.
     */
    public void trackClick() {
        if (getClickTrackingUrl() != null) {
            pingUrls(getClickTrackingUrl());
        }
    }

    /**
     * Same flow as trackClick, but for the impression URLs; each call starts a new thread, so
     * calling it twice requests every impression URL twice.
     */
    public void trackImpression() {
        if (getImprTrackingUrl() != null) {
            pingUrls(getImprTrackingUrl());
        }
    }

    public void setClickTrackingUrl(String[] clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
    }

    public String getAlternativeBrowserType() {
        return orEmpty(alternativeBrowserType);
    }

    public void setImprTrackingUrl(String[] imprTrackingUrl) {
        this.imprTrackingUrl = imprTrackingUrl;
    }

    public void setBrowserType(String browserType) {
        this.browserType = browserType;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setHideTime(int hideTime) {
        this.hideTime = hideTime;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * Starts one new thread per call and requests the URLs one after another on that thread, in
     * array order. An empty array starts a thread that does nothing, and the result of each
     * HttpSession GET is discarded.
     */
    private void pingUrls(final String[] urls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < urls.length; i++) {
                    String url = urls[i];
                    // Null and empty entries are skipped, and only entries beginning with http are
                    // requested, which admits both http and https. For example, an array holding
                    // an empty string, an https URL and an ftp URL leads to a single GET, for the
                    // https URL.
                    if (!TextUtils.isEmpty(url)) {
                        if(url.startsWith("http")){
                            new HttpSession().get(url);
                        }
                    }
                }
            }
        }).start();
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Video playback data: the media URL, a duration and one array of tracking URLs per playback
     * event (creative view, start, the quartiles, completion, pause, resume). It offers only
     * setters and a toString.
     */
    public static class Video {
        private String videoUrl;
        private int duration;
        private String[] creativeView;
        private String[] start;
        private String[] firstQuartile;
        private String[] midpoint;
        private String[] thirdQuartile;
        private String[] complete;
        private String[] pause;
        private String[] resume;

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setCreativeView(String[] creativeView) {
            this.creativeView = creativeView;
        }

        public void setFirstQuartile(String[] firstQuartile) {
            this.firstQuartile = firstQuartile;
        }

        public void setMidpoint(String[] midpoint) {
            this.midpoint = midpoint;
        }

        public void setPause(String[] pause) {
            this.pause = pause;
        }

        public void setResume(String[] resume) {
            this.resume = resume;
        }

        public void setStart(String[] start) {
            this.start = start;
        }

        public void setThirdQuartile(String[] thirdQuartile) {
            this.thirdQuartile = thirdQuartile;
        }

        /**
         * Like AdBean.toString, prints the raw fields, and Arrays.toString shows missing arrays as
         * null.
         */
        @Override
        public String toString() {
            return "Video{" +
                    "video_url='" + videoUrl + '\'' +
                    ", duration=" + duration +
                    ", creativeView=" + Arrays.toString(creativeView) +
                    ", start=" + Arrays.toString(start) +
                    ", firstQuartile=" + Arrays.toString(firstQuartile) +
                    ", midpoint=" + Arrays.toString(midpoint) +
                    ", thirdQuartile=" + Arrays.toString(thirdQuartile) +
                    ", complete=" + Arrays.toString(complete) +
                    ", pause=" + Arrays.toString(pause) +
                    ", resume=" + Arrays.toString(resume) +
                    '}';
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setComplete(String[] complete) {
            this.complete = complete;
        }
    }

    public void setCacheNext(boolean cacheNext) {
        this.cacheNext = cacheNext;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setAlternativeBrowserType(String alternativeBrowserType) {
        this.alternativeBrowserType = alternativeBrowserType;
    }

    public void setAutoOpenUrl(String autoOpenUrl) {
        this.autoOpenUrl = autoOpenUrl;
    }

    public void setAdFormat(int adFormat) {
        this.adFormat = adFormat;
    }

    public void setFish(boolean fish) {
        this.fish = fish;
    }

    public void setResType(ResType resType) {
        this.resType = resType;
    }

    /**
     * Holds a background and click URL pair separate from AdBean's own background and clickUrl
     * fields; it offers only setters and a toString.
     */
    public static class ResType {
        private String background;
        private String clickUrl;

        public void setBackground(String background) {
            this.background = background;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        @Override
        public String toString() {
            return "ResType{" +
                    "background='" + background + '\'' +
                    ", click_url='" + clickUrl + '\'' +
                    '}';
        }
    }
}
