package cn.norvavio.pdf.login;

/**
 * The two state values 0 and 8, and the variable ids in the order of DataBinderMapperImpl's lookup.
 */
public class BR {
    public static final int DEFAULT_STATE = 0;
    public static final int ACTIVE_STATE = 8;
    public static final int _all = 0;
    public static final int vm = 1;
    public static final int share = 2;
    public static final int data = 3;
    public static final int memberPrivilege = 4;
    public static final int viewModel = 5;
    public static final int bean = 6;
    public static final int subEntity = 7;
}
