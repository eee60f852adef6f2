/*
 * Empty abstract root that PictureAlbum and PictureItem extend.
 */
package cn.norvavio.pdf.picture.data.base;

public abstract class PictureBase {
}
