/*
 * Abstract picture item whose constructor takes a Context but does not use it.
 */
package cn.norvavio.pdf.picture.data.base;

import android.content.Context;

public abstract class PictureItem extends PictureBase {
    public PictureItem(Context context) {
    }
}
