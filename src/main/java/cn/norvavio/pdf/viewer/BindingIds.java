package cn.norvavio.pdf.viewer;

/**
 * Binding variable ids of this module (its BR). 0 to 15 follow the names in
 * DataBinderMapperImpl's id table; the names the bindings here use for the same variables stand
 * beside them with the same value.
 */
public class BindingIds {
    public static final int _all = 0;
    public static final int all = 0;
    public static final int vm = 1;
    public static final int share = 2;
    public static final int viewModel = 3;
    public static final int data = 4;
    public static final int memberPrivilege = 5;
    public static final int bean = 6;
    public static final int subEntity = 7;
    public static final int annotation = 8;
    public static final int annotationState = 8;
    public static final int annotationListVM = 9;
    public static final int annotationViewModel = 9;
    public static final int childViewHolder = 10;
    public static final int viewHolder = 10;
    public static final int annotationBottomSheetDialog = 11;
    public static final int annotationInfoEditVM = 12;
    public static final int infoViewModel = 12;
    public static final int drawer = 13;
    public static final int drawerViewModel = 13;
    public static final int listVM = 14;
    public static final int listViewModel = 14;
    public static final int groupViewHolder = 15;
    public static final int groupHolder = 15;
    public static final int outlineViewModel = 16;
    public static final int saveViewModel = 17;
}
