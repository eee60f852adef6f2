/*
 * Dialog window three quarters of the display wide. It has a label that is shown only when the
 * constructor flag is true and forwards its clicks to the OnActionClickListener, and an icon that
 * dismisses the dialog.
 */
package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.databinding.SignCloudBinding;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;
import cn.norvavio.pdf.share.util.DisplayUtils;

public class WPSCloudIntroduceDialog extends BaseDialog<SignCloudBinding> {
    private Context context;
    private OnActionClickListener listener;
    private boolean showIntroduce;

    public WPSCloudIntroduceDialog(@NonNull Context context, boolean showIntroduce) {
        super(context, R.style.ActionDialogStyle);
        this.context = context;
        this.showIntroduce = showIntroduce;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wps_cloud_introduce_dialog_layout;
    }

    @Override
    protected void initViews() {
        // Divides before multiplying, so a 1081 px display gives 1081 / 4 = 270, then 810 px.
        getWindow().setLayout(DisplayUtils.getDisplayWidth(context) / 4 * 3, WindowManager.LayoutParams.WRAP_CONTENT);
        setButtonVisible(showIntroduce);
        initListeners();
    }


    @Override
    protected void initData() {

    }

    private void initListeners() {
        binding.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set before or after the dialog
                // is shown.
                if (listener != null) {
                    listener.onClick2(v);
                }
            }
        });

        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden label takes no space in the layout.
     */
    private void setButtonVisible(boolean isVisible) {
        binding.label.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public interface OnActionClickListener {
        void onClick2(View view);
    }
}
