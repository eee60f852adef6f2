/*
 * Holds the left, top, right and bottom margins that PDFPageReflow subtracts from the page size.
 */
package cn.norvavio.moffice.pdf.core.reflow;

class ReflowPadding {
    int left;
    int top;
    int right;
    int bottom;

    public ReflowPadding(int l, int t, int r, int b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }
}
