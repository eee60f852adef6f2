/*
 * Bottom sheet that offers two payment options and passes a tap on either to the listener given
 * through setListener, then closes itself. onCreateView inflates the layout and wires both option
 * views to onClick. onStart then configures the surrounding sheet so it opens fully expanded,
 * can't be hidden by dragging, and has a transparent background. The listener is optional: without
 * one, a tap only closes the sheet.
 */
package cn.norvavio.pdf.pay.view.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.pay.R;

public class PaymentBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private View rootView;
    private BottomSheetBehavior<View> behavior;
    private PaymentActionListener listener;

    public PaymentBottomDialog() {
    }

    private void bindClickListeners() {
        rootView.findViewById(R.id.tv_pay_tm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_google).setOnClickListener(this);
    }

    public void setListener(PaymentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int id = v.getId();
            if (id == R.id.tv_google) {
                listener.onGooglePay();
            } else if (id == R.id.tv_pay_tm) {
                listener.onTmPay();
            }
        }
        // Reached whether or not a listener was set or the id matched, so every tap closes the
        // sheet.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.payment_dialog_bottom_layout, container, false);
        setRetainInstance(true);
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        // The behavior lives on rootView's parent container, which only exists once the view is
        // attached, so this can't be done in onCreateView.
        behavior = BottomSheetBehavior.from((View) rootView.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        ((View) rootView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        behavior.setSkipCollapsed(true);

        // A spec of 0 is UNSPECIFIED, so the measured height is the content's full natural height,
        // which then becomes the peek height.
        rootView.measure(0, 0);
        behavior.setPeekHeight(rootView.getMeasuredHeight());
        super.onStart();
    }

    @Override
    public void dismiss() {
        // With no fragment manager, as when the fragment isn't attached, the call does nothing.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
            super.dismiss();
        }
    }
}
