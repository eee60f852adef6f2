/*
 * Lazily created singleton that reads typed ad configuration objects from CloudControlManager.
 * Each getter fetches anew by class on every call, and nothing is cached here.
 */
package cn.norvavio.pdf.business.config;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;

public class ConfigManager {

    private static ConfigManager instance;

    private ConfigManager() {

    }

    /**
     * The method is synchronized on the class, so concurrent first calls create only one instance.
     */
    public synchronized static ConfigManager getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new ConfigManager();
        return instance;
    }

    /**
     * Returns the HomeStreamAdConfig subclass, read under its own class rather than the base class
     * used by getHomeStreamAdConfig.
     */
    public HomeStreamAdConfig getAddDocumentCallback() {
        return CloudControlManager.getInstance().getFirebaseValue(HomeStreamAdConfig.class);
    }

    public HomeStreamAdConfigBase getHomeStreamAdConfig() {
        return CloudControlManager.getInstance().getFirebaseValue(HomeStreamAdConfigBase.class);
    }

    public JuheAdConfig getJuheAdConfig() {
        return CloudControlManager.getInstance().getFirebaseValue(JuheAdConfig.class);
    }

    public SplashAdConfig getSplashAdConfig() {
        return CloudControlManager.getInstance().getFirebaseValue(SplashAdConfig.class);
    }

}
