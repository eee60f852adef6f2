/*
 * Text fields and image URLs that an ad supplies for rendering.
 */
package cn.norvavio.pdf.ads.bridge;

public interface AdAssets {
    String getTitle();

    String getDescription();

    String getCallToAction();

    String getIconUrl();

    String getImageUrl();
}
