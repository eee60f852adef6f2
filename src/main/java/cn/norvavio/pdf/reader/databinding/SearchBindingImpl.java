/*
 * Binds a SearchViewModel to the search bar. Six observable fields drive view visibility, the
 * input text and the search icon's enabled state, while five click listeners and one text-change
 * listener call back into the model. Each change sets a bit in dirtyFlags and requests a rebind;
 * executeBindings snapshots and clears the bits, rereads only the observables whose bits are set,
 * and applies the results. The EditText works both ways: setText pushes searchText into it, and
 * textWatcher writes typed text back into searchText. Every handler reads searchViewModel once and
 * does nothing while it is null.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.listeners.ClickListener;
import cn.norvavio.pdf.reader.listeners.TextChangeListener;
import cn.norvavio.pdf.reader.shell.search.SearchViewModel;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

public class SearchBindingImpl extends SearchBaseBinding implements
        ClickListener.ClickCallback,
        TextChangeListener.TextChangeCallback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts =
            null;
    /**
     * The title bar and top layout are found by id into slots 9 and 10 of the eleven-slot array.
     * Slots 0 to 8 come from view tags.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.pdf_title_bar, 9);
        viewIdMap.put(R.id.top_layout, 10);
    }

    // views
    private final FrameLayout rootLayout;
    private final LinearLayout topLayout2;
    private final FrameLayout titleBarLayout;
    // listeners
    private final View.OnClickListener backClickListener;
    private final TextViewBindingAdapter.OnTextChanged textChangedListener;
    private final View.OnClickListener voiceClickListener;
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener searchClickListener;
    private final View.OnClickListener clearClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText.get()
            String viewModelQueryGet = TextViewBindingAdapter.getTextString(searchInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SearchViewModel viewModel = searchViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.searchText != null
                boolean viewModelQueryJavaLangObjectNull = false;
                // viewModel.searchText
                ObservableField<String> viewModelQuery = viewModel.searchText;

                viewModelQueryJavaLangObjectNull = (viewModelQuery) != (null);
                if (viewModelQueryJavaLangObjectNull) {


                    viewModelQuery.set(viewModelQueryGet);
                }
            }
        }
    };

    /**
     * Bits: 0x1 historyVisible, 0x2 inProgress, 0x4 clearVisible, 0x8 searchText, 0x10 searching,
     * 0x20 searchEnabled, 0x40 new view model, 0x80 invalidateAll. Each field mask in
     * executeBindings is 0xc0 plus that field's bit, for example 0xc4 for clearVisible.
     */
    private long dirtyFlags = -1L;

    public SearchBindingImpl(
            DataBindingComponent bindingComponent,
            View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        11,
                        includedLayouts,
                        viewIdMap));
    }

    private SearchBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Six local fields match updateRegistration slots 0 to 5. Slots are passed in this order:
        // back 1, clear 3, title 9, search icon 4, input 2, voice 7, close 6, top 10.
        super(
                bindingComponent,
                root,
                6,
                (ImageView) bindings[1],
                (ImageView) bindings[3],
                (FrameLayout) bindings[9],
                (ImageView) bindings[4],
                (EditText) bindings[2],
                (ImageView) bindings[7],
                (ImageView) bindings[6],
                (LinearLayout) bindings[10]);
        this.backButton.setTag(null);
        this.clearButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topLayout2 = (LinearLayout) bindings[5];
        this.topLayout2.setTag(null);
        this.titleBarLayout = (FrameLayout) bindings[8];
        this.titleBarLayout.setTag(null);
        this.searchIcon.setTag(null);
        this.searchInput.setTag(null);
        this.voiceButton.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        this.backClickListener = new ClickListener(this, 4);
        this.textChangedListener = new cn.norvavio.pdf.reader.listeners.TextChangeListener(this, 2);
        this.voiceClickListener = new cn.norvavio.pdf.reader.listeners.ClickListener(this, 5);
        this.closeClickListener = new cn.norvavio.pdf.reader.listeners.ClickListener(this, 3);
        this.searchClickListener = new cn.norvavio.pdf.reader.listeners.ClickListener(this, 1);
        this.clearClickListener = new cn.norvavio.pdf.reader.listeners.ClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 0x80 and drops pending bits. Since 0x80 is inside every mask, the first
            // pass wires the listeners and binds all six fields.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 historyVisible, 1
        // inProgress, 2 clearVisible, 3 searchText, 4 searching, 5 searchEnabled. An unknown slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged(
                        (ObservableBoolean) object,
                        fieldId);
            case 1:
                return onHasResultChanged(
                        (ObservableBoolean) object,
                        fieldId);
            case 2:
                return onTextSearchFlagChanged(
                        (ObservableBoolean) object,
                        fieldId);
            case 3:
                return onQueryChanged(
                        (ObservableField<String>) object,
                        fieldId);
            case 4:
                return onVisibilityChanged(
                        (ObservableBoolean) object,
                        fieldId);
            case 5:
                return onSelectionChanged(
                        (ObservableBoolean) object,
                        fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(
            ObservableBoolean searchVm,
            int fieldId) {
        switch (fieldId) {
            // Slot 0 holds historyVisible. A BR.all change sets 0x1, so only the voiceButton
            // visibility branch reruns.
            case BR.all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onHasResultChanged(
            ObservableBoolean searchVm,
            int fieldId) {
        switch (fieldId) {
            // Slot 1 holds inProgress. Bit 0x2 reruns only the titleBarLayout visibility branch.
            case BR.all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTextSearchFlagChanged(
            ObservableBoolean searchVm,
            int fieldId) {
        switch (fieldId) {
            // Slot 2 holds clearVisible. Bit 0x4 reruns only the clearButton visibility branch.
            case BR.all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onQueryChanged(
            ObservableField<String> searchVm,
            int fieldId) {
        switch (fieldId) {
            // Slot 3 holds searchText. Bit 0x8 rereads the text and resets both searchInput and
            // the search icon's enabled state.
            case BR.all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onVisibilityChanged(
            ObservableBoolean searchVm,
            int fieldId) {
        switch (fieldId) {
            // Slot 4 holds searching. Bit 0x10 reruns only the topLayout2 visibility branch.
            case BR.all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSelectionChanged(
            ObservableBoolean searchVm,
            int fieldId) {
        switch (fieldId) {
            // Slot 5 holds searchEnabled. Bit 0x20 reruns only the closeButton visibility branch.
            case BR.all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.searchViewModel is accepted, and any other id returns false.
        if (BR.searchViewModel == variableId) {
            setSearchViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * @param searchViewModel  The variable to set
     */
    @Override
    public void setSearchViewModel(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
        synchronized (this) {
            // Bit 0x40 is in every field mask, so a new model rereads all six observables and
            // moves their registrations to its fields. It does not rewire the listeners, because
            // only 0x80 does that.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.searchViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes arriving during this pass
        // set bits for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int historyViewShowingViewGone = 0;
        boolean viewModelQueryJavaLangStringLength0 = false;
        int progressBarShowingViewGone = 0;
        SearchViewModel viewModel = searchViewModel;
        int searchButtonShowingViewGone = 0;
        int closeButtonShowingViewGone = 0;
        java.lang.String viewModelSearchTextGet = null;
        int clearButtonShowingViewGone = 0;
        if ((dirtyFlags & 0xffL) != 0) {

            // Example: after historyVisible changes the flags are 0x1. Since 0x1 & 0xc1 is nonzero
            // and 0x1 ANDed with every other mask is 0, only voiceButton's visibility is
            // recomputed.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.historyVisible
                    ObservableBoolean viewModelHistoryVisible = null;
                    if (viewModel != null) {

                        viewModelHistoryVisible = viewModel.historyVisible;
                    }
                    updateRegistration(0, viewModelHistoryVisible);

                    // read viewModel.historyVisible.get()
                    boolean viewModelHistoryVisibleGet = false;
                    if (viewModelHistoryVisible != null) {

                        viewModelHistoryVisibleGet = viewModelHistoryVisible.get();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelHistoryVisibleGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.historyVisible.get() ? View.VISIBLE : View.INVISIBLE
                    historyViewShowingViewGone = ((viewModelHistoryVisibleGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.inProgress
                    ObservableBoolean viewModelInProgress = null;
                    if (viewModel != null) {

                        viewModelInProgress = viewModel.inProgress;
                    }
                    updateRegistration(1, viewModelInProgress);

                    // read viewModel.inProgress.get()
                    boolean viewModelInProgressGet = false;
                    if (viewModelInProgress != null) {

                        viewModelInProgressGet = viewModelInProgress.get();
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelInProgressGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.inProgress.get() ? View.VISIBLE : View.GONE
                    progressBarShowingViewGone = ((viewModelInProgressGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.clearVisible
                    ObservableBoolean viewModelClearVisible = null;
                    if (viewModel != null) {

                        viewModelClearVisible = viewModel.clearVisible;
                    }
                    updateRegistration(2, viewModelClearVisible);

                    // read viewModel.clearVisible.get()
                    boolean viewModelClearVisibleGet = false;
                    if (viewModelClearVisible != null) {

                        viewModelClearVisibleGet = viewModelClearVisible.get();
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelClearVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.clearVisible.get() ? View.VISIBLE : View.INVISIBLE
                    clearButtonShowingViewGone = ((viewModelClearVisibleGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.searchText
                    ObservableField<String> viewModelSearchText = null;
                    if (viewModel != null) {

                        viewModelSearchText = viewModel.searchText;
                    }
                    updateRegistration(3, viewModelSearchText);

                    // read viewModel.searchText.get()
                    if (viewModelSearchText != null) {

                        viewModelSearchTextGet = viewModelSearchText.get();
                    }


                    // read viewModel.searchText.get().length() > 0
                    viewModelQueryJavaLangStringLength0 = (viewModelSearchTextGet != null ? viewModelSearchTextGet.length() : 0) > 0;
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.searching
                    ObservableBoolean viewModelSearching = null;
                    if (viewModel != null) {

                        viewModelSearching = viewModel.searching;
                    }
                    updateRegistration(4, viewModelSearching);

                    // read viewModel.searching.get()
                    boolean viewModelSearchingGet = false;
                    if (viewModelSearching != null) {

                        viewModelSearchingGet = viewModelSearching.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelSearchingGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.searching.get() ? View.VISIBLE : View.INVISIBLE
                    searchButtonShowingViewGone = ((viewModelSearchingGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read viewModel.searchEnabled
                    ObservableBoolean viewModelSearchEnabled = null;
                    if (viewModel != null) {

                        viewModelSearchEnabled = viewModel.searchEnabled;
                    }
                    updateRegistration(5, viewModelSearchEnabled);

                    // read viewModel.searchEnabled.get()
                    boolean viewModelSearchEnabledGet = false;
                    if (viewModelSearchEnabled != null) {

                        viewModelSearchEnabledGet = viewModelSearchEnabled.get();
                    }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelSearchEnabledGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.searchEnabled.get() ? View.VISIBLE : View.INVISIBLE
                    closeButtonShowingViewGone = ((viewModelSearchEnabledGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }
        // Only invalidateAll's bit wires the listeners: back goes to source 1 (goBack), clear to 3
        // (clearSearch), search icon to 4 (submitSearch), voice to 6 (searchPrevious) and close to
        // 5 (searchNext). The input is also capped at 255 characters.
        if ((dirtyFlags & 0x80L) != 0) {

            ViewBindingAdapters.setOnClick(this.backButton, searchClickListener);
            ViewBindingAdapters.setOnClick(this.clearButton, closeClickListener);
            ViewBindingAdapters.setOnClick(this.searchIcon, backClickListener);
                TextViewBindingAdapter.setMaxLength(this.searchInput, 255);
                // The two nulls leave the before-change and after-change callbacks unset.
                // textChangedListener receives the on-change calls, and textWatcher keeps
                // searchText in step with the view.
                TextViewBindingAdapter.setTextWatcher(this.searchInput, null, textChangedListener, null, textWatcher);
            ViewBindingAdapters.setOnClick(this.voiceButton, clearClickListener);
            ViewBindingAdapters.setOnClick(this.closeButton, voiceClickListener);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.clearButton.setVisibility(clearButtonShowingViewGone);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // topLayout2 follows searching and turns INVISIBLE when it is false.
            this.topLayout2.setVisibility(searchButtonShowingViewGone);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // titleBarLayout follows inProgress and turns GONE when it is false.
            this.titleBarLayout.setVisibility(progressBarShowingViewGone);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // This receives true only when searchText is non-empty, as computed in the 0xc8
            // branch.
            ViewBindingAdapters.setEnabledState(this.searchIcon, viewModelQueryJavaLangStringLength0);
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // voiceButton follows historyVisible and turns INVISIBLE when it is false.
            this.voiceButton.setVisibility(historyViewShowingViewGone);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // closeButton follows searchEnabled and turns INVISIBLE when it is false.
            this.closeButton.setVisibility(closeButtonShowingViewGone);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg) {
        // sourceId is the id given to ClickListener in the constructor. Any other id, including 2,
        // falls through with no action.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                SearchViewModel viewModel = searchViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.goBack();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                SearchViewModel viewModel = searchViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clearSearch();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                SearchViewModel viewModel = searchViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.submitSearch();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                SearchViewModel viewModel = searchViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.searchNext();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                SearchViewModel viewModel = searchViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.searchPrevious();
                }
                break;
            }
        }
    }

    /**
     * Called by the listener with source id 2 on every text change. The text, start, before and
     * count arguments pass straight through to the model, and nothing is called while the model is
     * null.
     */
    @Override
    public final void handleTextChanged(int sourceId, java.lang.CharSequence textChangedArg0, int textChangedArg1, int textChangedArg2, int textChangedArg3) {
        // localize variables for thread safety
        // viewModel
        SearchViewModel viewModel = searchViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.onTextChanged(textChangedArg0, textChangedArg1, textChangedArg2, textChangedArg3);
        }
    }
}
