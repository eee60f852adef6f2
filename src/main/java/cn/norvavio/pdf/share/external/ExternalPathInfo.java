/*
 * Holds whether a file lies under a scan root, and its working directory.
 */
package cn.norvavio.pdf.share.external;

public class ExternalPathInfo {
    public boolean isExternal;
    public String path = "";
}
