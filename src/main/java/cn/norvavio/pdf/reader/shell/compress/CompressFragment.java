/*
 * Hosts the compress panel, which builds a CompressVM, binds it to the layout and sends back-arrow
 * taps to the activity's back handling. The screen is held in portrait while the panel is shown.
 * onDestroy releases the view model and unlocks the orientation again. onResume asks an existing
 * view model for its one-time normal-quality run.
 */
package cn.norvavio.pdf.reader.shell.compress;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.CompressLayoutBinding;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/pdf/shell/CompressFragment")
public final class CompressFragment extends ShellFragment<CompressLayoutBinding> {
    private CompressVM viewModel;

    @Override
    public boolean isRetainState() {
        // When the host activity was started with should_open_compress_flag set, the whole
        // activity is finished here and true is returned; otherwise the base class decides.
        // CompressVM.openResult removes this extra from a PDFReader's intent before it switches
        // documents.
        if (requireActivity().getIntent().getBooleanExtra("should_open_compress_flag", false)) {
            requireActivity().finish();
            return true;
        }
        return super.isRetainState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_compress_layout;
    }

    @Override
    protected View getBottomBar() {
        return getBinding().bottomBar;
    }

    @Override
    protected View getTopBar() {
        return getBinding().topBar;
    }

    @Override
    protected void setupView(View rootView) {
        viewModel = new CompressVM(requireActivity().getApplication());
        getBinding().backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // Portrait stays locked while the panel is up; onDestroy sets the orientation back to
        // unspecified.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getBinding().setViewModel(viewModel);
    }

    @Override
    protected void onHiddenChange(boolean hideSystemBars, int statusHeight) {
        // The bottom bar is padded only when the system bars are hidden and a positive height is
        // given. Its bottom padding grows by that height and its other paddings are kept.
        if (hideSystemBars && statusHeight > 0) {
            View bottomView = getBottomBar();
            getBottomBar().setPadding(
                    bottomView.getPaddingLeft(),
                    bottomView.getPaddingTop(),
                    bottomView.getPaddingRight(),
                    bottomView.getPaddingBottom() + statusHeight
            );
            getBottomBar().requestLayout();
            // invalidateOutline exists from API 21, so older devices only get the relayout.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getBottomBar().invalidateOutline();
            }
        }
    }

    @Override
    public void onDestroy() {
        // release marks the view model destroyed, stops its thread pool and empties its cache
        // folder before the fragment is torn down.
        viewModel.release();
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view model made in setupView gets its normal-quality request here;
        // dispatchPendingRequest ignores every call after the first. A view model created in this
        // branch is not bound to the layout.
        if (viewModel == null) {
            viewModel = new CompressVM(requireActivity().getApplication());
        } else {
            viewModel.dispatchPendingRequest();
        }
    }
}
