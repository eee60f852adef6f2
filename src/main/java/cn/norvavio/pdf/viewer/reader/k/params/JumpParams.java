/*
 * Parameters for one PageJumper jump: a destination; a target rectangle with an optional view
 * rectangle; or a page with offsets, a mode and a rotation value that PageJumper passes to setZoom
 * when nonzero. The nested builder sets fields on a single instance created up front and returns
 * that instance from build.
 */
package cn.norvavio.pdf.viewer.reader.k.params;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;

public class JumpParams extends BaseParams {
    
    /**
     * Default 2: with a zero offsetX, PageJumper scrolls straight to the page top at offsetY.
     */
    private int mode = 2;
    
    private float offsetX;
    
    private float offsetY;
    
    private float rotation;
    
    /**
     * Used only when it is non-null and non-empty, and only if destination is null.
     */
    private RectF targetRect;
    
    /**
     * May be null or empty, in which case PageJumper falls back to the layout's visible rect.
     */
    private RectF viewRect;
    
    private PDFDestination destination;

    public static JumpParamsBuilder builder() {
        return new JumpParamsBuilder();
    }

    public PDFDestination getDestination() {
        return destination;
    }

    public int getMode() {
        return mode;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public RectF getTargetRect() {
        return targetRect;
    }
    
    public RectF getViewRect() {
        return viewRect;
    }

    public float getRotation() {
        return rotation;
    }

    public void setDestination(PDFDestination destination) {
        this.destination = destination;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setTargetRect(RectF targetRect) {
        this.targetRect = targetRect;
    }
    
    public void setViewRect(RectF viewRect) {
        this.viewRect = viewRect;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
    
    /**
     * build returns the same object every time, so setters called after build change params
     * already handed out.
     */
    public static class JumpParamsBuilder extends ParamsBuilder<JumpParams> {
        public JumpParamsBuilder setOffsetX(float offsetX) {
            params.setOffsetX(offsetX);
            return this;
        }

        public JumpParamsBuilder setRotation(float rotation) {
            params.setRotation(rotation);
            return this;
        }
        
        public JumpParamsBuilder setDestination(PDFDestination dest) {
            params.setDestination(dest);
            return this;
        }
        
        public JumpParamsBuilder setOffsetY(float offsetY) {
            params.setOffsetY(offsetY);
            return this;
        }
        
        public JumpParamsBuilder setViewRect(RectF viewRect) {
            params.setViewRect(viewRect);
            return this;
        }
        
        public JumpParamsBuilder setMode(int mode) {
            params.setMode(mode);
            return this;
        }
        
        public JumpParamsBuilder setTargetRect(RectF targetRect) {
            params.setTargetRect(targetRect);
            return this;
        }

        @Override
        protected JumpParams create() {
            return new JumpParams();
        }
    }
}
