package cn.norvavio.pdf.share.image.config;

/**
 * Placeholder images shown while a request loads and when it fails (0: none).
 */
public class DisplayOptions {
    public int loadingResId;
    public int errorResId;
}
