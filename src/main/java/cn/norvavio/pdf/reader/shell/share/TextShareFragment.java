/*
 * Shows the shared text as a themed card and turns the visible card into an image to share.
 * setupView checks the "_share" argument, creates a TextShareVM, registers callbacks on its
 * observables and then selects the default theme, which attaches the first child fragment. A
 * change to a theme flag makes backgroundCallback create the matching child if needed, put it into
 * R.id.pdf_share_text_content and record it in currentFragment. Setting shareRequested makes
 * currentFragment render itself to a file, and the resulting path goes to a share dialog.
 * detachBars removes every callback that addLayoutListener registered.
 */
package cn.norvavio.pdf.reader.shell.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.Observable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.util.AppLog;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.TextShareBinding;
import cn.norvavio.pdf.reader.shell.share.children.TSBaseFragment;
import cn.norvavio.pdf.reader.shell.share.children.TSBlackFragment;
import cn.norvavio.pdf.reader.shell.share.children.TSBlueFragment;
import cn.norvavio.pdf.reader.shell.share.children.TSDefaultFragment;
import cn.norvavio.pdf.reader.shell.share.children.TSYellowFragment;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.widgets.sharing.ShareManager;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

@Route(path = "/pdf/shell/TextShareFragment")
public final class TextShareFragment extends ShellFragment<TextShareBinding> {

    /**
     * Created in setupView and stays null until then; the layout binding and all callbacks read
     * it.
     */
    private TextShareVM viewModel;
    /**
     * Each theme child is created the first time its theme is chosen and is kept for reuse on
     * later switches.
     */
    private TSBaseFragment defaultFragment;
    private TSBaseFragment yellowFragment;
    private TSBaseFragment blackFragment;
    private TSBaseFragment blueFragment;
    /**
     * The child last put on screen; share requests go to it, and it is the one hidden when another
     * child is shown again.
     */
    private TSBaseFragment currentFragment;
    /**
     * Built on the first successful share and only shown again afterwards; the image is always
     * written to the same cache file, so the old dialog still offers the newest image.
     */
    private Dialog shareDialog;

    /**
     * Fires on every change of toolbarVisible, whichever way it flips, and leaves the screen
     * through the activity's back handling.
     */
    private Observable.OnPropertyChangedCallback backPressedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requireActivity().onBackPressed();
        }
    };

    private Observable.OnPropertyChangedCallback shareCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The callback also fires when the flag drops back to false on dialog dismiss, so only
            // the change to true starts a capture.
            if (viewModel.shareRequested.get()) {
                StatisticsReporter.getInstance().logWord2Image(84);
                currentFragment.shareAsImage(new TSBaseFragment.ShareCallback() {
                    @Override
                    public void onBitmapSaved(String path) {
                        // The result comes back in a posted message, so the fragment may already
                        // be detached; requireContext would throw then.
                        if (!isAdded()) {
                            return;
                        }
                        // shareAsImage passes null when the file could not be created, the capture
                        // failed or writing threw.
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.showShort(requireContext(), R.string.pdf_text_share_generate_fail);
                            return;
                        }

                        if (shareDialog == null) {
                            Context context = requireContext();
                            ShareManager.Builder builder = new ShareManager.Builder(context);
                            builder.setMimeType("image/*");
                            builder.addFile(new File(path));
                            builder.setChooser(false);
                            ShareManager shareManager = builder.build();
                            shareDialog = shareManager.showDefaultDialog();
                            // Clearing the flag on dismiss is needed because an ObservableBoolean
                            // only notifies on a real change; without it the next share click
                            // would set true over true and nothing would happen.
                            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    viewModel.shareRequested.set(false);
                                }
                            });
                            // The cast requires showDefaultDialog to return a ShareDialog;
                            // anything else throws ClassCastException here.
                            ShareDialog sharedDialog = (ShareDialog) shareDialog;
                            sharedDialog.setKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // The back key is handed to the dialog's own back handling and
                                    // reported as consumed; other keys go on as usual.
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        AppLog.debug("TextShareFragment", "On key press ... " + keyCode);
                                        shareDialog.onBackPressed();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        } else {
                            shareDialog.show();
                        }
                    }
                });
            }
        }
    };

    /**
     * Runs for every change of any of the four theme flags, including the clears. Clicking black
     * while default is shown gives two runs: default set to false finds no true flag and does
     * nothing, then black set to true attaches the black child.
     */
    private Observable.OnPropertyChangedCallback backgroundCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            TSBaseFragment fragment = null;

            String background = null;
            String switchText = null;

            // background starts as the default theme's label and is overwritten by the matching
            // branch below; switchText is non-null whenever a context exists.
            if (getContext() != null) {
                background = getContext().getResources().getString(R.string.als_text_share_background_default);
                switchText = getContext().getResources().getString(R.string.als_text_share_change);
            }

            // The checks run in order and a later true flag would win, but the view model keeps at
            // most one flag true.
            if (viewModel.defaultThemeSelected.get()) {
                if (defaultFragment == null) {
                    defaultFragment = new TSDefaultFragment();
                }
                fragment = defaultFragment;
            }
            if (viewModel.yellowThemeSelected.get()) {
                if (yellowFragment == null) {
                    yellowFragment = new TSYellowFragment();
                }
                background = getContext().getResources().getString(R.string.als_text_share_background_2);
                fragment = yellowFragment;
            }
            if (viewModel.blackThemeSelected.get()) {
                if (blackFragment == null) {
                    blackFragment = new TSBlackFragment();
                }
                background = getContext().getResources().getString(R.string.als_text_share_background_3);
                fragment = blackFragment;
            }
            if (viewModel.blueThemeSelected.get()) {
                if (blueFragment == null) {
                    blueFragment = new TSBlueFragment();
                }
                background = getContext().getResources().getString(R.string.als_text_share_background_4);
                fragment = blueFragment;
            }

            // fragment stays null when every flag is false, as during the clearing step of a theme
            // click.
            if (fragment != null) {
                if (background != null) {
                    Bundle extras = new Bundle();
                    extras.putString("data_bundle_settings_key", background);
                    StatisticsReporter.getInstance().reportWord2ImageFormat(extras);
                }
                if (switchText != null) {
                    StatisticsReporter.getInstance().logWord2Image(82);
                }

                // A child that is still added is only hidden or shown. replace removes whatever
                // child the container holds, so a child dropped that way comes back through the
                // else branch when chosen again.
                if (fragment.isAdded()) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.hide(currentFragment);
                    transaction.show(fragment);
                    transaction.commit();
                } else {
                    // The child gets the same arguments bundle, whose "_share" value
                    // TSBaseFragment reads to build its own view model.
                    fragment.setArguments(getArguments());
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.pdf_share_text_content, fragment);
                    transaction.commit();
                }
                currentFragment = fragment;
            }
        }
    };

    /**
     * Must run before the default theme is selected in setupView, or the first selection would
     * fire nobody and no child would be attached.
     */
    private void addLayoutListener() {
        viewModel.defaultThemeSelected.addOnPropertyChangedCallback(backgroundCallback);
        viewModel.yellowThemeSelected.addOnPropertyChangedCallback(backgroundCallback);
        viewModel.blackThemeSelected.addOnPropertyChangedCallback(backgroundCallback);
        viewModel.blueThemeSelected.addOnPropertyChangedCallback(backgroundCallback);
        viewModel.toolbarVisible.addOnPropertyChangedCallback(backPressedCallback);
        viewModel.shareRequested.addOnPropertyChangedCallback(shareCallback);
    }

    /**
     * Records a statistics event each time the base class asks and returns the base result
     * unchanged.
     */
    @Override
    public boolean isRetainState() {
        StatisticsReporter.getInstance().logWord2Image(83);
        return super.isRetainState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_text_share_layout;
    }

    /**
     * The container layout acts as the bottom bar that onHiddenChange lays out again.
     */
    @Override
    protected View getBottomBar() {
        return getBinding().containerLayout;
    }

    @Override
    protected void detachBars() {
        super.detachBars();
        // Removes the same six registrations addLayoutListener made, so the view model no longer
        // calls into this fragment.
        viewModel.shareRequested.removeOnPropertyChangedCallback(shareCallback);
        viewModel.toolbarVisible.removeOnPropertyChangedCallback(backPressedCallback);
        viewModel.defaultThemeSelected.removeOnPropertyChangedCallback(backgroundCallback);
        viewModel.yellowThemeSelected.removeOnPropertyChangedCallback(backgroundCallback);
        viewModel.blackThemeSelected.removeOnPropertyChangedCallback(backgroundCallback);
        viewModel.blueThemeSelected.removeOnPropertyChangedCallback(backgroundCallback);
    }

    @Override
    protected void onHiddenChange(boolean isShow, int height) {
        // Only a bar that is shown with a positive height is laid out again; invalidateOutline
        // exists from API 21 on, hence the version check.
        if (isShow && height > 0) {
            getBottomBar().requestLayout();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getBottomBar().invalidateOutline();
            }
        }
    }

    @Override
    protected void setupView(View emptyView) {
        FirebaseTracker.logEventPair("reading", "word2image",
                emptyView.getResources().getString(R.string.als_text_share_enter));

        Bundle arguments = getArguments();
        // Without the text to share the screen closes at once and no view model is created.
        if (arguments == null || !arguments.containsKey("_share")) {
            requireActivity().onBackPressed();
            return;
        }

        viewModel = new TextShareVM(requireActivity().getApplication());
        getBinding().setViewModel(viewModel);

        addLayoutListener();
        // Setting the flag fires backgroundCallback, which creates and attaches TSDefaultFragment.
        viewModel.defaultThemeSelected.set(true);
        getToolBarManager().getManager().hideSystemUi();
        emptyView.setClickable(true);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
