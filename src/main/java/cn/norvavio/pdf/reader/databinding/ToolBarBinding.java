package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.toolbar.bottombar.BottomBarVM;
import cn.norvavio.pdf.reader.shell.toolbar.titlebar.TitleBarVM;

/**
 * Binding for layout/pdf_toolbar_layout; ToolbarLayoutBinding fills it.
 */
public abstract class ToolBarBinding extends ViewDataBinding {

    public final View scrimView;
    public final LinearLayout topBar;
    public final View topBarBackground;
    public final ImageView backIcon;
    public final TextView titleText;
    public final TextView fileNameText;
    public final TextView pageCountText;
    public final ImageView searchIcon;
    public final ImageView outlineIcon;
    public final ImageView bookmarkIcon;
    public final ImageView shareIcon;
    public final ImageView menuIcon;
    public final LinearLayout bottomBar;
    public final View bottomBarBackground;
    public final ImageView annotationIcon;
    public final ImageView toolsIcon;
    public final ImageView readModeIcon;
    public final ImageView settingsIcon;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final ViewStubProxy toastStub;
    @Bindable
    protected TitleBarVM titleBarVM;
    @Bindable
    protected BottomBarVM bottomBarVM;

    protected ToolBarBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            View scrimView,
            LinearLayout topBar,
            View topBarBackground,
            ImageView backIcon,
            TextView titleText,
            TextView fileNameText,
            TextView pageCountText,
            ImageView searchIcon,
            ImageView outlineIcon,
            ImageView bookmarkIcon,
            ImageView shareIcon,
            ImageView menuIcon,
            LinearLayout bottomBar,
            View bottomBarBackground,
            ImageView annotationIcon,
            ImageView toolsIcon,
            ImageView readModeIcon,
            ImageView settingsIcon,
            TextView primaryText,
            TextView secondaryText,
            ViewStubProxy toastStub) {
        super(bindingComponent, root, localFieldCount);
        this.scrimView = scrimView;
        this.topBar = topBar;
        this.topBarBackground = topBarBackground;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.fileNameText = fileNameText;
        this.pageCountText = pageCountText;
        this.searchIcon = searchIcon;
        this.outlineIcon = outlineIcon;
        this.bookmarkIcon = bookmarkIcon;
        this.shareIcon = shareIcon;
        this.menuIcon = menuIcon;
        this.bottomBar = bottomBar;
        this.bottomBarBackground = bottomBarBackground;
        this.annotationIcon = annotationIcon;
        this.toolsIcon = toolsIcon;
        this.readModeIcon = readModeIcon;
        this.settingsIcon = settingsIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.toastStub = toastStub;
    }

    public abstract void setTitleBarVM(TitleBarVM titleBarVM);

    public TitleBarVM getTitleBarVM() {
        return titleBarVM;
    }

    public abstract void setBottomBarVM(BottomBarVM bottomBarVM);

    public BottomBarVM getBottomBarVM() {
        return bottomBarVM;
    }
}
