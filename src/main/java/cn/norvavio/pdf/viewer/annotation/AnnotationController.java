/*
 * Routes annotation work through one lazily created controller to six per-type handlers, held in
 * an array indexed 0–5 and made on demand, with one marked as current. setMode clears history and
 * sets the editor's document status. bindToolbar attaches a toolbar callback and anchor view,
 * clears history and deselects the handler. Undo history is a stack of producers, and every push
 * or pop refreshes the toolbar buttons through syncHistoryState. Touched pages collect in
 * pendingPages until flushPendingPages writes them through the editor. onDetach clears this state
 * and drops the instance, so the next getInstance builds a fresh controller.
 */
package cn.norvavio.pdf.viewer.annotation;

import cn.norvavio.pdf.viewer.link.save.SaveController;
import android.view.View;

import base.common.core.DebugConfig;
import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.common.Producer;
import cn.norvavio.pdf.viewer.annotation.common.UndoStack;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.annotation.mode.AnnotationMode;
import cn.norvavio.pdf.viewer.annotation.eraser.InkLogic;
import cn.norvavio.pdf.viewer.annotation.markup.HighlightController;
import cn.norvavio.pdf.viewer.annotation.markup.StrikeOutController;
import cn.norvavio.pdf.viewer.annotation.markup.UnderlineController;
import cn.norvavio.pdf.viewer.annotation.sketch.SketchAnnotationController;
import cn.norvavio.pdf.viewer.annotation.tool.text.TextAnnotationHandler;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Annotation controller managing annotation creation, editing and interaction
 */
public final class AnnotationController extends ReaderComponent {
	/**
	 * Volatile so the double-checked lock in getInstance publishes the assigned instance to other
	 * threads.
	 */
	private static volatile AnnotationController instance = null;
	
	private SoftReference<View> anchorView;
	private ToolbarCallback toolbar;
	/**
	 * In mode 1 isModeActive is false and pushHistory refuses entries; setMode(1) also drops the
	 * handlers and unbinds the toolbar.
	 */
	private int mode = 1;
	private ControllerListener controllerListener;
	private ModeListener modeListener;
	private SelectionListener selectionListener;

	private AnnotationEditSession actionListener;

	/**
	 * Slot i holds the handler for type i, using the same numbering as getTypeIndex; reset nulls
	 * every slot and ensureHandler refills a slot when it is asked for.
	 */
	private AnnotationMode[] handlers = new AnnotationMode[6];

	private AnnotationMode currentHandler = null;
	/**
	 * -1 means no handler is selected; otherwise it is the array index of currentHandler.
	 */
	private int currentType = -1;

	private UndoStack<Producer<AnnotationResult<PDFAnnotation>>> history =
			new UndoStack<Producer<AnnotationResult<PDFAnnotation>>>();

	private boolean locked = false;
	/**
	 * Set by setPendingAnnotation and consumed once by commitPendingAnnotation, which clears it
	 * whatever the outcome.
	 */
	private PDFPage.HitResult pendingAnnotation;

	// Indexes of pages touched while annotating, handled in flushPendingPages
	private Set<Integer> pendingPages = new HashSet<Integer>();

	static {
		boolean debugEnabled = DebugConfig.enabled;
	}

    private AnnotationController() {
    }
    
    public static AnnotationController getInstance() {
        if (instance == null) {
            synchronized (AnnotationController.class) {
                if (instance == null) {
                    instance = new AnnotationController();
					// All six handlers are built here, so ensureHandler only rebuilds them after
					// reset has cleared the array.
					instance.initHandlers();
				}
			}
        }
        return instance;
    }

	private void initHandlers() {
		for (int i = 0; i < handlers.length; i++) {
			createHandler(i);
		}
	}

	private void syncHistoryState() {
		if (toolbar != null) {
			toolbar.setUndoEnabled(history.canUndo());
			// Commit availability follows undo availability: committing is possible exactly when
			// there is something to undo.
			toolbar.setCommitEnabled(history.canUndo());
			toolbar.setRedoEnabled(history.canRedo());
		}
	}

	/**
	 * Type must be 0–5, or the array access throws; public callers check the range or pass a
	 * getTypeIndex result other than -1.
	 */
	private AnnotationMode ensureHandler(int type) {
		if (handlers[type] == null) {
			createHandler(type);
		}
		return handlers[type];
	}

	private void createHandler(int type) {
		switch (type) {
			case 0: {
				handlers[type] = new TextAnnotationHandler();
				break;
			}
			case 1: {
				handlers[type] = new InkLogic();
				break;
			}
			case 2: {
				handlers[type] = new HighlightController();
				break;
			}
			case 3: {
				handlers[type] = new UnderlineController();
				break;
			}
			case 4: {
				handlers[type] = new StrikeOutController();
				break;
			}
			case 5: {
				handlers[type] = new SketchAnnotationController();
				break;
			}
		}
	}

	/**
	 * Reset all annotation type handlers
	 */
	private void reset() {
		// Unlike clearCurrentHandler, this does not call onExit on the current handler.
		for (int i = 0; i < handlers.length; i++) {
			handlers[i] = null;
		}
		currentHandler = null;
		currentType = -1;
	}

	private void clearCurrentHandler() {
		if (getCurrentHandler() != null) {
			getCurrentHandler().onExit();
			// The soft reference may already be cleared, in which case no redraw is requested;
			// otherwise the invalidate makes the view redraw without the old handler.
			if (ObjectUtils.getReferent(this.anchorView) != null) {
				ObjectUtils.getReferent(this.anchorView).invalidate();
			}
		}
	}

	private int getCurrentType() {
		return currentType;
	}

	public void setActionListener(AnnotationEditSession actionListener) {
		this.actionListener = actionListener;
	}

	public AnnotationMode getAnnotationHandler(int index) {
		// Out-of-range indexes return null instead of throwing.
		if (index >= 0 && index <= 5) {
			return ensureHandler(index);
		}
		return null;
	}

	public void setMode(int mode) {
		// Returning early on an unchanged mode keeps the history intact.
		if (this.mode == mode) {
			return;
		}
		this.mode = mode;
		// History is cleared and the listener told before the editor check, so both happen even
		// when the document has no editor.
		resetHistory();
		if (modeListener != null) {
			modeListener.onModeChanged(mode);
		}
		// Assumes a document is open; getDocument() is used here without a null check.
		if (DocumentSession.getInstance().getDocument().getEditor() == null) {
			return;
		}
		switch (this.mode) {
		case 1:
			DocumentSession.getInstance().getDocument().getEditor().setDocStatus(0);
			// Dropping back to mode 1 resets the handlers and unbinds the toolbar, which also
			// clears history again and deselects the handler.
			reset();
			bindToolbar(null, null);
			break;
		case 2:
			DocumentSession.getInstance().getDocument().getEditor().setDocStatus(1);
			break;
		// Other modes, such as 3, which the tool checks below require, leave the editor status
		// unchanged.
		default:
			break;
		}
	}
    
    public void finishEditing() {
    	if (controllerListener == null) {
    		return;
    	}
    	controllerListener.onEditStarted();
    }

	@Override
	protected void onDetach() {
		// Unbinding first lets setAnnotationType(-1) call onExit on the current handler before
		// reset nulls the array.
		bindToolbar(null, null);
        reset();
        pendingPages.clear();
        PDFAnnotation.clearCache();
		// Clearing the static field makes the next getInstance create a new controller instead of
		// reusing this detached one.
		instance = null;
		controllerListener = null;
		pendingAnnotation = null;
		AppLog.debug("AnnotationController", "Annotation mInstance destroy");
	}

    public boolean isEditing() {
        // True for every current type except 1, including -1 when nothing is selected.
        return getCurrentType() != 1;
    }
    
    public boolean isModeActive() {
		return mode != 1;
	}

	public void commitPendingAnnotation() {
		PDFPage.HitResult pending = this.pendingAnnotation;
		if (pending != null) {
			int type = getTypeIndex((PDFAnnotation) pending.target);
			// The short-circuit keeps type -1 away from ensureHandler, which cannot index -1; the
			// handler decides whether to keep the annotation and is told true when no toolbar is
			// bound.
			boolean shouldKeep = type != -1 && ensureHandler(type).onPageChanged(pending, toolbar == null);
			if (shouldKeep) {
				if (controllerListener != null) {
					// The handler slot is non-null here because ensureHandler filled it above.
					SlideParam param = handlers[type].createCommand((PDFAnnotation) pending.target);
					controllerListener.onAnnotationChanged(type, param);
				}
			}
			this.pendingAnnotation = null;
		}
	}

	public void showAnnotationPanel() {
		ReaderStateManager.getInstance().setMode(1);
	}

	public void commitEdit() {
		if (controllerListener != null) {
			controllerListener.onEditCommitted();
		}
	}
    
    public AnnotationEditSession getActionListener() {
        return actionListener;
    }

	@Override
	public BasePDFReader getReader() {
		return reader;
	}

	public int getMode() {
		return mode;
	}

	public AnnotationMode getCurrentHandler() {
		return currentHandler;
	}

	public PDFRenderView getRenderView() {
		return getReader().getReaderController().getRenderView();
	}

	public boolean isTextTypeActive() {
        // Text, markup and free-text checks all require mode 3.
        if (getMode() != 3 || getCurrentHandler() == null) {
            return false;
        }
		return getCurrentType() == 0;
	}

	public boolean isMarkupActive() {
        if (getMode() != 3) {
            return false;
        }
		int type = getCurrentType();
		return type == 2 || type == 3 || type == 4;
	}

    /**
     * Whether a markup tool is active or the controller is locked
     */
    public boolean isBusy() {
		return isMarkupActive() || this.locked;
	}

	public boolean isFreeTextActive() {
        if (getMode() != 3 || getCurrentHandler() == null) {
            return false;
        }
		return getCurrentType() == 5;
	}

	/**
	 * Each pending page is looked up in the shared cache and saved through the editor's saveWriter
	 * with the discard flag; missing or invalid pages are skipped but still dropped by the clear.
	 * With no document it returns early and the set is kept.
	 */
	public void flushPendingPages(boolean discard) {
		if (DocumentSession.getInstance().getDocument() == null) {
			return;
		}

		for (int pageIndex : pendingPages) {
			PDFPage page = SharedPageCache.releasePages().getPage(pageIndex);
			if (page != null && page.isValid()) {
				DocumentSession.getInstance().getDocument().getEditor().saveWriter(page.getHandle(), discard);
			}
		}
		pendingPages.clear();
	}

	public void saveOnExit() {
		if (DocumentSession.getInstance().getDocument() != null && DocumentSession.getInstance().getDocument().hasUnsavedChanges()) {
			SaveController.getInstance().saveIfNeeded();
		}
	}

	public boolean undo() {
        if (toolbar == null) {
            // Undo and redo both require a bound toolbar and throw otherwise.
            throw new IllegalArgumentException("Can't rollback outside annotation fragment");
        }
        if (!history.canRedo()) {
            return false;
        }
        Producer<AnnotationResult<PDFAnnotation>> redo = history.redo();
		// Buttons are synced before the producer runs, so they reflect the stack even if produce()
		// throws.
		syncHistoryState();
        AnnotationResult<PDFAnnotation> result = redo.produce();
		if (result != null) {
            restoreHistoryItem(result);
			// Returns the result's changed flag; it is false when nothing could be taken or the
			// producer gave null.
			return result.isChanged();
		}
		return false;
	}

	public boolean redo() {
        if (toolbar == null) {
            throw new IllegalArgumentException("Can't rollback outside annotation fragment");
        }
        if (!history.canUndo()) {
            return false;
        }
        Producer<AnnotationResult<PDFAnnotation>> undo = history.undo();
		syncHistoryState();
        // Unlike undo, this reads the stored result with peekResult() instead of running
        // produce().
        AnnotationResult<PDFAnnotation> result = undo.peekResult();
		if (result != null) {
            restoreHistoryItem(result);
			return result.isChanged();
		}
		return false;
	}

    private void restoreHistoryItem(AnnotationResult<PDFAnnotation> result) {
		Assert.assertNotNull(result);
        PDFAnnotation annot = result.getAnnotation();
        // Scrolls to the annotation, passing its validity and the edit session; without an
        // annotation the edit session, if any, is cancelled.
        if (annot != null) {
            AnnotationUtil.scrollToAnnotation(getRenderView().getContext(), annot, result.isValid(), actionListener);
        } else if (actionListener != null) {
            actionListener.cancel();
        }
    }

	public void notifyDrawingLockChanged(boolean lock) {
		// Lock changes are forwarded only while a markup tool (types 2–4 in mode 3) is active.
		if (controllerListener != null && isMarkupActive()) {
			controllerListener.onDrawingLockChanged(lock);
		}
	}

    /**
     * Always returns true.
     */
    public boolean resetHistory() {
		PDFAnnotation.clearCache();
        history.clear();
		syncHistoryState();
        return true;
    }

    public void bindToolbar(ToolbarCallback callback, View anchorView) {
        // The old soft reference is cleared before being replaced, and a null anchor leaves none.
        if (this.anchorView != null) {
            this.anchorView.clear();
            this.anchorView = null;
        }
        if (anchorView != null) {
            this.anchorView = new SoftReference<View>(anchorView);
        }
		// History is cleared before the new callback is stored, so the disabled button states go
		// to the outgoing toolbar and the new one is not synced here.
		resetHistory();
		this.toolbar = callback;
        setAnnotationType(-1, null);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Set current annotation drawing type
	 *
	 * @param index 0-text 1-ink 2-highlight 3-underline 4-strikethrough 5-free text
	 */
	public void setAnnotationType(int index, SlideParam param) {
		// Example: with ink current, setAnnotationType(2, p) calls ink's onExit, invalidates the
		// anchor view, sets currentType to 2, reports onSelected(2) and calls the highlight
		// handler's onEnter(p). Choosing the already-current handler returns before onEnter or the
		// listener run. An index outside 0–5 just deselects.
		if (index >= 0 && index <= 5) {
			AnnotationMode annotationHandler = ensureHandler(index);
			if (getCurrentHandler() != null && getCurrentHandler().equals(annotationHandler)) {
				return;
			}
			clearCurrentHandler();
			currentHandler = annotationHandler;
			currentType = index;
			if (getCurrentHandler() != null) {
				if (selectionListener != null) {
					selectionListener.onSelected(index);
				}
				getCurrentHandler().onEnter(param);
			}
		} else {
			clearCurrentHandler();
			currentHandler = null;
			currentType = -1;
		}
	}

	public boolean pushHistory(Producer mutation) {
		// Entries are refused in mode 1 and when null; otherwise the push updates the buttons.
		if (this.mode == 1) {
			return false;
		}
		if (mutation == null) {
			return false;
		}
		history.push(mutation);
		syncHistoryState();
		return true;
	}

	public void setPendingAnnotation(PDFPage.HitResult annot) {
		this.pendingAnnotation = annot;
	}

	/**
	 * Inverse of the createHandler numbering; annotation types with no handler map to -1.
	 */
	public int getTypeIndex(PDFAnnotation annot) {
		if (annot == null) {
			return -1;
		}
		switch (annot.getType()) {
			case Text:
				return 0;
			case Ink:
				return 1;
			case Highlight:
				return 2;
			case Underline:
				return 3;
			case StrikeOut:
				return 4;
			case FreeTextTypewriter:
				return 5;
			default:
				return -1;
		}
	}

	public void setControllerListener(ControllerListener controllerListener) {
		this.controllerListener = controllerListener;
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public void setModeListener(ModeListener modeListener) {
		this.modeListener = modeListener;
	}

	public void addPendingPage(int pageIndex) {
		// The set ignores duplicates, so a page touched several times is saved once per flush.
		pendingPages.add(pageIndex);
	}

	public interface ControllerListener {
		void onEditStarted();
		
		void onEditCommitted();

		void onDrawingLockChanged(boolean lock);

		void onAnnotationChanged(int type, SlideParam param);
	}
    
    public interface SelectionListener {
        void onSelected(int type);
    }
    
    public interface ModeListener {
        void onModeChanged(int mode);
    }

	/**
	 * Driven only by syncHistoryState after history changes.
	 */
	public interface ToolbarCallback {
		void setUndoEnabled(boolean enabled);

		void setRedoEnabled(boolean enabled);

		void setCommitEnabled(boolean enabled);
	}
}
