/*
 * Maps data binding layouts of the user module to their binding classes. getDataBinder converts a
 * layout resource id into an internal index through INTERNAL_LAYOUT_ID_LOOKUP, checks that the
 * root view's tag is exactly the expected string, and constructs the binding fixed for that index.
 * getLayoutId does the reverse lookup, from tag string to layout id. convertBrIdToString turns
 * binding property ids into names. collectDependencies lists the mappers of the other modules.
 */
package cn.norvavio.pdf.user;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.user.databinding.ActivityHomeAboutBackProblemBindingImpl;
import cn.norvavio.pdf.user.databinding.ActivityUserReSignLayoutBinding;
import cn.norvavio.pdf.user.databinding.ActivityWpsPdfLoginLayoutBinding;
import cn.norvavio.pdf.user.databinding.HomeAboutBinding;
import cn.norvavio.pdf.user.databinding.ConverterFeedBackProblemBinding;
import cn.norvavio.pdf.user.databinding.ConverterMineBinding;
import cn.norvavio.pdf.user.databinding.FragmentMineLayoutBindingImpl;
import cn.norvavio.pdf.user.databinding.ToolbarBindingImpl;
import cn.norvavio.pdf.user.databinding.UserInfoBinding;
import cn.norvavio.pdf.user.databinding.ItemSingleSelectionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indices run from 1 to 10 and serve only as switch keys in getDataBinder. They must
   * stay positive, because a lookup result of 0 means the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYBASEUSERABOUTBACKPROBLEM = 1;

  private static final int LAYOUT_ACTIVITYCLEARUSERINFOLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYHOMEABOUT = 3;

  private static final int LAYOUT_ACTIVITYHOMEABOUTBACKPROBLEM = 4;

  private static final int LAYOUT_ACTIVITYUSERINFOLAYOUT = 5;

  private static final int LAYOUT_FRAGMENTCONVERTERMINELAYOUT = 6;

  private static final int LAYOUT_FRAGMENTMINELAYOUT = 7;

  private static final int LAYOUT_USERSINGLESELECTIONITEM = 8;

  private static final int LAYOUT_ACTIVITYUSERRESIGNLAYOUT = 9;

  private static final int LAYOUT_ACTIVITYWPSPDFLOGINLAYOUT = 10;

  /**
   * Each layout id in the user module maps to one internal index. SparseIntArray.get returns 0 for
   * an id that was never put. The capacity of 8 is only a starting size; the array grows to hold
   * all ten entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_user_about_back_problem, LAYOUT_ACTIVITYBASEUSERABOUTBACKPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clear_user_info_layout, LAYOUT_ACTIVITYCLEARUSERINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_about, LAYOUT_ACTIVITYHOMEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_about_back_problem, LAYOUT_ACTIVITYHOMEABOUTBACKPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info_layout, LAYOUT_ACTIVITYUSERINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_converter_mine_layout, LAYOUT_FRAGMENTCONVERTERMINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_layout, LAYOUT_FRAGMENTMINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_single_selection_item, LAYOUT_USERSINGLESELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_re_sign_layout, LAYOUT_ACTIVITYUSERRESIGNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wps_pdf_login_layout, LAYOUT_ACTIVITYWPSPDFLOGINLAYOUT);
  }

  /**
   * Maps property ids to their names for convertBrIdToString. Id 0 is the "_all" entry, and ids 1
   * to 9 are the module's bindable properties. Any id not put here, such as 10, yields null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
      sKeys.put(2, "share");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "data");
      sKeys.put(5, "memberPrivilege");
      sKeys.put(6, "bean");
      sKeys.put(7, "subEntity");
      sKeys.put(8, "selectionItem");
      sKeys.put(9, "userInfo");
    }
  }

  /**
   * Maps each tag string to its layout id for getLayoutId. The keys are the same "layout/<name>_0"
   * strings that getDataBinder demands on the root view, so the two tables must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_base_user_about_back_problem_0", R.layout.activity_base_user_about_back_problem);
      sKeys.put("layout/activity_clear_user_info_layout_0", R.layout.activity_clear_user_info_layout);
      sKeys.put("layout/activity_home_about_0", R.layout.activity_home_about);
      sKeys.put("layout/activity_home_about_back_problem_0", R.layout.activity_home_about_back_problem);
      sKeys.put("layout/activity_user_info_layout_0", R.layout.activity_user_info_layout);
      sKeys.put("layout/fragment_converter_mine_layout_0", R.layout.fragment_converter_mine_layout);
      sKeys.put("layout/fragment_mine_layout_0", R.layout.fragment_mine_layout);
      sKeys.put("layout/user_single_selection_item_0", R.layout.user_single_selection_item);
      sKeys.put("layout/activity_user_re_sign_layout_0", R.layout.activity_user_re_sign_layout);
      sKeys.put("layout/activity_wps_pdf_login_layout_0", R.layout.activity_wps_pdf_login_layout);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resolves the resource id to an internal index. An id from another module gives 0, skips the
    // switch and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the layout is known to be one of ours, a missing tag is an error rather than a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag for its layout and builds the binding class named in
      // that case. Any other tag throws IllegalArgumentException with the received tag in the
      // message. Which class is built comes from the case body, not from the layout name. For
      // example, activity_base_user_about_back_problem builds ConverterFeedBackProblemBinding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEUSERABOUTBACKPROBLEM: {
          if ("layout/activity_base_user_about_back_problem_0".equals(tag)) {
            return new ConverterFeedBackProblemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_user_about_back_problem is invalid. Received: " + tag);
        }
        // This case builds ToolbarBindingImpl for activity_clear_user_info_layout. A maintainer
        // changing either the layout or the binding class must keep this pairing in step.
        case  LAYOUT_ACTIVITYCLEARUSERINFOLAYOUT: {
          if ("layout/activity_clear_user_info_layout_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clear_user_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEABOUT: {
          if ("layout/activity_home_about_0".equals(tag)) {
            return new HomeAboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEABOUTBACKPROBLEM: {
          if ("layout/activity_home_about_back_problem_0".equals(tag)) {
            return new ActivityHomeAboutBackProblemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_about_back_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFOLAYOUT: {
          if ("layout/activity_user_info_layout_0".equals(tag)) {
            return new UserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERTERMINELAYOUT: {
          if ("layout/fragment_converter_mine_layout_0".equals(tag)) {
            return new ConverterMineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_converter_mine_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINELAYOUT: {
          if ("layout/fragment_mine_layout_0".equals(tag)) {
            return new FragmentMineLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSINGLESELECTIONITEM: {
          if ("layout/user_single_selection_item_0".equals(tag)) {
            return new ItemSingleSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_single_selection_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERRESIGNLAYOUT: {
          if ("layout/activity_user_re_sign_layout_0".equals(tag)) {
            return new ActivityUserReSignLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_re_sign_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWPSPDFLOGINLAYOUT: {
          if ("layout/activity_wps_pdf_login_layout_0".equals(tag)) {
            return new ActivityWpsPdfLoginLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wps_pdf_login_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup, since every internal index has a case
    // that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This is the variant for layouts with several root views. A null or empty array returns null
    // before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a valid tag ends at return null after
      // the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag absent from the table both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, and that null is returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the login, pay and share module mappers and the library's base adapters mapper. The
    // capacity of 4 matches these four entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new cn.norvavio.pdf.login.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.pay.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
