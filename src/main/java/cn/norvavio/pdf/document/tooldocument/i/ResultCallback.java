/*
 * Single-method callback that hands one String result to whatever implements it.
 */
package cn.norvavio.pdf.document.tooldocument.i;

public interface ResultCallback {
    void onResult(String result);
}
