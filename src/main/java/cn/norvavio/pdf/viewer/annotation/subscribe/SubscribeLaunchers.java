package cn.norvavio.pdf.viewer.annotation.subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Launchers of the subscribe screens, found by the link URI that asks for them.
 */
public class SubscribeLaunchers {
    private static final Map<String, SubscribeLauncher> LAUNCHERS = new HashMap<>();

    public static void register(String uri, SubscribeLauncher launcher) {
        LAUNCHERS.put(uri, launcher);
    }

    public static SubscribeLauncher forUri(String uri) {
        return uri == null ? null : LAUNCHERS.get(uri);
    }
}
