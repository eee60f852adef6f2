/*
 * Callback that receives the new index whenever it changes.
 */
package cn.norvavio.pdf.share.widget.guide.listener;

public interface IndexListener {
    void onIndexChanged(int index);
}
