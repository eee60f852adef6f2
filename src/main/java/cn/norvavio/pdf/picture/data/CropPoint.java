package cn.norvavio.pdf.picture.data;

import java.io.Serializable;

/**
 * One handle of a crop shape in image units; direct says which handle it is (1 left-top, 2
 * left-bottom, 3 right-top, 4 right-bottom, 6 top, 7 bottom, 8 left, 9 right centre).
 */
public class CropPoint implements Serializable {
    public float x;
    public float y;
    public int direct;

    public CropPoint() {
    }

    public CropPoint(float x, float y, int direct) {
        this.x = x;
        this.y = y;
        this.direct = direct;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDirect() {
        return direct;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setPoint(float x, float y, int direct) {
        setPoint(x, y);
        this.direct = direct;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropPoint)) {
            return false;
        }
        CropPoint p = (CropPoint) o;
        return Math.round(x) == Math.round(p.x) && Math.round(y) == Math.round(p.y) && direct == p.direct;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Math.round(x) + Math.round(y)) + direct;
    }
}
