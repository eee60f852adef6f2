/*
 * An Identifiable that also exposes a URL, as ShareLinkInfo does.
 */
package cn.norvavio.pdf.cloud.model;

public interface Shareable extends Identifiable {
    String getUrl();
}
