/*
 * Callback with two empty hooks, one for path selection and one for removal.
 */
package cn.norvavio.pdf.share.model2;

public class PathListener {
    public void onPathSelected(String path) {
    }

    public void onPathRemoved(String path) {
    }
}
