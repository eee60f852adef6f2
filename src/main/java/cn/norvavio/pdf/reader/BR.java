package cn.norvavio.pdf.reader;

/**
 * Binding variable ids of this module, as DataBinderMapperImpl names them. The ids that bindings
 * here use under a second name (BindingIds.*) stand beside the names they share a value with.
 */
public class BR {
    public static final int _all = 0;
    public static final int all = 0;
    public static final int anyFieldId = 0;
    public static final int annotation = 1;
    public static final int annotationListVM = 2;
    public static final int childViewHolder = 3;
    public static final int annotationBottomSheetDialog = 4;
    public static final int annotationInfoEditVM = 5;
    public static final int vm = 6;
    public static final int drawer = 7;
    public static final int viewModel = 8;
    public static final int viewModelId = 8;
    public static final int listVM = 9;
    public static final int groupViewHolder = 10;
    public static final int share = 11;
    public static final int data = 12;
    public static final int memberPrivilege = 13;
    public static final int bean = 14;
    public static final int subEntity = 15;
    public static final int bottomBar = 16;
    public static final int pagePreviewVM = 17;
    public static final int pageSelectVm = 17;
    public static final int bottomBarVM = 18;
    public static final int bottomBarVm = 18;
    public static final int gesture = 19;
    public static final int dialogVM = 20;
    public static final int titleBar = 21;
    public static final int titleBarVM = 21;
    public static final int search = 22;
    public static final int searchViewModel = 22;
    public static final int settingVM = 23;
    public static final int convert2PicVm = 24;
    public static final int thumbnailVM = 25;
    public static final int thumbnailVm = 25;
    public static final int guide = 26;
    public static final int gestureDialog = 26;
}
