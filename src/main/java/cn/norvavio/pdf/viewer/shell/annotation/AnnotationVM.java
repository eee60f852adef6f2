/*
 * Keeps the annotation toolbar's state as data-bound flags and LiveData, and forwards the user's
 * choices to the shared AnnotationController. At most one of the six drawing tools (note, ink,
 * highlight, underline, strikethrough, typewriter) is on at a time: each click handler runs
 * toggleTool, then selectTool, then reportToolUsage, in that order. The controller calls back
 * through its listener interfaces to update undo/redo flags, re-select tools or hide the toolbar.
 * The two eraser flags work apart from the tools and are switched only when the current handler
 * accepts the key event.
 */
package cn.norvavio.pdf.viewer.shell.annotation;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public final class AnnotationVM extends BaseViewModel<BasePDFReader> implements AnnotationController.ToolbarCallback, AnnotationController.ControllerListener {
    /**
     * One flag per toolbar button for data binding; the tool flags are kept exclusive by
     * toggleTool, not by these fields.
     */
    public ObservableBoolean selectEnabled = new ObservableBoolean(true);
    public ObservableBoolean canUndo = new ObservableBoolean(false);
    public ObservableBoolean canRedo = new ObservableBoolean(false);
    public ObservableBoolean noteTool = new ObservableBoolean(false);
    public ObservableBoolean inkTool = new ObservableBoolean(false);
    public ObservableBoolean highlightTool = new ObservableBoolean(false);
    public ObservableBoolean underlineTool = new ObservableBoolean(false);
    public ObservableBoolean strikethroughTool = new ObservableBoolean(false);
    public ObservableBoolean typewriterTool = new ObservableBoolean(false);
    public ObservableBoolean eraserTool = new ObservableBoolean(false);
    public ObservableBoolean inkEraserTool = new ObservableBoolean(false);
    public ObservableInt penSize = new ObservableInt(30);
    public ObservableInt themeColor;

    /**
     * Every post to stateData sends the same currentState instance, so a later reset() changes the
     * object observers already hold.
     */
    private MutableLiveData<AnnotationState> stateData = new MutableLiveData<>();
    private MutableLiveData<Boolean> doneData = new MutableLiveData<>();
    private MutableLiveData<Boolean> toolbarVisibleData = new MutableLiveData<>();
    private MutableLiveData<Boolean> dismissData = new MutableLiveData<>();
    private SlideParam callback;
    /**
     * The flag of the tool toggled most recently; it stays set after that tool is switched off, so
     * check its value too.
     */
    private ObservableBoolean selectedTool;
    /**
     * The tool field uses codes 0 to 5 in the order note, ink, highlight, underline,
     * strikethrough, typewriter, and -1 when no tool is chosen.
     */
    private AnnotationState currentState = new AnnotationState();

    private final AnnotationController annotationController = AnnotationController.getInstance();

    /**
     * The theme colour is read once, here, from the application's resources.
     */
    AnnotationVM(BasePDFReader activity) {
        super(activity);
        this.themeColor = new ObservableInt(activity.getApplicationContext().getResources().getColor(R.color.public_theme_light_grey));
    }

    /**
     * Turns off the tool that is on by toggling it again and passing its own code to selectTool.
     * For example, with highlight on (code 2), highlight ends off, the controller gets type -1 and
     * the state resets. Returns false and changes nothing when no tool is on.
     */
    private boolean applyIfSelected() {
        if (this.hasSelectedTool()) {
            this.toggleTool(this.selectedTool);
            this.selectTool(this.selectedTool, this.currentState.tool);
            return true;
        }
        return false;
    }

    /**
     * True only when a tool has been toggled and its flag is still on.
     */
    private boolean hasSelectedTool() {
        if (this.selectedTool != null && this.selectedTool.get()) {
            return true;
        }
        return false;
    }

    public final LiveData<Boolean> getToolbarVisibleData() {
        return this.toolbarVisibleData;
    }

    public final LiveData<Boolean> getDismissData() {
        return this.dismissData;
    }

    public final boolean isMarkupActive() {
        return this.highlightTool.get() || this.underlineTool.get() || this.strikethroughTool.get();
    }

    /**
     * Returns true when a tool was on and has now been switched off.
     */
    public final boolean applyCurrentTool() {
        return this.applyIfSelected();
    }

    public final void undo() {
        this.annotationController.redo();
        FirebaseTracker.logEventResource("reading", "annotator", R.string.als_annotation_undo);
    }

    public final void finishAnnotation() {
        SoftKeyboardUtil.hideKeyboard(this.annotationController.getRenderView());
        // Drops the selected tool first: the back that leaves annotating would only drop it.
        applyIfSelected();
        // A tapped (selected) annotation keeps that back too (isRetainState): it is let go first.
        if (this.annotationController.getActionListener() != null) this.annotationController.getActionListener().cancel();
        ReaderStateManager.getInstance().setMode(0);
        FirebaseTracker.logEventResource("reading", "annotator", R.string.als_annotation_complete);
    }

    /**
     * Logs the redo event after the controller call.
     */
    public final void redo() {
        this.annotationController.undo();
        FirebaseTracker.logEventResource("reading", "annotator", R.string.als_annotation_redo);
    }

    public final void setCallback(SlideParam slideParam) {
        this.callback = slideParam;
    }

    /**
     * Each tool handler logs the click first and reports usage only after the toggle, so usage
     * counts just the clicks that turn a tool on.
     */
    public final void onStrikethroughClick(@SuppressWarnings("unused") View view) {
        StatisticsReporter.getInstance().logAnnotationClick(142);
        this.toggleTool(this.strikethroughTool);
        this.selectTool(this.strikethroughTool, 4);
        this.reportToolUsage(this.strikethroughTool, R.string.als_annotation_strikethrough);
    }

    public final void onInkClick(@SuppressWarnings("unused") View view) {
        StatisticsReporter.getInstance().logAnnotationClick(139);
        this.toggleTool(this.inkTool);
        this.selectTool(this.inkTool, 1);
        this.reportToolUsage(this.inkTool, R.string.als_annotation_ink);
    }

    public final void onInkEraserClick(@SuppressWarnings("unused") View view) {
        // The wanted state is read before the handler is asked: key 1 turns the ink eraser on and
        // 0 turns it off.
        boolean check = !this.inkEraserTool.get();
        // Returns with no handler before either eraser flag is touched, as onEraserClick does.
        if (AnnotationController.getInstance().getCurrentHandler() == null) return;
        boolean result = AnnotationController.getInstance().getCurrentHandler().onKeyEvent(check ? 1 : 0);
        // Leaving the object eraser off keeps the two erasers exclusive whatever the handler
        // answers.
        this.eraserTool.set(false);
        if (result) {
            this.inkEraserTool.set(check);
            if (check) {
                ToastUtil.showShort(getApplication(), R.string.pdf_annotation_erase);
                FirebaseTracker.logEventResource("reading", "annotator", R.string.als_annotation_ink_eraser);
            } else {
                ToastUtil.cancelToast();
            }
        } else {
            this.inkEraserTool.set(false);
        }
    }

    public final void onEraserClick(@SuppressWarnings("unused") View view) {
        // Same flow as the ink eraser, but key 2 turns the object eraser on and the ink eraser
        // flag is cleared.
        boolean check = !this.eraserTool.get();
        if (AnnotationController.getInstance().getCurrentHandler() == null) return;
        boolean result = AnnotationController.getInstance().getCurrentHandler().onKeyEvent(check ? 2 : 0);
        this.inkEraserTool.set(false);
        if (result) {
            this.eraserTool.set(check);
            if (check) {
                ToastUtil.showShort(getApplication(), R.string.pdf_annotation_erase);
                FirebaseTracker.logEventResource("reading", "annotator", R.string.als_annotation_ink_eraser);
            } else {
                ToastUtil.cancelToast();
            }
        } else {
            this.eraserTool.set(false);
        }
    }

    public final void onNoteClick(@SuppressWarnings("unused") View noteTool) {
        StatisticsReporter.getInstance().logAnnotationClick(138);
        // When a different tool is still on, the toolbar is hidden before the switch to the note
        // tool.
        if (this.selectedTool != null && this.selectedTool != this.noteTool && this.selectedTool.get()) {
            this.toolbarVisibleData.setValue(false);
        }
        this.toggleTool(this.noteTool);
        this.selectTool(this.noteTool, 0);
        this.reportToolUsage(this.noteTool, R.string.als_annotation_note);
    }

    public final void onTypewriterClick(@SuppressWarnings("unused") View view) {
        StatisticsReporter.getInstance().logAnnotationClick(143);
        this.toggleTool(this.typewriterTool);
        this.selectTool(this.typewriterTool, 5);
        this.reportToolUsage(this.typewriterTool, R.string.als_annotation_typewriter);
    }

    public final void onUnderlineClick(@SuppressWarnings("unused") View view) {
        StatisticsReporter.getInstance().logAnnotationClick(141);
        this.toggleTool(this.underlineTool);
        this.selectTool(this.underlineTool, 3);
        this.reportToolUsage(this.underlineTool, R.string.als_annotation_underline);
    }

    @Override
    public final void onEditStarted() {
        // Tells observers to dismiss the toolbar's UI when the controller starts an edit.
        this.dismissData.setValue(true);
    }

    @Override
    public final void onEditCommitted() {
        // Runs the current tool's click handler again, which toggles that tool off when it is on.
        // Code -1 matches no case, so nothing happens when no tool is chosen.
        switch (this.currentState.tool) {
            case 0:
                this.onNoteClick(null);
                break;
            case 1:
                this.onInkClick(null);
                break;
            case 2:
                this.onHighlightClick(null);
                break;
            case 3:
                this.onUnderlineClick(null);
                break;
            case 4:
                this.onStrikethroughClick(null);
                break;
            case 5:
                this.onTypewriterClick(null);
                break;
        }
    }

    /**
     * Clicks each eraser that is on, so both end off whenever a current handler exists, whatever
     * it answers.
     */
    public final void restoreEraserMode() {
        if (this.eraserTool.get()) {
            this.onEraserClick(null);
        }
        if (this.inkEraserTool.get()) {
            this.onInkEraserClick(null);
        }
    }

    public final LiveData<AnnotationState> getStateData() {
        return this.stateData;
    }

    public final LiveData<Boolean> getDoneData() {
        return this.doneData;
    }

    public final void onHighlightClick(@SuppressWarnings("unused") final View view) {
        StatisticsReporter.getInstance().logAnnotationClick(140);
        this.toggleTool(this.highlightTool);
        this.selectTool(this.highlightTool, 2);
        this.reportToolUsage(this.highlightTool, R.string.als_annotation_highlight);
    }

    /**
     * Called right after toggleTool, so tool is always selectedTool here and deselected is true
     * just when this call turned the tool off. Turning on passes the code and the stored
     * SlideParam to the controller. Turning off sends -1 with no callback, then clears the state
     * already posted.
     */
    private void selectTool(final ObservableBoolean tool, final int value) {
        this.currentState.tool = value;
        this.currentState.deselected = (!tool.get() && tool == this.selectedTool);
        this.stateData.setValue(this.currentState);

        if (tool.get()) {
            this.annotationController.setAnnotationType(value, callback);
        } else if (!tool.get() && tool == this.selectedTool) {
            this.annotationController.setAnnotationType(-1, null);
            this.currentState.reset();
        }
    }

    @Override
    public final void setRedoEnabled(final boolean enabled) {
        // Copies the controller's redo availability into the bound flag that enables the button.
        if (enabled != this.canRedo.get()) {
            this.canRedo.set(enabled);
        }
    }

    @Override
    public final void setUndoEnabled(final boolean enabled) {
        if (enabled != this.canUndo.get()) {
            this.canUndo.set(enabled);
        }
    }

    @Override
    public final void setCommitEnabled(boolean enabled) {

    }

    @Override
    public final void onAnnotationChanged(final int annotType, final SlideParam callback) {
        // Codes outside 0 to 5 are ignored and leave the stored callback as it was.
        if (annotType < 0 || annotType > 5) {
            return;
        }

        // The callback is stored before the click handler runs so that selectTool passes it on to
        // setAnnotationType. If that tool is already on, the click turns it off instead and the
        // callback is cleared by reset().
        this.currentState.callback = this.callback = callback;

        switch (annotType) {
            case 0:
                this.onNoteClick(null);
                break;
            case 1:
                this.onInkClick(null);
                break;
            case 2:
                this.onHighlightClick(null);
                break;
            case 3:
                this.onUnderlineClick(null);
                break;
            case 4:
                this.onStrikethroughClick(null);
                break;
            case 5:
                this.onTypewriterClick(null);
                break;
        }
    }

    @Override
    public final void onDrawingLockChanged(final boolean lockDrawing) {
        // Only the highlight, underline and strikethrough tools tie the toolbar's visibility to
        // the drawing lock: locked shows it and unlocked hides it.
        if (this.isMarkupActive()) {
            this.toolbarVisibleData.setValue(lockDrawing);
        }
    }

    private void reportToolUsage(final ObservableBoolean tool, int content) {
        if (tool.get()) {
            StatisticsReporter.getInstance().logAnnotation(68, content);
        }
    }

    private void toggleTool(final ObservableBoolean tool) {
        // Turns the previous tool off only when it is a different flag; clicking the same tool
        // just flips it.
        if (this.selectedTool != null && this.selectedTool != tool) {
            this.selectedTool.set(false);
        }
        tool.set(!tool.get());
        this.selectedTool = tool;
        // Ink mode follows whether any tool is now on: ink then highlight leaves it true, and a
        // second highlight click makes it false.
        ReaderStateManager.getInstance().setInkMode(this.selectedTool.get());
    }

    /**
     * The tool code, callback and deselected flag posted through stateData.
     */
    class AnnotationState {
        int tool = -1;
        SlideParam callback;
        boolean deselected;

        AnnotationState() {
            this(-1);
        }

        public AnnotationState(final int tool) {
            this(tool, null);
        }

        public AnnotationState(int tool, SlideParam callback) {
            this.tool = tool;
            this.callback = callback;
        }

        /**
         * deselected is kept so observers can still tell that this reset came from a deselect.
         */
        private void reset() {
            this.tool = -1;
            this.callback = null;
        }
    }
}
