/*
 * Shares one EdgeDetector per process: getInstance lazily creates the manager and getDetector
 * lazily asks HiaiAwareDetectorFactory for a detector. release frees the detector so the next
 * request builds a new one.
 */
package cn.norvavio.pdf.picture.detect;

public class DetectorManager {

    private static DetectorManager instance;
    public EdgeDetector detector;

    public static DetectorManager getInstance() {
        if (null == instance) {
            instance = new DetectorManager();
        }
        return instance;
    }

    public void release() {
        if (null != detector) {
            detector.release();
            detector = null;
        }
    }

    public EdgeDetector getDetector() {
        if (null == detector) {
            detector = new HiaiAwareDetectorFactory().createDetector();
        }
        return detector;
    }

    /**
     * init runs only when this call creates the detector; if getDetector built it earlier, init is
     * skipped.
     */
    public void initIfNeeded() {
        if (null == detector) {
            getDetector();
            detector.init();
        }
    }
}
