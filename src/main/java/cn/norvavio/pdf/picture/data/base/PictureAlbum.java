/*
 * Abstract album type that adds nothing to PictureBase.
 */
package cn.norvavio.pdf.picture.data.base;

public abstract class PictureAlbum extends PictureBase {
}
