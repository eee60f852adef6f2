/*
 * Abstract base for the search bar binding. It keeps the search controls passed in by
 * SearchBindingImpl and a @Bindable SearchViewModel that the subclass assigns through
 * setSearchViewModel before binding.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.reader.shell.search.SearchViewModel;

public abstract class SearchBaseBinding extends ViewDataBinding {

    // fields
    public final ImageView backButton;
    public final ImageView clearButton;
    public final ImageView searchIcon;
    public final EditText searchInput;
    public final ImageView voiceButton;
    public final ImageView closeButton;
    /**
     * topLayout comes from the top_layout id, while the subclass holds a different LinearLayout as
     * topLayout2.
     */
    public final LinearLayout topLayout;
    /**
     * Written only by the subclass's setSearchViewModel, which then notifies BR.searchViewModel
     * and requests a rebind.
     */
    @Bindable
    protected SearchViewModel searchViewModel;
    // end fields

    protected SearchBaseBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView backButton,
            ImageView clearButton,
            FrameLayout titleLayout,
            ImageView searchIcon,
            EditText searchInput,
            ImageView voiceButton,
            ImageView closeButton,
            LinearLayout topLayout) {
        // titleLayout is accepted as an argument but is not stored in any field here.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.voiceButton = voiceButton;
        this.closeButton = closeButton;
        this.topLayout = topLayout;
    }

    public abstract void setSearchViewModel(SearchViewModel searchViewModel);
}
