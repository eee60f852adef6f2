/*
 * Shows a static privilege description page. Its title names the app variant: "Editor" when
 * AppUtils.isEditor is true, and "Converter" otherwise.
 */
package cn.norvavio.pdf.pay.view.common.center.fragment;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.PrivilegeDescriptionBinding;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.AppUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/payPay/pay/view/order/fragment/PrivilegeDescriptionFragment")
public class PrivilegeDescriptionFragment extends BaseFragment<PrivilegeDescriptionBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_privilege_description_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // String.format ignores extra arguments, so a title string without a placeholder shows no
        // variant name.
        binding.c.setText(String.format(getString(R.string.pdf_pay_member_wps_subscription_cancel_privilege_description_title),
                AppUtils.isEditor(view.getContext()) ? "Editor" : "Converter"));
    }
}
