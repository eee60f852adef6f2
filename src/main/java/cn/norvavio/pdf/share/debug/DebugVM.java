/*
 * View model for the debug screen. Built from the application, it creates the two presenters that
 * the layout binds, and each reads TemporaryPrefs through getApplication. The two stub objects are
 * constructed and discarded. The three boolean queries return AppUtils checks made on the
 * application.
 */
package cn.norvavio.pdf.share.debug;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import cn.norvavio.pdf.share.util.AppUtils;

public final class DebugVM extends AndroidViewModel {
    private final DebugOptions debugOptions;
    private final NetworkEnvPresenter networkEnv;

    public DebugVM(Application application) {
        super(application);
        new DebugSectionStub(this);
        this.debugOptions = new DebugOptions(this);
        new DebugPanelStub(this);
        this.networkEnv = new NetworkEnvPresenter(this);
    }

    public boolean isDebugEnabled() {
        return AppUtils.isConverter(getApplication());
    }

    public boolean isNetworkDebug() {
        return AppUtils.isFillSign(getApplication());
    }

    public boolean isReleaseTest() {
        return AppUtils.isEditor(getApplication());
    }

    public DebugOptions getDebugOptions() {
        return this.debugOptions;
    }

    public NetworkEnvPresenter getNetworkEnv() {
        return this.networkEnv;
    }
}
