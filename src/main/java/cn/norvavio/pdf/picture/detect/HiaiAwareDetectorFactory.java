/*
 * Chooses the edge detector at creation time: HiaiEdgeDetector when isHiaiInstalled accepts the
 * device's HiAI package, ScannerEdgeDetector otherwise. The choice is logged.
 */
package cn.norvavio.pdf.picture.detect;

import cn.norvavio.base.log.Logger;
import cn.norvavio.pdf.share.BaseApplication;

public class HiaiAwareDetectorFactory implements DetectorFactory {

    public static final String TAG = "a";
    private EdgeDetector detector = null;

    /**
     * Each call builds a new detector and overwrites the stored field.
     */
    public EdgeDetector createDetector() {
        boolean isHiaiInstalled = HiaiEdgeDetector.isHiaiInstalled(BaseApplication.getInstance());
        if (isHiaiInstalled) {
            detector = new HiaiEdgeDetector();
        } else {
            detector = new ScannerEdgeDetector();
        }
        Logger.debug(TAG, "support HIAI: " + isHiaiInstalled);
        return detector;
    }
}
