/*
 * Identifies one character by page, sub-page and character index, and gives it value equality so
 * positions can be compared or used as hash keys.
 */
package cn.norvavio.moffice.pdf.core.select;

public class CharPosition {
    private int pageNum;
    private int subPageNum;
    private int index;

    public CharPosition(int aPageNum, int aIndex) {
        // The two-argument form stores -1 as the sub-page, so its positions equal only others
        // whose sub-page is also -1.
        this(aPageNum, -1, aIndex);
    }

    public CharPosition(int aPageNum, int aSubPageNum, int aIndex) {
        this.pageNum = aPageNum;
        this.subPageNum = aSubPageNum;
        this.index = aIndex;
    }

    public int getIndex() {
        return this.index;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getSubPageNum() {
        return this.subPageNum;
    }

    @Override // java.lang.Object
    public boolean equals(Object aObject) {
        // Requires the exact class, so a subclass instance never equals a CharPosition.
        if (aObject != null && CharPosition.class == aObject.getClass()) {
            if (aObject == this) {
                return true;
            }
            CharPosition charPosSelected = (CharPosition) aObject;
            if (getPageNum() == charPosSelected.getPageNum() && getSubPageNum() == charPosSelected.getSubPageNum() && getIndex() == charPosSelected.getIndex()) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example: page 1, sub-page -1, index 5 gives ((1+31)*31-1)*31+5 = 30726.
        return ((this.pageNum + 31) * 31 + this.subPageNum) * 31 + this.index;
    }

    @Override // java.lang.Object
    public String toString() {
        return new StringBuilder(50).append("pagenum : ").append(this.pageNum).append(" subpagenum : ").append(this.subPageNum).append(" index : ").append(this.index).toString();
    }
}
