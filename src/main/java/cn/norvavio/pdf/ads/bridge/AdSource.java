/*
 * Networks an ad can come from, each paired with the short name that getSourceName returns.
 */
package cn.norvavio.pdf.ads.bridge;

public enum AdSource {
    GOOGLE("ab"),
    FACEBOOK("fb"),
    S2S("s2s"),
    MoPub("mopub"),
    BD("bd"),
    GDT("gdt"),
    TT("tt");

    private String sourceName;

    AdSource(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return this.sourceName;
    }
}
