/*
 * Writes an "_initialization_time" marker into each store once a remote callback arrives. Each
 * setup step skips a store that already holds the key and returns this, so the steps chain;
 * complete has no effect.
 */
package cn.norvavio.pdf.share.cloudcontrol;

import cn.norvavio.pdf.share.devicemodel.InitializationModel;

final class CloudControlInitializer {
    CloudControlInitializer() {
    }

    CloudControlInitializer setupFirstTime(CloudControlModel local) {
        if (!local.containsKey("_initialization_time")) {
            // observeByTag reads from the getFirebase store. The marker is written only if this
            // listener runs, and it does not run while that store is uninitialized.
            CloudControlManager.getInstance().observeByTag("debug", "debug", (value) -> {
                local.putValue("_initialization_time", "_initialization_time");
            });
        }

        return this;
    }

    CloudControlInitializer setupAfterInit(CloudControlModel local) {
        if (!local.containsKey("_initialization_time")) {
            CloudControlManager.getInstance().observeOnline(InitializationModel.class, (value) -> {
                local.putValue("_initialization_time", "_initialization_time");
            });
        }

        return this;
    }


    void complete() {
    }
}
