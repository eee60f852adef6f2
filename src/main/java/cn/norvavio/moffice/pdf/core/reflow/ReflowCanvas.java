/*
 * A Canvas that keeps a reference to the bitmap it currently draws into, so callers can check
 * whether that bitmap is null or recycled. It also holds a separate page bitmap that this class
 * only stores and returns.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ReflowCanvas extends Canvas {
    private Bitmap canvasBitmap = null;
    private Bitmap pageBitmap = null;
    
    public ReflowCanvas(Bitmap pageBitmap) {
        super(pageBitmap);
        // Records the drawing target for isBitmapUnusable. pageBitmap stays null until
        // setPageBitmap is called.
        this.canvasBitmap = pageBitmap;
    }
    
    public Bitmap getPageBitmap() {
        return pageBitmap;
    }
    
    public boolean isBitmapUnusable() {
        return null == canvasBitmap || canvasBitmap.isRecycled();     
    }
    
    /** 
     * 覆盖设置bitmap
     * @param bitmap  指定的bitmap
     */
    @Override
    public void setBitmap(Bitmap bitmap){
          super.setBitmap(bitmap);
          this.canvasBitmap = bitmap;          
    }
    
    /**
     * 设置page bitmap
     * @param bitmap the intent page bitmap
     */
    public void setPageBitmap(Bitmap bitmap) {
       this.pageBitmap = bitmap;
    }
}
