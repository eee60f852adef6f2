package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.norvavio.pdf.viewer.shell.annotation.AnnotationVM;

/**
 * Base of the annotation fragment's binding (pdf_annotation_fragment): the tool bar buttons, the
 * slide panel with its tool list, the eraser size panel, the sketch pad and the bound view model.
 */
public abstract class SketchPadPanelBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView undoButton;
    @NonNull
    public final android.widget.LinearLayout bottomPanel;
    @NonNull
    public final android.widget.LinearLayout bottomBar;
    @NonNull
    public final android.widget.ImageView fifthToolButton;
    @NonNull
    public final android.widget.ImageView thirdToolButton;
    @NonNull
    public final android.widget.LinearLayout inkModeLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatSeekBar eraserSizeBar;
    @NonNull
    public final android.widget.RelativeLayout eraserPanel;
    @NonNull
    public final android.widget.TextView doneButton;
    @NonNull
    public final android.widget.ImageView redoButton;
    @NonNull
    public final android.widget.ImageView firstToolButton;
    @NonNull
    public final android.widget.ImageView toggleButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView slideList;
    @NonNull
    public final android.widget.ImageView secondToolButton;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final cn.norvavio.pdf.viewer.annotation.SketchPadView sketchPadView;
    @NonNull
    public final android.widget.RelativeLayout slidePanelBackground;
    @NonNull
    public final android.widget.RelativeLayout slidePanel;
    @NonNull
    public final android.widget.LinearLayout tipContainer;
    @NonNull
    public final android.widget.LinearLayout topBar;
    @NonNull
    public final android.widget.TextView sizeText;
    @NonNull
    public final android.widget.ImageView sixthToolButton;
    @NonNull
    public final android.widget.ImageView fourthToolButton;

    @Bindable
    protected AnnotationVM viewModel;

    protected SketchPadPanelBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , android.widget.ImageView undoButton
            , android.widget.LinearLayout bottomPanel
            , android.widget.LinearLayout bottomBar
            , android.widget.ImageView fifthToolButton
            , android.widget.ImageView thirdToolButton
            , android.widget.LinearLayout inkModeLayout
            , android.support.v7.widget.AppCompatSeekBar eraserSizeBar
            , android.widget.RelativeLayout eraserPanel
            , android.widget.TextView doneButton
            , android.widget.ImageView redoButton
            , android.widget.ImageView firstToolButton
            , android.widget.ImageView toggleButton
            , android.support.v7.widget.RecyclerView slideList
            , android.widget.ImageView secondToolButton
            , android.widget.RelativeLayout rootLayout
            , cn.norvavio.pdf.viewer.annotation.SketchPadView sketchPadView
            , android.widget.RelativeLayout slidePanelBackground
            , android.widget.RelativeLayout slidePanel
            , android.widget.LinearLayout tipContainer
            , android.widget.LinearLayout topBar
            , android.widget.TextView sizeText
            , android.widget.ImageView sixthToolButton
            , android.widget.ImageView fourthToolButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.undoButton = undoButton;
        this.bottomPanel = bottomPanel;
        this.bottomBar = bottomBar;
        this.fifthToolButton = fifthToolButton;
        this.thirdToolButton = thirdToolButton;
        this.inkModeLayout = inkModeLayout;
        this.eraserSizeBar = eraserSizeBar;
        this.eraserPanel = eraserPanel;
        this.doneButton = doneButton;
        this.redoButton = redoButton;
        this.firstToolButton = firstToolButton;
        this.toggleButton = toggleButton;
        this.slideList = slideList;
        this.secondToolButton = secondToolButton;
        this.rootLayout = rootLayout;
        this.sketchPadView = sketchPadView;
        this.slidePanelBackground = slidePanelBackground;
        this.slidePanel = slidePanel;
        this.tipContainer = tipContainer;
        this.topBar = topBar;
        this.sizeText = sizeText;
        this.sixthToolButton = sixthToolButton;
        this.fourthToolButton = fourthToolButton;
    }

    public abstract void setViewModel(@Nullable AnnotationVM viewModel);

    @Nullable
    public AnnotationVM getViewModel() {
        return viewModel;
    }
}
