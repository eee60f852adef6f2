package cn.norvavio.pdf.cloud;

/**
 * Binding variable ids of the cloud layouts, as DataBinderMapperImpl's lookup lists them.
 */
public class BR {
    public static final int _all = 0;
    public static final int vm = 1;
    public static final int share = 2;
    public static final int viewModel = 3;
}
