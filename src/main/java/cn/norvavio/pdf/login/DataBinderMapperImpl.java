/*
 * Maps layout ids and root view tags to the binding classes of the login module's six layouts.
 * getDataBinder turns a resource layout id into a local key through layoutKeys. It then checks
 * that the root view's tag is that layout's "layout/<name>_0" string before building the binding,
 * and returns null for layouts outside this module. getLayoutId goes the other way, from tag
 * string to layout id. convertBrIdToString turns a variable id into its name, using the same ids
 * as BR. collectDependencies names the pay, share and base-adapter mappers so their layouts are
 * covered too.
 */
package cn.norvavio.pdf.login;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.login.databinding.EmailLoginBindingImpl;
import cn.norvavio.pdf.login.databinding.LoginActivityBindingImpl;
import cn.norvavio.pdf.login.databinding.LoginBindingImpl;
import cn.norvavio.pdf.login.databinding.RegisterBindingImpl;
import cn.norvavio.pdf.login.databinding.ThirdPartyLoginBindingImpl;
import cn.norvavio.pdf.login.databinding.UserAccountBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local keys start at 1 because SparseIntArray.get returns 0 for an id it does not hold, and 0
     * must mean "not a layout of this module".
     */
    private static final int LAYOUT_ACTIVITYLOGINEMAILRESIGNLAYOUT = 1;
    private static final int LAYOUT_ACTIVITYLOGINMAINLAYOUT = 2;
    private static final int LAYOUT_ACTIVITYREGISTERLOGINLAYOUT = 3;
    private static final int LAYOUT_DIALOGLOGINTHIRDLAYOUT = 4;
    private static final int LAYOUT_LOGINEMAILLOGINFRAGMENTLAYOUT = 5;
    private static final int LAYOUT_LOGINMAINLOGINFRAGMENTLAYOUT = 6;

    /**
     * Initial capacity 6 matches the six layouts put in below.
     */
    private static final SparseIntArray layoutKeys = new SparseIntArray(6);

    static {
        layoutKeys.put(R.layout.activity_login_email_re_sign_layout, LAYOUT_ACTIVITYLOGINEMAILRESIGNLAYOUT);
        layoutKeys.put(R.layout.activity_login_main_layout, LAYOUT_ACTIVITYLOGINMAINLAYOUT);
        layoutKeys.put(R.layout.activity_register_login_layout, LAYOUT_ACTIVITYREGISTERLOGINLAYOUT);
        layoutKeys.put(R.layout.dialog_login_third_layout, LAYOUT_DIALOGLOGINTHIRDLAYOUT);
        layoutKeys.put(R.layout.login_email_login_fragment_layout, LAYOUT_LOGINEMAILLOGINFRAGMENTLAYOUT);
        layoutKeys.put(R.layout.login_main_login_fragment_layout, LAYOUT_LOGINMAINLOGINFRAGMENTLAYOUT);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new cn.norvavio.pdf.pay.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an unknown layout id this gives 0, which fails the test below and falls through to
        // the final null.
        int localizedLayoutId = layoutKeys.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag selects the binding variant, so an untagged root of a known layout is an
            // error rather than a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own "_0" tag and throws otherwise. For example, a view
            // inflated from activity_login_main_layout with tag
            // "layout/activity_login_main_layout_0" yields a LoginActivityBindingImpl, while the
            // same layout carrying another layout's tag throws IllegalArgumentException.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYLOGINEMAILRESIGNLAYOUT: {
                    if("layout/activity_login_email_re_sign_layout_0".equals(tag)) {
                        return new UserAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_email_re_sign_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGINMAINLAYOUT: {
                    if("layout/activity_login_main_layout_0".equals(tag)) {
                        return new LoginActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_main_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTERLOGINLAYOUT: {
                    if("layout/activity_register_login_layout_0".equals(tag)) {
                        return new RegisterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_register_login_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLOGINTHIRDLAYOUT: {
                    if("layout/dialog_login_third_layout_0".equals(tag)) {
                        return new ThirdPartyLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_login_third_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_LOGINEMAILLOGINFRAGMENTLAYOUT: {
                    if("layout/login_email_login_fragment_layout_0".equals(tag)) {
                        return new EmailLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_email_login_fragment_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_LOGINMAINLOGINFRAGMENTLAYOUT: {
                    if("layout/login_main_login_fragment_layout_0".equals(tag)) {
                        return new LoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_main_login_fragment_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids not held in layoutKeys.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root variant: a null or empty array gives null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutKeys.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No case is listed here, so for a known layout whose first view is tagged the result
            // is still null; an untagged first view still throws.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and an unknown tag give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id not put in below, so ids outside 0 to 7 give
        // null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    private static class InnerBrLookup {
        /**
         * Entries mirror the BR constants one for one, id to field name.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(9);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "vm");
            sKeys.put(2, "share");
            sKeys.put(3, "data");
            sKeys.put(4, "memberPrivilege");
            sKeys.put(5, "viewModel");
            sKeys.put(6, "bean");
            sKeys.put(7, "subEntity");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Keys are the same root tag strings that getDataBinder checks; values are the resource
         * layout ids.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/activity_login_email_re_sign_layout_0", R.layout.activity_login_email_re_sign_layout);
            sKeys.put("layout/activity_login_main_layout_0", R.layout.activity_login_main_layout);
            sKeys.put("layout/activity_register_login_layout_0", R.layout.activity_register_login_layout);
            sKeys.put("layout/dialog_login_third_layout_0", R.layout.dialog_login_third_layout);
            sKeys.put("layout/login_email_login_fragment_layout_0", R.layout.login_email_login_fragment_layout);
            sKeys.put("layout/login_main_login_fragment_layout_0", R.layout.login_main_login_fragment_layout);
        }
    }
}
