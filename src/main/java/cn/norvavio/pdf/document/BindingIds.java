package cn.norvavio.pdf.document;

/**
 * Variable and property ids of this module's bindings (its BR). 0 to 12 follow the names in
 * DataBinderMapperImpl's id table.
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
    public static final int selectionItem = 8;
    public static final int userInfo = 9;
    public static final int cloudModel = 10;
    public static final int item = 11;
    public static final int model = 12;
    public static final int convertViewModel = 13;
    public static final int documentViewModel = 14;
    public static final int itemModel = 15;
    public static final int labelModifyViewModel = 16;
    public static final int labelViewModel = 17;
    public static final int stateId = 18;
}
