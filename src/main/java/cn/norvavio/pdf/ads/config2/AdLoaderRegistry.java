/*
 * Process-wide registry of per-placement ad loader delegates, exposed through the AdBridge
 * interface and reached through a lazily created singleton holder. Pause is fanned out to every
 * registered delegate, and destroy hands the instance back to the holder.
 */
package cn.norvavio.pdf.ads.config2;

import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.core.AdBridge;
import cn.norvavio.pdf.ads.bridge.core.AdLoaderDelegate;
import cn.norvavio.pdf.ads.lazy.Singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告加载器注册表
 */
public class AdLoaderRegistry implements AdBridge {

    /**
     * Lazy holder whose create() builds the registry; getInstance and destroy both go through it.
     */
    private static Singleton<AdBridge> holder = new Singleton<AdBridge>() {
        @Override
        protected AdBridge create() {
            return new AdLoaderRegistry();
        }
    };

    /**
     * 每一个广告位的加载代理
     */
    private HashMap<String, AdLoaderDelegate> loaders = new HashMap<>();

    @Override
    public void setConfig(AdBridgeProvider config) {
    }


    @Override
    public void destroy() {
        // Releases the holder rather than clearing the loader map itself.
        holder.release();
    }

    @Override
    public void pause() {
        // Forwards pause to each delegate in the map; with no delegates registered this does
        // nothing.
        for (Map.Entry<String, AdLoaderDelegate> item : loaders.entrySet()) {
            item.getValue().pause();
        }
    }

    /**
     * 获取单例对象
     *
     * @return 返回接口类型
     */
    public static AdBridge getInstance() {
        return holder.getInstance();
    }
}
