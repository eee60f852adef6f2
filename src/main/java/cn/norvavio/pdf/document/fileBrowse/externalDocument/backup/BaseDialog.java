/*
 * Base DialogFragment for data-binding layouts. onCreateDialog first runs onPreCreate, then builds
 * an untitled dialog in a fixed style. onCreateView then inflates the layout from getLayoutId and
 * passes the binding to setupBinding before returning its root. Subclasses can block the back key
 * through isBackPressDisabled.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument.backup;

import cn.norvavio.pdf.share.R;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public abstract class BaseDialog<T extends ViewDataBinding> extends DialogFragment {
    private T binding;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void setupBinding(T binding);

    /**
     * Empty hook that runs first in onCreateDialog, before the style is set, so subclasses can
     * prepare state.
     */
    public void onPreCreate() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        onPreCreate();
        // setStyle must come before the Dialog is built, because getTheme on the next line returns
        // the theme it stores.
        setStyle(STYLE_NO_TITLE, R.style.PDFCommonDialogStyle);

        return new Dialog(getActivity(), this.getTheme()) {
            @Override
            public void onBackPressed() {
                // back is ignored while disabled by a subclass or once the dialog is gone
                if (!isBackPressDisabled()) {
                    if (getDialog() == null) {
                        return;
                    }

                    super.onBackPressed();
                }
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned root itself; setupBinding
        // runs before that root is handed back.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        setupBinding(binding);
        return  binding.getRoot();
    }

    @Override
    public void dismiss() {
        // Without a fragment manager, for instance before the fragment is added, the call does
        // nothing.
        if(getFragmentManager() != null) {
            dismissAllowingStateLoss();
            super.dismiss();
        }
    }

    /**
     * Back is allowed by default; ExternalBackupDialog overrides this to return true.
     */
    public boolean isBackPressDisabled() { return false; }
}
