/*
 * Holds the annotation toolbar's state for data binding: one ObservableBoolean per tool (0 note, 1
 * ink, 2 highlight, 3 underline, 4 strike, 5 typewriter), flags for undo, redo and the eraser, and
 * four LiveData streams that the fragment observes. A click toggles a tool through selectTool,
 * which switches off any other tool, and then activateTool, which posts the shared pendingState
 * and turns the tool on or off in AnnotationManager. The manager calls back through the
 * ToolCallback and StateCallback methods to update undo and redo, select a tool by id with a saved
 * selection, replay the last tool or signal completion.
 */
package cn.norvavio.pdf.reader.shell.annotation;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.config.ReaderApp;
import cn.norvavio.pdf.reader.shell.annotation.widget.adapter.SelectionState;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.ToastUtil;

public final class AnnotationVM extends BaseViewModel<PDFReader> implements AnnotationManager.ToolCallback, AnnotationManager.StateCallback {
    private final AnnotationManager annotationManager = AnnotationManager.getInstance();
    private MutableLiveData<ToolState> stateData = new MutableLiveData<>();
    private MutableLiveData<Boolean> visibleData = new MutableLiveData<>();
    private MutableLiveData<Boolean> overlayData = new MutableLiveData<>();
    private MutableLiveData<Boolean> completeData = new MutableLiveData<>();
    /**
     * The flag last passed to selectTool. It stays set after its tool is switched off, so
     * hasActiveTool also checks the flag's value.
     */
    private ObservableBoolean activeTool;
    /**
     * Selection passed to the manager each time a tool is switched on; the fragment or
     * selectToolById sets it.
     */
    private SelectionState toolListener;
    public ObservableBoolean selectMode = new ObservableBoolean(true);
    public ObservableBoolean canUndo = new ObservableBoolean(false);
    public ObservableBoolean canRedo = new ObservableBoolean(false);
    public ObservableBoolean noteTool = new ObservableBoolean(false);
    public ObservableBoolean inkTool = new ObservableBoolean(false);
    public ObservableBoolean highlightTool = new ObservableBoolean(false);
    public ObservableBoolean underlineTool = new ObservableBoolean(false);
    public ObservableBoolean strikeTool = new ObservableBoolean(false);
    public ObservableBoolean typewriterTool = new ObservableBoolean(false);
    public ObservableBoolean eraserActive = new ObservableBoolean(false);
    public ObservableInt iconColor;
    /**
     * The single ToolState posted on every switch. It is changed in place, so observers get the
     * same object each time; it holds the active tool's id until reset.
     */
    private ToolState pendingState = new ToolState();
    /**
     * Id of the last tool switched on. Unlike pendingState it is kept when the tool is switched
     * off, so restoreTool can switch it on again; -1 until a tool is first switched on.
     */
    private int lastToolId = -1;

    /**
     * cleared is true when the posted tool has just been switched off. A toolId of -1 with a null
     * listener means no tool.
     */
    class ToolState  {
        SelectionState listener;
        boolean cleared;
        int toolId;

        ToolState() {
            this(-1);
        }

        public ToolState(int toolId) {
            this(toolId, null);
        }

        public ToolState(int toolId, SelectionState listener) {
            this.toolId = toolId;
            this.listener = listener;
        }

        private void reset() {
            this.toolId = -1;
            this.listener = null;
        }
    }

    AnnotationVM(PDFReader app) {
        super(app);
        // Starts as light grey; the fragment's applyTheme replaces it with the theme's icon color.
        this.iconColor = new ObservableInt(app.getApplicationContext().getResources().getColor(R.color.public_theme_light_grey));
    }

    public void setToolListener(SelectionState listener) {
        this.toolListener = listener;
    }

    public LiveData<ToolState> getStateData() {
        return this.stateData;
    }

    public LiveData<Boolean> getVisibleData() {
        return this.visibleData;
    }

    public LiveData<Boolean> getCompleteData() {
        return this.completeData;
    }

    public LiveData<Boolean> getOverlayData() {
        return this.overlayData;
    }

    public void onComplete() {
        getHost().getSupportFragmentManager().popBackStack();
        Analytics.report("reading", "annotator", R.string.als_annotation_complete);
    }

    public void onUndo() {
        this.annotationManager.undo();
        Analytics.report("reading", "annotator", R.string.als_annotation_undo);
    }

    public void onRedo() {
        this.annotationManager.redo();
        Analytics.report("reading", "annotator", R.string.als_annotation_redo);
    }

    public void onNoteClick(View v) {
        // If another tool is on, the slide panel is hidden first, because the fragment shows no
        // panel for the note tool (id 0).
        if (!(this.activeTool == null || this.activeTool == this.noteTool || !activeTool.get())) {
            this.overlayData.setValue(Boolean.valueOf(false));
        }
        selectTool(this.noteTool);
        activateTool(this.noteTool, 0);
        reportToolUsed(this.noteTool, R.string.als_annotation_note);
    }

    public void onInkClick(View v) {
        // Clicking ink, whether it turns ink on or off, always leaves the eraser off.
        this.eraserActive.set(false);
        selectTool(this.inkTool);
        activateTool(this.inkTool, 1);
        reportToolUsed(this.inkTool, R.string.als_annotation_ink);
    }

    public void onHighlightClick(View v) {
        selectTool(this.highlightTool);
        activateTool(this.highlightTool, 2);
        reportToolUsed(this.highlightTool, R.string.als_annotation_highlight);
    }

    public void onUnderlineClick(View v) {
        selectTool(this.underlineTool);
        activateTool(this.underlineTool, 3);
        reportToolUsed(this.underlineTool, R.string.als_annotation_underline);
    }

    public void onStrikeClick(View v) {
        selectTool(this.strikeTool);
        activateTool(this.strikeTool, 4);
        reportToolUsed(this.strikeTool, R.string.als_annotation_strikethrough);
    }

    public void onTypewriterClick(View v) {
        selectTool(this.typewriterTool);
        activateTool(this.typewriterTool, 5);
        reportToolUsed(this.typewriterTool, R.string.als_annotation_typewriter);
    }

    private void reportToolUsed(ObservableBoolean tool, int stringResId) {
        // Only switching a tool on is reported; switching it off sends nothing.
        if (tool.get()) {
            Analytics.report("reading", "annotator", stringResId);
        }
    }

    /**
     * Example: with ink on, a click on highlight sets ink to false, sets highlight to true and
     * makes highlight the activeTool. A second click on highlight sets it to false, but it stays
     * the activeTool.
     */
    private void selectTool(ObservableBoolean tool) {
        boolean z = false;
        if (!(this.activeTool == null || this.activeTool == tool)) {
            this.activeTool.set(false);
        }
        if (!tool.get()) {
            z = true;
        }
        tool.set(z);
        this.activeTool = tool;
        ReaderApp.getInstance().setToolActive(this.activeTool.get());
    }

    private boolean hasActiveTool() {
        return this.activeTool != null && this.activeTool.get();
    }

    private boolean clearActiveTool() {
        if (!hasActiveTool()) {
            return false;
        }
        // Toggling the active tool again switches it off. pendingState.toolId still holds that
        // tool's id from when it was switched on, so the posted state names that tool with cleared
        // set to true.
        selectTool(this.activeTool);
        activateTool(this.activeTool, this.pendingState.toolId);
        return true;
    }

    public boolean dismissActiveTool() {
        return clearActiveTool();
    }

    private void activateTool(ObservableBoolean tool, int toolId) {
        this.pendingState.toolId = toolId;
        // Every caller runs selectTool on the same flag first, so the tool is always the
        // activeTool here and cleared simply means the tool is now off.
        this.pendingState.cleared = (tool.get() || tool != this.activeTool) ? false : true;
        // The state is posted before the manager is called, so an active fragment observer sets
        // toolListener first.
        this.stateData.setValue(this.pendingState);
        if (tool.get()) {
            this.lastToolId = toolId;
            this.annotationManager.activate(toolId, this.toolListener);
        } else if (!tool.get() && tool == this.activeTool) {
            this.annotationManager.activate(-1, null);
            // reset clears the id and any listener stored by selectToolById once the tool is off.
            this.pendingState.reset();
        }
    }

    public void onEraserClick(View v) {
        boolean active = !this.eraserActive.get();
        // The current tool decides; if it refuses, the flag is forced off. The toast and the
        // report happen only when erasing is turned on.
        if (AnnotationManager.getInstance().getCurrentTool().setEraserActive(active)) {
            this.eraserActive.set(active);
            if (active) {
                ToastUtil.show(getContext(), R.string.pdf_annotation_erase);
                Analytics.report("reading", "annotator", R.string.als_annotation_ink_eraser);
                return;
            }
            return;
        }
        this.eraserActive.set(false);
    }

    public boolean hasMarkupSelected() {
        return this.highlightTool.get() || this.underlineTool.get() || this.strikeTool.get();
    }

    @Override
    public void onSelectionChanged(boolean empty) {
    }

    @Override
    public void setCanUndo(boolean canUndo) {
        if (canUndo != this.canUndo.get()) {
            this.canUndo.set(canUndo);
        }
    }

    @Override
    public void setCanRedo(boolean canRedo) {
        if (canRedo != this.canRedo.get()) {
            this.canRedo.set(canRedo);
        }
    }

    @Override
    public void selectToolById(int id, SelectionState state) {
        // Ids outside 0 to 5 are ignored. The state is stored before the simulated click, so
        // activateTool hands it to the manager and the fragment applies it to the slide list.
        // Because this is a click, a tool that is already on is switched off.
        if (id >= 0 && id <= 5) {
            this.pendingState.listener = state;
            this.toolListener = state;
            switch (id) {
                case 0:
                    onNoteClick(null);
                    return;
                case 1:
                    onInkClick(null);
                    return;
                case 2:
                    onHighlightClick(null);
                    return;
                case 3:
                    onUnderlineClick(null);
                    return;
                case 4:
                    onStrikeClick(null);
                    return;
                case 5:
                    onTypewriterClick(null);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onToolbarStateChanged(boolean visible) {
        // Only the markup tools (highlight, underline, strike) make the slide panel follow toolbar
        // visibility.
        if (hasMarkupSelected()) {
            this.overlayData.setValue(Boolean.valueOf(visible));
        }
    }

    @Override
    public void onDismissed() {
        // The fragment responds by rebinding the whole option list.
        this.completeData.setValue(Boolean.valueOf(true));
    }

    @Override
    public void restoreTool() {
        // Replays the last tool switched on as a click. A click toggles, so nothing is replayed
        // while a tool is still on. An id of -1 does nothing.
        if (hasActiveTool()) {
            return;
        }
        switch (this.lastToolId) {
            case 0:
                onNoteClick(null);
                return;
            case 1:
                onInkClick(null);
                return;
            case 2:
                onHighlightClick(null);
                return;
            case 3:
                onUnderlineClick(null);
                return;
            case 4:
                onStrikeClick(null);
                return;
            case 5:
                onTypewriterClick(null);
                return;
            default:
                return;
        }
    }
}
