/*
 * Concrete toolbar on ToolBarBinding. setupView builds the title and bottom-bar view models from
 * the document source path, sets the reader state to not visible, registers as a state listener,
 * refreshes the system UI and, for documents without edit permission, shows a notice from a
 * ViewStub. The notice fades with animDuration and follows the top bar during slides, while the
 * scrim alpha tracks slide progress. Theme changes recolor the bars, icons, text and, once
 * inflated, the notice. An empty source path stops setup after the base class, so no view models
 * are bound.
 */
package cn.norvavio.pdf.reader.shell.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.ToolBarBinding;
import cn.norvavio.pdf.reader.databinding.ToolBarInflatedBinding;
import cn.norvavio.pdf.reader.shell.toolbar.bottombar.BottomBarVM;
import cn.norvavio.pdf.reader.shell.toolbar.titlebar.TitleBarVM;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.document.PermissionChecker;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 工具栏
 */
@Route(path = "/pdf/shell/ToolBarFragment")
public class ToolBarFragment extends BaseToolBarFragment<ToolBarBinding> {

    private BottomBarVM bottomBarVM;
    /**
     * Stays null until the stub inflates, so each use of the notice checks it first.
     */
    private ToolBarInflatedBinding toastBinding;

    private void setupToastStub() {
        // The notice is used only when the document cannot be edited.
        if (!DocumentSession.getInstance().getPermissions().canEdit()) {
            // The listener is set before the stub is made visible, because setVisibility inflates
            // a ViewStub and fires the listener; fadeInToast then finds toastBinding set.
            getBinding().toastStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub viewStub, View view) {
                    toastBinding = DataBindingUtil.bind(view);
                    toastBinding.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideToast();
                        }
                    });
                    toastBinding.feedbackButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onToastActionClicked();
                        }
                    });
                }
            });
            getBinding().toastStub.getViewStub().setVisibility(View.VISIBLE);
            fadeInToast();

            if (DocumentSession.getInstance().getDocument() != null) {
                // When a document is loaded, hideToast is registered as the permission checker's
                // pending action.
                DocumentSession.getInstance().getPermissions().setPendingAction(new Runnable() {
                    @Override
                    public void run() {
                        hideToast();
                    }
                });
            }
        }
    }

    private void hideToast() {
        if (toastBinding != null) {
            // Alpha is reset to 1 so the fade-out starts fully opaque, even if a fade-in was still
            // running.
            toastBinding.getRoot().setAlpha(1f);
            toastBinding.getRoot().animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Set GONE after fading so the hidden notice (its text and buttons) no longer
                    // takes touches.
                    toastBinding.getRoot().setVisibility(View.GONE);
                }
            }).setDuration(animDuration).start();
        }
    }

    private void onToastActionClicked() {
        hideToast();
        // After hiding the notice, the entered password is passed to updateNames.
        DocumentSession.getInstance().getPermissions().confirmWithAllPermissions(getContext(), new PermissionChecker.PasswordCallback() {
            @Override
            public void onPasswordEntered(String password) {
                DocumentSession.getInstance().updateNames(password, true);
            }
        });
    }

    private void fadeInToast() {
        if (toastBinding != null) {
            // Fades from fully transparent to opaque over animDuration.
            toastBinding.getRoot().setAlpha(0f);
            toastBinding.getRoot().animate().alpha(1f).setDuration(animDuration).start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_toolbar_layout;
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
    public void detachBars() {
        super.detachBars();
        ViewStateController.getInstance().removeStateListener(this);
    }

    @Override
    public void onThemeChanged() {
        // The icon color tints both the bottom-bar view model and the title texts below.
        int iconColor = ThemeManager.getThemeColor(R.styleable.reader_window_icon_color);
        bottomBarVM.toolbarColor.set(iconColor);

        getBinding().scrimView.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        getBinding().topBarBackground.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        getBinding().bottomBarBackground.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        ThemeManager.setImageViewTint(ThemeManager.getThemeColor(R.styleable.reader_window_icon_color),
                new ImageView[]{getBinding().backIcon,
                        getBinding().shareIcon,
                        getBinding().annotationIcon,
                        getBinding().settingsIcon,
                        getBinding().menuIcon});
        ThemeManager.setTextViewColors(iconColor, iconColor,
                new TextView[]{getBinding().titleText,
                        getBinding().fileNameText,
                        getBinding().pageCountText});
        ThemeManager.setTextViewColors(Integer.MIN_VALUE,
                ThemeManager.getThemeColor(R.styleable.reader_window_text_color),
                new TextView[]{getBinding().primaryText,
                        getBinding().secondaryText});
        // The notice is recolored only if it has been inflated, because its views do not exist
        // before then.
        if (getBinding().toastStub.isInflated()) {
            ThemeManager.setViewTint(ThemeManager.getThemeColor(R.styleable.reader_window_background_color), getBinding().toastStub.getBinding().getRoot());
            TextView textView = getBinding().toastStub.getBinding().getRoot().findViewById(R.id.toast);
            textView.setTextColor(ThemeManager.getThemeColor(R.styleable.reader_window_text_color));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The binding or the title view model may be absent, for example when setup stopped on an
        // empty source path.
        if (getBinding() != null && getBinding().getTitleBarVM() != null) {
            getBinding().getTitleBarVM().dismissMoreMenu(newConfig);
        }
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);

        String filePath = DocumentSession.getInstance().getSourcePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        this.bottomBarVM = new BottomBarVM((PDFReader) requireActivity(), filePath);
        TitleBarVM titleBarVM = new TitleBarVM((PDFReader) requireActivity(), filePath);
        getBinding().setBottomBarVM(bottomBarVM);
        getBinding().setTitleBarVM(titleBarVM);
        // Setting the reader state to not visible before refreshToolBarState makes that call show
        // the system UI.
        ReaderStateManager.getInstance().setVisible(false);
        ViewStateController.getInstance().addStateListener(this);
        refreshToolBarState();
        setupToastStub();

        // shrinkTextIfOverflow depends on getWidth, which is 0 before layout, so the fitting runs
        // after a 300 ms delay.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                fitTextViews(getBinding().fileNameText, getBinding().titleText);
            }
        }, 300);
    }

    private void fitTextViews(TextView... views) {
        for(TextView tv:views) {
            shrinkTextIfOverflow(tv);
        }
    }

    //缩放字体以适用布局
    private void shrinkTextIfOverflow(TextView tv) {
        // A 300 px view with 10 px padding on each side leaves 280 px; text measuring 280 px or
        // more shrinks by 2 dp once, with no loop. With a width of 0 the available space is
        // negative, so any text shrinks.
        double parentWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        float textWidth = tv.getPaint().measureText(tv.getText().toString());
        if (textWidth >= parentWidth) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    tv.getTextSize() - DisplayUtils.dipToPx(tv.getContext(), 2));
        }
    }

    @Override
    public void beforeChange(int oldType, int newType) {
        // The reflow state is updated before the base class schedules onConfigChanged.
        bottomBarVM.updateReflowState();
        super.beforeChange(oldType, newType);
    }

    @Override
    protected void setSlideProgress(float progress) {
        super.setSlideProgress(progress);
        if (toastBinding != null) {
            View toast = toastBinding.getRoot();
            // The notice moves by the top bar's height plus its own: a 120 px bar and an 80 px
            // notice give -200 at progress -1.
            toast.setTranslationY(progress * (getTopBar().getHeight() + toast.getHeight()));
        }
        // mask view
        float alpha = 1 - Math.abs(progress);
        getBinding().scrimView.setAlpha(alpha);
    }
}
