/*
 * Shows the install tips page in the send flow, building its view model from the host activity
 * once the view has been posted.
 */
package cn.norvavio.pdf.wifi.transfer.ui.hotspot;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.databinding.InstallTipsBinding;
import cn.norvavio.pdf.wifi.transfer.ui.WifiSendActivity;

public class InstallTipsFragment extends BaseFragment<InstallTipsBinding> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_wifi_install_tips_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState, Object object) {
        // Posted to the view's queue, so the binding gets its view model only after initView has
        // returned. The host must be a WifiSendActivity or the cast fails.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                InstallTipsVM viewModel = new InstallTipsVM((WifiSendActivity) getActivity());
                getBinding().setViewModel(viewModel);
            }
        });
    }

}
