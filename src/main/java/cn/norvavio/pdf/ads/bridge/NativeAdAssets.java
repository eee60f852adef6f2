/*
 * Subtype of AdAssets that declares no members of its own.
 */
package cn.norvavio.pdf.ads.bridge;

public interface NativeAdAssets extends AdAssets {
}
