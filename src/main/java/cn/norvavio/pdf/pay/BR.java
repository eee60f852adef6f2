package cn.norvavio.pdf.pay;

/**
 * Binding variable ids of the pay layouts, in the order of DataBinderMapperImpl's lookup; item,
 * productViewModel and subscriptionInfo follow the ones listed there.
 */
public class BR {
    public static final int _all = 0;
    public static final int vm = 1;
    public static final int share = 2;
    public static final int data = 3;
    public static final int memberPrivilege = 4;
    public static final int viewModel = 5;
    public static final int bean = 6;
    public static final int subEntity = 7;
    public static final int item = 8;
    public static final int productViewModel = 9;
    public static final int subscriptionInfo = 10;
}
