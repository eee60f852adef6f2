/*
 * Adapter for the membership privilege table. Each PayItemState is bound to a row, rows alternate
 * between a gray and a white background, and the left icon is chosen from isEnabled.
 */
package cn.norvavio.pdf.pay.view.editor.adapter;

import android.content.Context;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.PayItemBindingBase;
import cn.norvavio.pdf.pay.model2.PayItemState;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;

public class MemberAdapter extends BaseRecyclerAdapter<PayItemState, PayItemBindingBase> {
    public MemberAdapter(Context context) {
        super(context, R.layout.pdf_pay_member_subscription_item);
    }

    @Override
    public void bindItem(PayItemBindingBase itemBinding, PayItemState privilege, int i) {
        itemBinding.setItem(privilege);
        // Even positions (0, 2, 4 and so on) get the gray area color and odd ones white, which
        // stripes the list.
        if (i % 2 == 0) {
            itemBinding.container.setBackgroundColor(getContext().getResources().getColor(R.color.public_theme_gray_area));
        } else {
            itemBinding.container.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }

        itemBinding.leftIcon.setImageDrawable(
                privilege.isEnabled() ?
                        getContext().getDrawable(R.drawable.not_vip_wps_premium) :
                        getContext().getDrawable(R.drawable.vip_wps_premium));
    }
}
