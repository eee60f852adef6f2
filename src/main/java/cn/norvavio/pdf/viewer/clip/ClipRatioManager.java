/*
 * Lazily created singleton that holds two shared ClipRatio objects, one for even page numbers and
 * one for odd ones. getInstance is synchronized, so concurrent first calls still create only one
 * manager.
 */
package cn.norvavio.pdf.viewer.clip;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

public class ClipRatioManager extends ReaderComponent {
    private static ClipRatioManager instance = null;
    private ClipRatio oddRatio = new ClipRatio();
    private ClipRatio evenRatio = new ClipRatio();

    private ClipRatioManager() {

    }

    public synchronized static ClipRatioManager getInstance() {
        if (instance == null) {
            instance = new ClipRatioManager();
        }
        return instance;
    }

    // Even and odd pages each share one ratio.
    public ClipRatio getRatio(int pageNumber) {
        // Page 4 maps to evenRatio and page 3 to oddRatio. A negative odd number has remainder -1,
        // so it also gets oddRatio.
        return pageNumber % 2 == 0 ? evenRatio : oddRatio;
    }

    @Override
    protected void onDetach() {
        // After detach, the old object returns null from getRatio, and the next getInstance call
        // builds a fresh manager with default ratios.
        oddRatio = null;
        evenRatio = null;
        instance = null;
    }
}
