package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.toolbar.bottombar.BottomBarVM;
import cn.norvavio.pdf.reader.shell.toolbar.titlebar.TitleBarVM;

/**
 * Fills ToolBarBinding from layout/pdf_toolbar_layout: the root is slot 0 and each view with an id takes the next slot.
 */
public class ToolbarLayoutBinding extends ToolBarBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.scrim_view, 1);
        viewIdMap.put(R.id.top_bar, 2);
        viewIdMap.put(R.id.top_bar_background, 3);
        viewIdMap.put(R.id.back_icon, 4);
        viewIdMap.put(R.id.title_text, 5);
        viewIdMap.put(R.id.file_name_text, 6);
        viewIdMap.put(R.id.page_count_text, 7);
        viewIdMap.put(R.id.search_icon, 8);
        viewIdMap.put(R.id.outline_icon, 9);
        viewIdMap.put(R.id.bookmark_icon, 10);
        viewIdMap.put(R.id.share_icon, 11);
        viewIdMap.put(R.id.menu_icon, 12);
        viewIdMap.put(R.id.bottom_bar, 13);
        viewIdMap.put(R.id.bottom_bar_background, 14);
        viewIdMap.put(R.id.annotation_icon, 15);
        viewIdMap.put(R.id.tools_icon, 16);
        viewIdMap.put(R.id.read_mode_icon, 17);
        viewIdMap.put(R.id.settings_icon, 18);
        viewIdMap.put(R.id.primary_text, 19);
        viewIdMap.put(R.id.secondary_text, 20);
        viewIdMap.put(R.id.toast_stub, 21);
    }

    private long dirtyFlags = -1L;

    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includedLayouts, viewIdMap));
    }

    private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (LinearLayout) bindings[2],
                (View) bindings[3],
                (ImageView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (LinearLayout) bindings[13],
                (View) bindings[14],
                (ImageView) bindings[15],
                (ImageView) bindings[16],
                (ImageView) bindings[17],
                (ImageView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                new ViewStubProxy((ViewStub) bindings[21]));
        this.toastStub.setContainingBinding(this);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.titleBarVM == variableId) {
            setTitleBarVM((TitleBarVM) variable);
        } else if (BR.bottomBarVM == variableId) {
            setBottomBarVM((BottomBarVM) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTitleBarVM(TitleBarVM titleBarVM) {
        this.titleBarVM = titleBarVM;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.titleBarVM);
        super.requestRebind();
    }

    @Override
    public void setBottomBarVM(BottomBarVM bottomBarVM) {
        this.bottomBarVM = bottomBarVM;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.bottomBarVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final TitleBarVM titleBarVM = this.titleBarVM;
        final BottomBarVM bottomBarVM = this.bottomBarVM;
        if (dirtyFlags != 0) {
            TextViewBindingAdapter.setText(fileNameText, titleBarVM == null ? null : titleBarVM.getFileName());
            TextViewBindingAdapter.setText(pageCountText, titleBarVM == null ? null : titleBarVM.getPageCount());
            backIcon.setOnClickListener(titleBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleBarVM.close();
                }
            });
            searchIcon.setOnClickListener(titleBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleBarVM.openSearch();
                }
            });
            outlineIcon.setOnClickListener(titleBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleBarVM.showOutline();
                }
            });
            bookmarkIcon.setOnClickListener(titleBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleBarVM.showDocumentProperties();
                }
            });
            shareIcon.setOnClickListener(titleBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleBarVM.share();
                }
            });
            menuIcon.setOnClickListener(titleBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleBarVM.onMoreClicked(v);
                }
            });
            annotationIcon.setOnClickListener(bottomBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomBarVM.onAnnotationClicked();
                }
            });
            toolsIcon.setOnClickListener(bottomBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomBarVM.showToolDialog();
                }
            });
            readModeIcon.setOnClickListener(bottomBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomBarVM.onReadModeClicked();
                }
            });
            settingsIcon.setOnClickListener(bottomBarVM == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomBarVM.showSettings();
                }
            });
        }
    }
}
