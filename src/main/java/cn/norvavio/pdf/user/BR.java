package cn.norvavio.pdf.user;

/**
 * Binding variable ids of the user layouts, as DataBinderMapperImpl's InnerBrLookup lists them.
 */
public class BR {
    public static final int _all = 0;
    public static final int vm = 1;
    public static final int share = 2;
    public static final int viewModel = 3;
    public static final int data = 4;
    public static final int memberPrivilege = 5;
    public static final int bean = 6;
    public static final int subEntity = 7;
    public static final int selectionItem = 8;
    public static final int userInfo = 9;
}
