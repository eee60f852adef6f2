/*
 * Builds the pay-method list by pairing each label in editor_pay_method_arrays with an icon at the
 * same index: first PayTm, then Google Pay.
 */
package cn.norvavio.pdf.pay.view.editor.payment;

import android.content.Context;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model2.IconLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建支付方式列表的工厂方法
 */
public class PayMethodFactory {
    public static List<IconLabel> buildPayMethods(Context context) {
        List<IconLabel> list = new ArrayList<>();
        String[] labels = context.getResources().getStringArray(R.array.editor_pay_method_arrays);
        int[] icons = new int[]{cn.norvavio.pdf.pay.R.drawable.paytm, cn.norvavio.pdf.pay.R.drawable.google_pay};
        // The label array must have no more than two entries, since icons[i] would go out of
        // bounds at index 2.
        for (int i = 0; i < labels.length; i++) {
            IconLabel iconLabel = new IconLabel();
            iconLabel.setLabel(labels[i]);
            iconLabel.setIcon(context.getDrawable(icons[i]));
            list.add(iconLabel);
        }
        return list;
    }
}
