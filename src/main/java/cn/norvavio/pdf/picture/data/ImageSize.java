package cn.norvavio.pdf.picture.data;

/**
 * Pixel size of an image file.
 */
public class ImageSize {
    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
