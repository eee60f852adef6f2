package cn.norvavio.pdf.picture.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The four corners of a crop (and the four edge centres used as handles) in the pixels of an
 * image of fullPointWidth x fullPointHeight, with the rotation the image is shown at.
 */
public class CropData implements Serializable {
    private CropPoint pLT = new CropPoint(0, 0, 1);
    private CropPoint pLB = new CropPoint(0, 0, 2);
    private CropPoint pRT = new CropPoint(0, 0, 3);
    private CropPoint pRB = new CropPoint(0, 0, 4);
    private CropPoint pTC = new CropPoint(0, 0, 6);
    private CropPoint pBC = new CropPoint(0, 0, 7);
    private CropPoint pLC = new CropPoint(0, 0, 8);
    private CropPoint pRC = new CropPoint(0, 0, 9);
    private int fullPointWidth;
    private int fullPointHeight;
    private int rotation;
    private boolean isQuadrangle = true;
    private transient Bitmap previewBitmap;

    /**
     * Corners as x,y pairs in the order left-top, right-top, left-bottom, right-bottom.
     */
    public float[] getBorderCornerPoints() {
        return new float[]{pLT.x, pLT.y, pRT.x, pRT.y, pLB.x, pLB.y, pRB.x, pRB.y};
    }

    public void setAllPoints(float[] points, int width, int height) {
        fullPointWidth = width;
        fullPointHeight = height;
        if (points == null || points.length < 8) {
            return;
        }
        pLT.setPoint(points[0], points[1]);
        pRT.setPoint(points[2], points[3]);
        pLB.setPoint(points[4], points[5]);
        pRB.setPoint(points[6], points[7]);
        updateCenterPoint();
        isQuadrangle = judgeQuadrangle();
    }

    public void updateCenterPoint() {
        pTC.setPoint((pLT.x + pRT.x) / 2, (pLT.y + pRT.y) / 2);
        pBC.setPoint((pLB.x + pRB.x) / 2, (pLB.y + pRB.y) / 2);
        pLC.setPoint((pLT.x + pLB.x) / 2, (pLT.y + pLB.y) / 2);
        pRC.setPoint((pRT.x + pRB.x) / 2, (pRT.y + pRB.y) / 2);
    }

    /**
     * True when the corners, taken round the shape (LT, RT, RB, LB), make a convex quadrangle.
     */
    public boolean judgeQuadrangle() {
        CropPoint[] ring = {pLT, pRT, pRB, pLB};
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            CropPoint a = ring[i], b = ring[(i + 1) % 4], c = ring[(i + 2) % 4];
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            if (cross == 0) {
                return false;
            }
            int s = cross > 0 ? 1 : -1;
            if (sign != 0 && s != sign) {
                return false;
            }
            sign = s;
        }
        return true;
    }

    /**
     * The handle nearest to (x, y) within distance constraint, or null.
     */
    public CropPoint hitTest(float x, float y, float constraint) {
        CropPoint best = null;
        double bestDistance = constraint;
        for (CropPoint p : new CropPoint[]{pLT, pLB, pRT, pRB, pTC, pBC, pLC, pRC}) {
            double distance = Math.hypot(p.x - x, p.y - y);
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        return best;
    }

    private boolean movePoint(CropPoint target, CropPoint to) {
        if (target.x == to.x && target.y == to.y) {
            return false;
        }
        target.setPoint(to.x, to.y);
        updateCenterPoint();
        return true;
    }

    public boolean setpLT(CropPoint p) {
        return movePoint(pLT, p);
    }

    public boolean setpLB(CropPoint p) {
        return movePoint(pLB, p);
    }

    public boolean setpRT(CropPoint p) {
        return movePoint(pRT, p);
    }

    public boolean setpRB(CropPoint p) {
        return movePoint(pRB, p);
    }

    public CropPoint getpLT() {
        return pLT;
    }

    public CropPoint getpLB() {
        return pLB;
    }

    public CropPoint getpRT() {
        return pRT;
    }

    public CropPoint getpRB() {
        return pRB;
    }

    public CropPoint getpTC() {
        return pTC;
    }

    public CropPoint getpBC() {
        return pBC;
    }

    public CropPoint getpLC() {
        return pLC;
    }

    public CropPoint getpRC() {
        return pRC;
    }

    public int getFullPointWidth() {
        return fullPointWidth;
    }

    public int getFullPointHeight() {
        return fullPointHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public boolean isQuadrangle() {
        return isQuadrangle;
    }

    public void setIsQuadrangle(boolean quadrangle) {
        isQuadrangle = quadrangle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropData)) {
            return false;
        }
        CropData d = (CropData) o;
        return pLT.equals(d.pLT) && pLB.equals(d.pLB) && pRT.equals(d.pRT) && pRB.equals(d.pRB)
                && rotation == d.rotation;
    }

    @Override
    public int hashCode() {
        return pLT.hashCode() ^ pRB.hashCode() ^ rotation;
    }

    @Override
    public String toString() {
        return "CropData" + java.util.Arrays.toString(getBorderCornerPoints()) + " " + fullPointWidth + "x" + fullPointHeight + " r" + rotation;
    }
}
