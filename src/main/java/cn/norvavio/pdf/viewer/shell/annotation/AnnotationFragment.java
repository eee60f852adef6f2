/*
 * Runs the annotation toolbar. setupView switches the controller and reader state into annotation
 * mode and creates an AnnotationVM, which it binds to the layout, the controller and the
 * observers; detachBars and onDestroy switch those modes back. LiveData from the view model decide
 * which tool's parameter list the slide panel shows and when its enter and exit animations play.
 * The slide list and the eraser size bar send DrawOptions to the controller's current handler, and
 * the bar also saves them through SlideParamManager. The keyboard height moves the slide panel and
 * the drawing rectangle, and the screen is locked to portrait while the fragment is resumed.
 */
package cn.norvavio.pdf.viewer.shell.annotation;

import android.arch.lifecycle.Observer;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.Observable;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import base.util.debug.assertion.Assert;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.eraser.InkLogic;
import cn.norvavio.pdf.viewer.annotation.mode.AnnotationMode;
import cn.norvavio.pdf.viewer.annotation.model.DrawOptions;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.annotation.sketch.SketchAnnotationController;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.binding.SketchPadPanelBindingBase;
import cn.norvavio.pdf.viewer.reader.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.shell.BaseToolBarFragment;
import cn.norvavio.pdf.viewer.shell.RecoveryToolbarTip;
import cn.norvavio.pdf.viewer.shell.annotation.widget.BaseAnimationListener;
import cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView;
import cn.norvavio.pdf.viewer.shell.annotation.widget.adapter.SlideAdapter;
import cn.norvavio.pdf.viewer.shell.annotation.widget.adapter.SlideParamManager;

/**
 * Toolbar fragment for editing annotations
 */

public final class AnnotationFragment extends BaseToolBarFragment<SketchPadPanelBindingBase> implements
        SoftKeyboardUtil.KeyboardHeightObserver.KeyboardHeightListener {
    private AnnotationVM viewModel;
    private int currentType = -1;
    private SlideAdapter slideAdapter;
    private SlideParam currentItem;
    private int bottomOffset;
    private SoftKeyboardUtil.KeyboardHeightObserver softKeyboardHelper;
    private final RectF bounds = new RectF();

    @Override
    public boolean isRetainState() {
        ReaderViewsManager manager = ReaderViewsManager.getInstance();
        boolean retain = false;
        // Because && binds tighter than ||, applyCurrentTool is called whenever the null checks
        // pass and the annotation view is missing or not editing; either case keeps the state.
        if (manager != null && ReaderViewsManager.getInstance().getController() != null && viewModel != null) {
            PDFAnnotationView annotationView = ReaderViewsManager.getInstance().getController().getAnnotationView();
            if (annotationView != null && annotationView.isEditing() || viewModel.applyCurrentTool()) {
                retain = true;
            }
        }
        return retain;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_fragment;
    }

    @Override
    protected View getBottomBar() {
        return binding.bottomBar;
    }

    @Override
    protected View getTopBar() {
        return binding.topBar;
    }

    @Override
    public void detachBars() {
        // Undoes setupView: the toolbar and listener are unbound, the state manager goes back to
        // enabled, mode 0 and ink mode off, and the keyboard observer is released. Callbacks that
        // check viewModel for null then stop acting.
        super.detachBars();
        AnnotationController.getInstance().bindToolbar(null,null);
        AnnotationController.getInstance().setControllerListener(null);
        ReaderStateManager.getInstance().setEnabled(true);
        ReaderStateManager.getInstance().setMode(0);
        ReaderStateManager.getInstance().setInkMode(false);
        if (softKeyboardHelper != null) {
            softKeyboardHelper.release();
        }
        softKeyboardHelper = null;
        viewModel = null;
    }

    @Override
    protected void setAnimationProgress(float progress) {
        super.setAnimationProgress(progress);
        // Alpha is 1 + progress: a progress of 0 shows the panel fully, and -0.25 gives 0.75.
        binding.slidePanel.setAlpha(1f + progress);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (slideAdapter != null) {
            // currentType is -1 until the first tool state arrives, and that value is what gets
            // reloaded here.
            slideAdapter.loadItems(currentType);
            slideAdapter.reloadItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors setupView's modes, flushing pending pages before the controller leaves mode 2.
        // The orientation goes back to the saved one when scroll lock is on, and to unspecified
        // otherwise, which undoes the portrait lock from onResume.
        ReaderStateManager.getInstance().setMode(0);
        AnnotationController.getInstance().flushPendingPages(true);
        AnnotationController.getInstance().setMode(1);
        ReaderSettings settings = ReaderStateManager.getInstance().getReaderSettings();
        if (settings.isScrollLock()) {
            computeNavigationBarSize(settings.getScreenOrientation());
        } else {
            computeNavigationBarSize(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        // Each layout pass recomputes the drawing rectangle from the bottom bar's new position.
        initViews(getBottomBar());
    }

    @Override
    protected void setupView(View contentView) {
        super.setupView(contentView);
        // Resetting to -1 makes the first state from the view model count as a tool change,
        // because the tools seen here are 0 and up.
        currentType = -1;
        AnnotationController.getInstance().setMode(2);
        ReaderStateManager.getInstance().setMode(1);
        viewModel = new AnnotationVM((BasePDFReader) requireActivity());
        binding.setViewModel(viewModel);
        AnnotationController.getInstance().bindToolbar(viewModel, binding.topBar);
        AnnotationController.getInstance().setControllerListener(viewModel);

        // Gives binding.sketchPadView to the handlers registered for types 1 and 5, so it needs
        // the binding to exist already.
        createHideAnimator();

        ReaderStateManager.getInstance().setVisible(false);

        refreshToolBarManager();

        // The adapter must exist before observeViewModel, which sets its listener and whose
        // observers call reloadItems on it.
        setupSlideList();
        observeViewModel();

        // This reads viewModel.penSize and eraserTool, so it runs only after the view model has
        // been created.
        setupSlideItems();

        softKeyboardHelper = SoftKeyboardUtil.KeyboardHeightObserver.attach(requireActivity(), this);
        AnnotationController.getInstance().commitPendingAnnotation();
        RecoveryToolbarTip.schedule(getBinding().tipContainer);
    }

    private void observeViewModel() {
        viewModel.getStateData().observe(this, new Observer<AnnotationVM.AnnotationState>() {
            @Override
            public void onChanged(AnnotationVM.AnnotationState state) {
                if (state == null) {
                    return;
                }
                // A new tool takes the callback carried by the state, or else the saved parameters
                // for that tool. The same tool again toggles the panel instead, unless the tool is
                // 0: deselected plays the exit animation and any other state plays the enter
                // animation.
                if (currentType != state.tool) {
                    currentType = state.tool;
                    if (state.callback != null) {
                        currentItem = state.callback;
                    } else {
                        currentItem = SlideParamManager.getInstance().getParam(currentType);
                    }
                    // The second argument is true when the state carried no callback, and in that
                    // case showSlideItem leaves the list's loaded items untouched.
                    showSlideItem(state.tool, state.callback == null);
                    viewModel.setCallback(currentItem);
                } else if (currentType != 0) {
                    if (state.deselected) {
                        playExitAnimation();
                    } else {
                        playEnterAnimation();
                    }
                }
            }
        });
        viewModel.getDoneData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                slideAdapter.reloadItems();
            }
        });
        viewModel.getToolbarVisibleData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                if (visible != null) {
                    if (!visible) {
                        playExitAnimation();
                    } else {
                        playEnterAnimation();
                    }
                }
            }
        });
        viewModel.getDismissData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                slideAdapter.reloadItems();
            }
        });
        currentItem = new SlideParam();
        slideAdapter.setListener(new SlideAdapter.OnSlideSelectListener() {
            @Override
            public void onSlideSelected(DrawOptions options) {
                AnnotationMode mode = AnnotationController.getInstance().getCurrentHandler();
                if (mode == null) {
                    return;
                }
                mode.onCommand(options);
                if (currentItem == null) {
                    currentItem = new SlideParam();
                }

                // options.color works as a selector here: 4 copies options.mode into
                // currentItem.color, 5 copies the weight, and any other value changes neither.
                if (options.color == 4) {
                    currentItem.color = options.mode;
                } else if (options.color == 5) {
                    currentItem.weight = options.weight;
                }

                if (1 == mode.getMode()) {//恢复橡皮擦的模式(橡皮擦/笔锋)
                    viewModel.restoreEraserMode();
                }
            }
        });
    }

    private void initViews(View bottomBar) {
        // The rectangle's top is raised to cover the keyboard. For example, a bar from 1700 to
        // 1800 with a 600-pixel keyboard gives a top of min(1700, 1200) = 1200; with no keyboard
        // the top stays at 1700.
        float top = Math.min(bottomBar.getTop(), bottomBar.getBottom() - bottomOffset);
        bounds.set(bottomBar.getLeft(), top, bottomBar.getRight(), bottomBar.getBottom());
        setDrawRect(bounds, 4);
    }

    private void setupSlideList() {
        slideAdapter = new SlideAdapter(getContext());
        binding.slideList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.slideList.setAdapter(slideAdapter);
    }

    private void playEnterAnimation() {
        if (viewModel != null) {
            // Clearing both eraser flags makes the eraserTool callback show the slide list again,
            // not the eraser panel.
            viewModel.eraserTool.set(false);
            viewModel.inkEraserTool.set(false);
        }
        // The panel is moved up by the keyboard height and made visible before the animation
        // starts, so the animation plays on a visible view.
        binding.slidePanel.setTranslationY(-bottomOffset);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.annotation_slide_enter_anim);
        animation.setAnimationListener(new BaseAnimationListener.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                binding.slidePanel.setVisibility(View.VISIBLE);
            }
        });
        binding.slidePanel.setVisibility(View.VISIBLE);
        binding.slidePanel.startAnimation(animation);
    }

    private void playExitAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.annotation_slide_exit_anim);
        animation.setAnimationListener(new BaseAnimationListener.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the panel's layout space. The eraser flags are cleared only once
                // the exit animation has finished.
                binding.slidePanel.setVisibility(View.INVISIBLE);
                if (viewModel != null) {
                    viewModel.eraserTool.set(false);
                    viewModel.inkEraserTool.set(false);
                }
            }
        });
        binding.slidePanel.startAnimation(animation);
    }

    private void createShowAnimator() {
        View bottomBar = getBottomBar();
        // With the keyboard up, the panel moves by the bar height minus the keyboard height; for
        // example, a 200-pixel bar and a 600-pixel keyboard give -400, which lifts the panel 400
        // pixels.
        if (bottomOffset > 0) {
            getBinding().slidePanel.setTranslationY(bottomBar.getHeight() - bottomOffset);
        } else {
            getBinding().slidePanel.setTranslationY(0);
        }
        initViews(bottomBar);
    }

    private void createHideAnimator() {
        AnnotationMode mode = AnnotationController.getInstance().getAnnotationHandler(1);
        if (mode instanceof InkLogic) {
            ((InkLogic) mode).attachView(binding.sketchPadView);
        }
        AnnotationMode sketchMode = AnnotationController.getInstance().getAnnotationHandler(5);
        if (sketchMode instanceof SketchAnnotationController) {
            ((SketchAnnotationController) sketchMode).setPadView(binding.sketchPadView);
        }
    }

    /**
     * 初始化橡皮大小进度条，并随橡皮状态切换列表与进度条
     */
    private void setupSlideItems() {
        // The bar maps width to progress as width / 10 - 1, and the listener maps it back as
        // (progress + 1) * 10; for example, width 30 gives progress 2, which maps back to 30.
        SlideParam param = SlideParamManager.getInstance().getParam(1);
        Assert.assertNotNull(param);
        int hold = param.width;
        binding.eraserSizeBar.setProgress(hold / 10 - 1);
        viewModel.penSize.set(hold);
        binding.eraserSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes act only in controller mode 3, and a value equal to the current pen size
                // sends no command again.
                if (AnnotationController.getInstance().getMode() != 3) {
                    return;
                }
                int realProgress = (progress + 1) * 10;
                if (realProgress == viewModel.penSize.get()) {
                    return;
                }
                viewModel.penSize.set(realProgress);
                DrawOptions.Builder builder = new DrawOptions.Builder();
                builder.setColor(3);
                builder.setWidth(realProgress);
                DrawOptions options = builder.build();
                //保存属性
                SlideParamManager.getInstance().updateParam(1, options);
                AnnotationMode mode = AnnotationController.getInstance().getCurrentHandler();
                Assert.assertNotNull(mode);
                viewModel.setCallback(SlideParamManager.getInstance().getParam(1));
                mode.onCommand(options);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Both views switch between VISIBLE and INVISIBLE rather than GONE, so the bottom panel's
        // layout does not shift when the eraser is toggled.
        viewModel.eraserTool.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.eraserTool.get()) {
                    binding.slideList.setVisibility(View.INVISIBLE);
                    binding.eraserPanel.setVisibility(View.VISIBLE);
                } else {
                    binding.slideList.setVisibility(View.VISIBLE);
                    binding.eraserPanel.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // Both keyboard events reposition the panel and the rectangle at once, with 0 standing for
        // no keyboard.
        bottomOffset = keyboardHeight;
        createShowAnimator();
    }

    @Override
    public void onKeyboardHidden() {
        bottomOffset = 0;
        createShowAnimator();
    }

    private void showSlideItem(int type, boolean hasQueue) {
        // Tool 0, or a tool with no items, shows nothing and plays no animation.
        if (type == 0 || SlideParamManager.getInstance().getItems(type) == null) {
            return;
        }
        slideAdapter.loadItems(type);
        if (!hasQueue) {
            slideAdapter.applyParams(currentItem);
        }
        slideAdapter.reloadItems();
        applyNavigationBarPadding(type);
    }

    private void applyNavigationBarPadding(final int type) {
        // The ink-mode row appears only for type 1, and every shown list then plays the enter
        // animation.
        if (type == 1) {
            binding.inkModeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.inkModeLayout.setVisibility(View.GONE);
        }
        playEnterAnimation();
    }

    private void computeNavigationBarSize(int orientation) {
        // All this method does is set the activity's requested orientation.
        requireActivity().setRequestedOrientation(orientation);
    }

    @Override
    public void onResume() {
        super.onResume();
        computeNavigationBarSize(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatisticsReporter.getInstance().logScreen(getActivity(), 22354);
    }

    @Override
    public void onThemeChanged() {
        final int textColor = ThemeManager.getThemeColor(R.styleable.reader_window_icon_color);
        viewModel.themeColor.set(textColor);
        getBinding().topBar.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        getBinding().bottomPanel.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));

        final int radius = DisplayUtils.dipToPx(getContext(), 4);
        // RoundRectShape takes an x and a y radius for each of the four corners, so eight equal
        // values give every corner a 4 dp curve.
        float[] outerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        getBinding().slidePanelBackground.setBackground(drawable);

        ThemeManager.setTextViewColors(textColor,
                textColor,
                getBinding().doneButton, getBinding().sizeText);
        ThemeManager.setImageViewTint(ThemeManager.getThemeColor(R.styleable.reader_window_icon_color),
                getBinding().undoButton, getBinding().redoButton, getBinding().toggleButton);
        // This assumes setupSlideList has already run; before that, slideAdapter is null.
        slideAdapter.setThemeMode(ReaderStateManager.getInstance().getReaderSettings().getBackgroundStyle());
    }
}
