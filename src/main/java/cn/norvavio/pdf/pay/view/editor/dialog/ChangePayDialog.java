/*
 * Bottom-anchored dialog for choosing a payment method. onContentReady fills a ChangePayAdapter
 * from PayMethodFactory and preselects the Paytm entry. Tapping a row updates both
 * selectedMethodName and the highlight. The confirm button, labelled with the constructor's title,
 * hands the selected label to the PaymentListener and dismisses. setPaymentListener should be
 * called before confirm is pressed, because without a listener the click does nothing and the
 * dialog stays open.
 */
package cn.norvavio.pdf.pay.view.editor.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.ChangePaymentBinding;
import cn.norvavio.pdf.pay.model2.IconLabel;
import cn.norvavio.pdf.pay.view.editor.adapter.ChangePayAdapter;
import cn.norvavio.pdf.pay.view.editor.payment.PayMethodFactory;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;

import java.lang.ref.SoftReference;

public class ChangePayDialog extends BaseDataBindingDialog<ChangePaymentBinding>
        implements BaseRecyclerAdapter.OnItemClickListener<IconLabel> {

    private ChangePayAdapter adapter;
    private String title;
    private PaymentListener listener;
    private String selectedMethodName;

    public ChangePayDialog(BaseActivity context, String title) {
        super(context, R.style.ActionDialogStyle);
        SoftReference<BaseActivity> context1 = new SoftReference<>(context);
        this.title = title;
    }

    /**
     * Builds a throwaway IconLabel only to carry the Paytm label. Selection is matched by label,
     * so the factory entry with the same text gets highlighted, and selectedMethodName starts as
     * that label.
     */
    private void addPaytmOption() {
        IconLabel iconLabel = new IconLabel();
        iconLabel.setIcon(getContext().getResources().getDrawable(R.drawable.paytm));
        iconLabel.setLabel(getContext().getResources().getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay));
        adapter.selectPayMethod(iconLabel);
        selectedMethodName = iconLabel.getLabel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_payment_method_layout;
    }

    @Override
    protected void onContentReady() {

        binding.paymentList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChangePayAdapter(getContext());
        adapter.getItems().addAll(PayMethodFactory.buildPayMethods(getContext()));
        binding.paymentList.setAdapter(adapter);
        adapter.setItemListener(this);
        binding.confirmButton.setText(title);
        // Runs after the items are added, because selectPayMethod only flags items already in the
        // list.
        addPaytmOption();
        binding.confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPaymentSelected(selectedMethodName);
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show so these values override the dialog style: the window sits at
        // the bottom, spans the full width and wraps its content. The zeroed decor padding lets it
        // reach the screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onItemClick(IconLabel item, View view, int position) {
        selectedMethodName = item.getLabel();
        adapter.selectPayMethod(item);
    }

    @Override
    public void onItemLongClick(IconLabel item, View view, int position) {

    }

    public void setPaymentListener(PaymentListener listener) {
        this.listener = listener;
    }

    public interface PaymentListener {
        void onPaymentSelected(String name);
    }

}
