/*
 * Overrides the pay splash callbacks of BaseEditorPaySplashVM so that permit results, errors and
 * startPayFlow each end with loadingEvent set to false. Here startPayFlow starts no purchase; it
 * only shows a purchase-failed toast. The dialog action dismisses the dialog and posts to
 * memberResult for an observer.
 */
package cn.norvavio.pdf.user.modelview;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.view.View;

import cn.norvavio.pdf.pay.dialog.EditorMemberDialog;
import cn.norvavio.pdf.pay.view.editor.paySplash.BaseEditorPaySplashVM;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;

public class GooglePayModeView extends BaseEditorPaySplashVM {
    public MutableLiveData<String> memberResult = new MutableLiveData<>();

    public GooglePayModeView(Application app) {
        super(app);
    }

    @Override
    public void onPayError(String errorInfo) {
    }

    @Override
    public void onAction(View v, EditorMemberDialog dialog) {
        dialog.dismiss();
        memberResult.postValue("get Member");
    }

    @Override
    public void onError(int responseCode) {
        super.onError(responseCode);
        // Only code -13 raises networkErrorEvent and the toast; after the superclass handling,
        // every code clears the loading state.
        if (responseCode == -13) {
            networkErrorEvent.postValue(true);
            ToastUtil.showShort(getApplication(), getApplication().getString(R.string.editor_pay_view_pager_buy_failed));
        }
        loadingEvent.postValue(false);
    }

    @Override
    public void onPermitEmpty() {
        loadingEvent.postValue(false);
        startPayFlow();
    }

    @Override
    public void onPermitError() {
        loadingEvent.postValue(false);
        startPayFlow();
    }

    @Override
    public void startPayFlow() {
        loadingEvent.postValue(false);
        ToastUtil.showShort(getApplication(), getApplication().getString(R.string.editor_pay_view_pager_buy_failed));
    }
}
