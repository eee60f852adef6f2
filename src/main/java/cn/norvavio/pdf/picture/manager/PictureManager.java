package cn.norvavio.pdf.picture.manager;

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
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
