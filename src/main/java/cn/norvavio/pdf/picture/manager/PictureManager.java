package cn.norvavio.pdf.picture.manager;

import cn.norvavio.pdf.picture.detect.DetectorManager;

/**
 * The picture session of ChoosePictureActivity: started when its content shows, stopped when it
 * is destroyed.
 */
public class PictureManager {
    private static PictureManager instance;
    private boolean started;

    public static synchronized PictureManager getInstance() {
        if (instance == null) {
            instance = new PictureManager();
        }
        return instance;
    }

    public void start() {
        started = true;
        DetectorManager.getInstance().initIfNeeded();
    }

    public void stop() {
        started = false;
        DetectorManager.getInstance().release();
    }

    public boolean isStarted() {
        return started;
    }
}
