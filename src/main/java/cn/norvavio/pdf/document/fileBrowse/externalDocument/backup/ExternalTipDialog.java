/*
 * Generic prompt dialog whose title, content and two button labels are string resource ids passed
 * as the "title", "content", "left" and "right" arguments. Button actions come from setLeftAction
 * and setRightAction and are captured when setupBinding runs, so they must be set before the view
 * is created. Each action receives the dialog itself. The instance is retained, and a dialog
 * rebuilt from saved state closes itself in onCreate.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument.backup;

import cn.norvavio.pdf.document.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.binding.ExternalTipBinding;

public class ExternalTipDialog extends BaseDialog<ExternalTipBinding> {
    /**
     * The two empty subinterfaces give the left and right setters distinct types for the same
     * callback shape.
     */
    public interface LeftButtonAction extends TipButtonAction {
    }

    public interface RightButtonAction extends TipButtonAction {
    }

    private LeftButtonAction leftAction;
    private RightButtonAction rightAction;
    private ExternalTipBinding tipBinding;

    public void setLeftAction(LeftButtonAction leftAction) {
        this.leftAction = leftAction;
    }

    public void setRightAction(RightButtonAction rightAction) {
        this.rightAction = rightAction;
    }

    @Override
    public int getLayoutId() {
        // Called from onCreateView, so retention is switched on when the view is first built.
        setRetainInstance(true);
        return R.layout.dialog_external_backup_tip_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // a dialog restored from saved state is closed right away
        if (savedInstanceState != null &&
                savedInstanceState.getBoolean(ExternalTipDialog.class.getSimpleName())) {
            dismiss();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Always written, so any later restore from this state makes onCreate dismiss the dialog.
        outState.putBoolean(ExternalTipDialog.class.getSimpleName(), true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setupBinding(ExternalTipBinding binding) {
        this.tipBinding = binding;
        // getArguments must not be null here; a missing key reads as 0.
        final Bundle arguments = getArguments();
        bindButton(tipBinding.titleText, null,
                arguments.getInt("title"));

        bindButton(tipBinding.contentText, null,
                arguments.getInt("content"));

        bindButton(tipBinding.leftButton, leftAction,
                arguments.getInt("left"));

        bindButton(tipBinding.rightButton, rightAction,
                arguments.getInt("right"));
    }

    private void bindButton(final TextView textView, final TipButtonAction action, int titleId) {
        // An id of 0 leaves the view with the layout's own text and visibility, and a null action
        // sets no click listener.
        if (titleId != 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(titleId);
        }

        if (null != action) {
            textView.setOnClickListener(v -> action.onAction(ExternalTipDialog.this));
        }
    }

    private interface TipButtonAction {
        void onAction(ExternalTipDialog dialog);
    }
}
