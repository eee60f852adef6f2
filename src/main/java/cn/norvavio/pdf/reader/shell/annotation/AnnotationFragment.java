/*
 * Drives the annotation toolbar screen. setupView wires an AnnotationVM to the binding and to
 * AnnotationManager, binds the ink and typewriter tools to the input layer, and fills a horizontal
 * slide list of per-tool options. The view model's LiveData streams flow back here: a tool change
 * swaps the SelectionState shown by SlideAdapter and slides the options panel in or out, while
 * overlay, visibility and completion events show, hide or refresh it. Keyboard height and layout
 * changes feed bottomOffset, which moves the slide panel and, through the posted run(), the
 * toolbar region given to the base class. Creating the fragment sets the manager mode to 2, and
 * destroying it sets the mode back to 1.
 */
package cn.norvavio.pdf.reader.shell.annotation;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.config.ReaderApp;
import cn.norvavio.pdf.reader.core.ConfigEventBus;
import cn.norvavio.pdf.reader.core.ReaderContext;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationFragmentBinding;
import cn.norvavio.pdf.reader.shell.annotation.tool.AnnotationFontSettings;
import cn.norvavio.pdf.reader.shell.annotation.tool.ink.InkSettings;
import cn.norvavio.pdf.reader.shell.annotation.tool.typewriter.TypewriterSettings;
import cn.norvavio.pdf.reader.shell.annotation.widget.AnimationHelper;
import cn.norvavio.pdf.reader.shell.annotation.widget.PDFAnnotationView;
import cn.norvavio.pdf.reader.shell.annotation.widget.adapter.AnnotationItem;
import cn.norvavio.pdf.reader.shell.annotation.widget.adapter.AnnotationItemStore;
import cn.norvavio.pdf.reader.shell.annotation.widget.adapter.SelectionState;
import cn.norvavio.pdf.reader.shell.annotation.widget.adapter.SlideAdapter;
import cn.norvavio.pdf.reader.shell.toolbar.BaseToolBarFragment;
import cn.norvavio.pdf.share.DeviceInfo;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.share.util.ScreenUtil;
import cn.norvavio.pdf.share.util.TaskExecutor;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/pdf/shell/AnnotationFragment")
public final class AnnotationFragment extends BaseToolBarFragment<PdfAnnotationFragmentBinding> implements SoftKeyboardUtil.KeyboardHelper.KeyboardListener, Runnable {
    /**
     * Created in setupView and set to null in releaseResources; the observers, applyTheme and
     * isInEditMode all dereference it, so they depend on running between those two calls.
     */
    private AnnotationVM viewModel;
    private Context context;
    private SlideAdapter slideAdapter;
    /**
     * Tool id last seen on the state stream. It starts at -1, so the first posted state counts as
     * a change whatever its id.
     */
    private int currentTool = -1;
    /**
     * Soft keyboard height in pixels, or 0 while the keyboard is hidden; run and
     * updateSlidePosition read it.
     */
    private int bottomOffset;
    /**
     * Color and stroke for the current tool. It is given to the view model as its tool listener on
     * every tool change.
     */
    private SelectionState pageState;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_fragment;
    }

    @Override
    protected View getPanelView() {
        return ((PdfAnnotationFragmentBinding) this.binding).topBar;
    }

    @Override
    protected View getAnchorView() {
        return ((PdfAnnotationFragmentBinding) this.binding).bottomBar;
    }

    /**
     * Fades the slide panel along with the toolbar slide. Alpha is the offset plus one, so an
     * offset of -0.4 gives alpha 0.6 and an offset of 0 gives full opacity.
     */
    @Override
    protected void onSlideOffset(float slideOffset) {
        super.onSlideOffset(slideOffset);
        ((PdfAnnotationFragmentBinding) this.binding).slidePanel.setAlpha(slideOffset + 1.0f);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the current tool type and rebinds every row, so the slide list is rebuilt for
        // the new configuration; while no tool has been seen, the adapter is given -1.
        this.slideAdapter.setAnnotationType(this.currentTool);
        this.slideAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the slide panel offset when the toolbar shows. onPanelHidden uses yvel directly as a
     * pixel shift upward, so a yvel of 300 gives a translationY of -300.
     */
    @Override
    protected void onPanelShown(boolean anchored, int yvel) {
        super.onPanelShown(anchored, yvel);
        ((PdfAnnotationFragmentBinding) this.binding).slidePanel.setTranslationY(0.0f);
    }

    @Override
    protected void onPanelHidden(boolean anchored, int yvel) {
        super.onPanelHidden(anchored, yvel);
        ((PdfAnnotationFragmentBinding) this.binding).slidePanel.setTranslationY((float) (-yvel));
    }

    @Override
    protected void setupView(@NonNull View contentView) {
        super.setupView(contentView);
        // Marks the app as annotating; onDestroy and releaseResources clear the flag.
        ReaderApp.getInstance().setAnnotating(true);
        this.viewModel = new AnnotationVM((PDFReader) requireActivity());
        ((PdfAnnotationFragmentBinding) this.binding).setViewModel(this.viewModel);
        // releaseResources undoes this registration by passing nulls.
        AnnotationManager.getInstance().register(this.viewModel, ((PdfAnnotationFragmentBinding) this.binding).sketchPad);
        AnnotationManager.getInstance().attach(this.viewModel);
        // The tool ids follow the view model: 1 is ink and 5 is typewriter. Each one is bound to
        // the input layer only if the manager returns the expected settings type.
        AnnotationFontSettings tool = AnnotationManager.getInstance().getTool(1);
        if (tool instanceof InkSettings) {
            ((InkSettings) tool).bind(((PdfAnnotationFragmentBinding) this.binding).inputLayer);
        }
        tool = AnnotationManager.getInstance().getTool(5);
        if (tool instanceof TypewriterSettings) {
            ((TypewriterSettings) tool).bind(((PdfAnnotationFragmentBinding) this.binding).inputLayer);
        }
        // The option list is laid out horizontally (orientation 0) and is not reversed.
        this.slideAdapter = new SlideAdapter(getContext());
        ((PdfAnnotationFragmentBinding) this.binding).slideList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        ((PdfAnnotationFragmentBinding) this.binding).slideList.setAdapter(this.slideAdapter);
        // Observers are attached before the manager refresh at the end of this method, so they are
        // in place when refresh runs.
        observeViewModel();
        SoftKeyboardUtil.KeyboardHelper.register(requireActivity(), this);
        AnnotationManager.getInstance().refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posts run() once at the start, so the toolbar region is set before any layout or
        // keyboard change.
        scheduleUpdate();
        AnnotationManager.getInstance().setMode(2);
    }

    /**
     * Re-reads the manager's toolbar flag on every resume. A value of 0 shows the toolbar icon and
     * 8 removes it from layout (VISIBLE and GONE).
     */
    @Override
    public void onResume() {
        super.onResume();
        ((PdfAnnotationFragmentBinding) getBinding()).toolbarIcon.setVisibility(AnnotationManager.getInstance().isToolbarVisible() ? 0 : 8);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReaderApp.getInstance().setAnnotating(false);
        AnnotationManager.getInstance().setMode(1);
        // Drops any run() still queued, because run reads the binding and calls requireActivity().
        TaskExecutor.getInstance().cancel(this);
    }

    private void observeViewModel() {
        this.viewModel.getStateData().observe(this, new Observer<AnnotationVM.ToolState>() {
            @Override
            public void onChanged(@Nullable AnnotationVM.ToolState toolState) {
                onStateChanged(toolState);
            }

            public void onStateChanged(@Nullable AnnotationVM.ToolState toolState) {
                if (toolState != null) {
                    // Only a change of tool id rebuilds the selection. A repeat of the same id
                    // only slides the panel: hidden when the tool was switched off (cleared) and
                    // shown otherwise. Repeats of the note tool (0) are ignored.
                    if (AnnotationFragment.this.currentTool != toolState.toolId) {
                        AnnotationFragment.this.currentTool = toolState.toolId;
                        // A listener in the state restores an earlier selection. Without one, the
                        // adapter's current picks for the new tool are copied into a new
                        // pageState.
                        if (toolState.listener != null) {
                            AnnotationFragment.this.pageState = toolState.listener;
                        } else {
                            AnnotationFragment.this.pageState = new SelectionState();
                            AnnotationFragment.this.pageState.color = AnnotationFragment.this.slideAdapter.getSelectedColor(AnnotationFragment.this.currentTool);
                            AnnotationFragment.this.pageState.stroke = AnnotationFragment.this.slideAdapter.getSelectedStroke();
                        }
                        // restore is true when no listener came in, so the adapter keeps its own
                        // picks; otherwise the supplied state is applied to the adapter.
                        AnnotationFragment.this.showTool(toolState.toolId, toolState.listener == null);
                        // setValue in the view model delivers to an active observer synchronously,
                        // so the listener set here is the one activateTool then passes to the
                        // manager.
                        AnnotationFragment.this.viewModel.setToolListener(AnnotationFragment.this.pageState);
                    } else if (toolState.toolId != 0) {
                        if (toolState.cleared) {
                            AnnotationFragment.this.hidePanel();
                        } else {
                            AnnotationFragment.this.showPanel();
                        }
                    }
                }
            }
        });
        this.viewModel.getVisibleData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean visible) {
                onVisibleChanged(visible);
            }

            public void onVisibleChanged(@Nullable Boolean visible) {
                // Any visibility event refreshes the items, whether its value is true, false or
                // null.
                AnnotationFragment.this.slideAdapter.refreshItems();
            }
        });
        this.viewModel.getOverlayData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean visible) {
                onOverlayChanged(visible);
            }

            public void onOverlayChanged(@Nullable Boolean visible) {
                // A null overlay value is ignored; true slides the panel in and false slides it
                // out.
                if (visible != null) {
                    if (visible) {
                        AnnotationFragment.this.showPanel();
                    } else {
                        AnnotationFragment.this.hidePanel();
                    }
                }
            }
        });
        this.viewModel.getCompleteData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean completed) {
                onCompleteChanged(completed);
            }

            public void onCompleteChanged(@Nullable Boolean completed) {
                // Completion rebinds every row of the option list.
                AnnotationFragment.this.slideAdapter.notifyDataSetChanged();
            }
        });
        // Gives pageState a non-null value before any tool state arrives.
        this.pageState = new SelectionState();
        this.slideAdapter.setOnItemSelectListener(new SlideAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(AnnotationItem item) {
                AnnotationFontSettings settings = AnnotationManager.getInstance().getCurrentTool();
                if (settings != null) {
                    settings.select(item);
                    // Picking an option for the ink tool (type 1) while erasing ends erasing,
                    // because onEraserClick toggles eraserActive from true to false.
                    if (1 == settings.getToolType() && AnnotationFragment.this.viewModel.eraserActive.get()) {
                        AnnotationFragment.this.viewModel.onEraserClick(null);
                    }
                }
            }
        });
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        AnnotationManager.getInstance().register(null, null);
        ReaderApp.getInstance().setPageScrollEnabled(true);
        ReaderApp.getInstance().setAnnotating(false);
        ReaderApp.getInstance().setToolActive(false);
        // After this, isInEditMode and the observers no longer have a view model to use.
        this.viewModel = null;
    }

    @Override
    public boolean isInEditMode() {
        PDFAnnotationView annotationView = ReaderContext.getInstance().getController().getAnnotationView();
        // Short-circuits. If the annotation view cancels an edit, that counts as handled and the
        // active tool is left alone; otherwise the view model's active tool, if there is one, is
        // switched off and true is returned.
        return (annotationView != null && annotationView.cancelEdit()) || this.viewModel.dismissActiveTool();
    }

    private void showTool(int toolId, boolean restore) {
        // The note tool (0) and any id with no stored item leave the adapter and panel unchanged.
        if (toolId != 0 && AnnotationItemStore.getInstance().getItem(toolId) != null) {
            this.slideAdapter.setAnnotationType(toolId);
            if (!restore) {
                this.slideAdapter.applySelectionState(this.pageState);
            }
            this.slideAdapter.notifyDataSetChanged();
            updateTipVisibility(toolId);
        }
    }

    private void updateTipVisibility(int toolId) {
        // inkOptions is shown only for ink (0 is VISIBLE, 8 is GONE); every tool that reaches this
        // method also slides the panel in.
        if (toolId == 1) {
            ((PdfAnnotationFragmentBinding) this.binding).inkOptions.setVisibility(0);
        } else {
            ((PdfAnnotationFragmentBinding) this.binding).inkOptions.setVisibility(8);
        }
        showPanel();
    }

    @Override
    public void applyTheme() {
        int mainColor = ConfigEventBus.resolveColor(R.styleable.reader_window_icon_color);
        this.viewModel.iconColor.set(mainColor);
        ((PdfAnnotationFragmentBinding) getBinding()).topContainer.setBackgroundColor(ConfigEventBus.resolveColor(R.styleable.reader_window_background_color));
        ((PdfAnnotationFragmentBinding) getBinding()).slideContainer.setBackgroundColor(ConfigEventBus.resolveColor(R.styleable.reader_window_background_color));
        ((PdfAnnotationFragmentBinding) getBinding()).bottomContainer.setBackgroundColor(ConfigEventBus.resolveColor(R.styleable.reader_window_background_color));
        int radius = ScreenUtil.dpToPx(getContext(), 4);
        // RoundRectShape takes x and y radii for each of the four corners, hence eight copies of
        // the 4 dp radius. The null inset and inner radii give a filled rounded rectangle.
        float[] rids = new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius};
        RoundRectShape rect = new RoundRectShape(rids, null, null);
        ShapeDrawable star_back = new ShapeDrawable(rect);
        star_back.getPaint().setColor(ConfigEventBus.resolveColor(R.styleable.reader_window_background_color));
        ((PdfAnnotationFragmentBinding) getBinding()).roundedBackground.setBackground(star_back);
        ConfigEventBus.applyTextColor(mainColor, mainColor, new TextView[]{((PdfAnnotationFragmentBinding) getBinding()).titleText});
        ConfigEventBus.applyIconColor(ConfigEventBus.resolveColor(R.styleable.reader_window_icon_color), new ImageView[]{((PdfAnnotationFragmentBinding) getBinding()).backIcon, ((PdfAnnotationFragmentBinding) getBinding()).undoIcon, ((PdfAnnotationFragmentBinding) getBinding()).redoIcon, ((PdfAnnotationFragmentBinding) getBinding()).eraserIcon, ((PdfAnnotationFragmentBinding) getBinding()).toolbarIcon, ((PdfAnnotationFragmentBinding) getBinding()).doneIcon, ((PdfAnnotationFragmentBinding) getBinding()).hideIcon});
        this.slideAdapter.setNightMode(ReaderApp.getInstance().getThemeManager().isNightMode());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any layout change recomputes the toolbar region on the next posted run.
        scheduleUpdate();
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // The slide panel moves at once, but the toolbar region picks up the new offset only on
        // the next run().
        this.bottomOffset = height;
        updateSlidePosition();
    }

    @Override
    public void onKeyboardHidden() {
        this.bottomOffset = 0;
        updateSlidePosition();
    }

    private void scheduleUpdate() {
        // Posts this fragment itself as the task with a 0 ms delay; the cancel in onDestroy
        // matches on the same Runnable.
        TaskExecutor.getInstance().post(this, 0L);
    }

    @Override
    public void run() {
        // While the keyboard is shown, the bottom bar region starts right above it.
        View topMargin = new View(requireActivity());
        // This View is never attached; it only carries left, top, right and bottom values to
        // setToolBarRegion.
        topMargin.setLeft(((PdfAnnotationFragmentBinding) getBinding()).bottomBar.getLeft());
        // For example, with a screen height of 2000 and a keyboard of 800, top is 1200 and bottom
        // stays at the bar's bottom.
        topMargin.setTop(this.bottomOffset == 0 ? ((PdfAnnotationFragmentBinding) getBinding()).bottomBar.getTop() : DeviceInfo.getScreenHeight() - this.bottomOffset);
        topMargin.setRight(((PdfAnnotationFragmentBinding) getBinding()).bottomBar.getRight());
        topMargin.setBottom(((PdfAnnotationFragmentBinding) getBinding()).bottomBar.getBottom());
        setToolBarRegion(topMargin, 4);
    }

    private void updateSlidePosition() {
        // context is set in onAttach, so keyboard callbacks that arrive before attach do nothing.
        if (this.context != null) {
            // With the keyboard up, the panel rises by the keyboard height less the anchor height:
            // an anchor of 150 and a keyboard of 800 give a translationY of -650. Otherwise it
            // follows the anchor bar's own translation.
            if (this.bottomOffset > 0) {
                ((PdfAnnotationFragmentBinding) getBinding()).slidePanel.setTranslationY(((float) getAnchorView().getHeight()) - ((float) this.bottomOffset));
            } else {
                ((PdfAnnotationFragmentBinding) getBinding()).slidePanel.setTranslationY(getAnchorView().getTranslationY());
            }
        }
    }

    private void showPanel() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.annotation_slide_enter_anim);
        animation.setAnimationListener(new AnimationHelper.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                ((PdfAnnotationFragmentBinding) AnnotationFragment.this.binding).slidePanel.setVisibility(View.VISIBLE);
            }
        });
        ((PdfAnnotationFragmentBinding) this.binding).slidePanel.setVisibility(View.VISIBLE);
        ((PdfAnnotationFragmentBinding) this.binding).slidePanel.startAnimation(animation);
    }

    private void hidePanel() {
        // The panel stays visible while the exit animation plays and becomes INVISIBLE only at its
        // end, so it keeps its layout space.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.annotation_slide_exit_anim);
        animation.setAnimationListener(new AnimationHelper.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                ((PdfAnnotationFragmentBinding) AnnotationFragment.this.binding).slidePanel.setVisibility(View.INVISIBLE);
            }
        });
        ((PdfAnnotationFragmentBinding) this.binding).slidePanel.startAnimation(animation);
    }
}
