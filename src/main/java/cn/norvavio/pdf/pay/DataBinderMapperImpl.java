/*
 * Translates between layout resources and binding objects for the payment screens, dialogs and
 * list items in this package. A caller hands getDataBinder a root view and a layout id. The id is
 * first mapped to a local number from 1 to 30, the view's tag is checked against the tag that
 * layout expects, and the matching binding class is built around the view. getLayoutId runs the
 * other way, from a tag string back to the layout id, and convertBrIdToString turns a small
 * binding-variable id into its name, all from static tables filled once; collectDependencies names
 * the mappers of the modules this one builds on.
 */
package cn.norvavio.pdf.pay;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import cn.norvavio.pdf.pay.binding.ActivityFillSignSubscribeLayoutBinding;
import cn.norvavio.pdf.pay.binding.ActivityFillSubscribeBinding;
import cn.norvavio.pdf.pay.binding.ActivityFillSubscribeFragmentBinding;
import cn.norvavio.pdf.pay.binding.PayTmPayBinding;
import cn.norvavio.pdf.pay.binding.ActivityPdfOrderBinding;
import cn.norvavio.pdf.pay.binding.ActivityPdfPayFontPurchaseBinding;
import cn.norvavio.pdf.pay.binding.ChangePayItemBinding;
import cn.norvavio.pdf.pay.binding.ChangePaymentBinding;
import cn.norvavio.pdf.pay.binding.DialogFileSaveLayoutBinding;
import cn.norvavio.pdf.pay.binding.DialogGooglePlayBinding;
import cn.norvavio.pdf.pay.binding.DialogNoLoginTipLayoutBinding;
import cn.norvavio.pdf.pay.binding.DialogOptimizeGoogleFreeTrailLayoutBinding;
import cn.norvavio.pdf.pay.binding.PayOptimizeBinding;
import cn.norvavio.pdf.pay.binding.DialogOptimizeReportReasonLayoutBinding;
import cn.norvavio.pdf.pay.binding.FileSaveBinding;
import cn.norvavio.pdf.pay.binding.DialogPayEditorBinding;
import cn.norvavio.pdf.pay.binding.DialogPaymentLayoutBinding;
import cn.norvavio.pdf.pay.binding.PdfEditorDialogBinding;
import cn.norvavio.pdf.pay.binding.DialogPdfPayEditorSubscriptionLayoutBinding;
import cn.norvavio.pdf.pay.binding.PrivilegeDescriptionBinding;
import cn.norvavio.pdf.pay.binding.MemberCenterBinding;
import cn.norvavio.pdf.pay.binding.PdfEditorMemberBinding;
import cn.norvavio.pdf.pay.binding.SubscriptionOrderBinding;
import cn.norvavio.pdf.pay.binding.PdfPayFontPreviewItemBinding;
import cn.norvavio.pdf.pay.binding.PdfPayFontPurchaseFontItemBinding;
import cn.norvavio.pdf.pay.binding.PayItemBinding;
import cn.norvavio.pdf.pay.binding.PdfPaySubscriptionOrderItemLayoutBinding;
import cn.norvavio.pdf.pay.binding.PayButtonLayoutBinding;
import cn.norvavio.pdf.pay.binding.PdfEditorSubscriptionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the layouts of this package; it keeps no instance state, so every instance answers
 * the same way from the static tables below.
 */
public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
  /**
   * Maps each R.layout id owned by this package to a local number from 1 to 30 that getDataBinder
   * switches on. SparseIntArray.get returns 0 for a missing key, so 0 must never be used as a
   * local number; it is reserved to mean the layout is not one of these. The initial capacity of
   * 30 matches the 30 entries put below.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(30);
  
  static {
    // The local numbers follow the alphabetical order of the layout names
    // (activity_converter_subscription_layout is 1, view_pay_button_layout is 30), while the put
    // calls run in no particular order, which does not matter for lookup. A new layout needs an
    // entry here, a case in getDataBinder and a tag in InnerLayoutIdLookup, all using the same
    // number and name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.change_payment_method_layout, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_payment_layout, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.fragment_pdf_order_main_layout, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.activity_pdf_pay_editor_subscription_layout, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.fragment_pdf_pay_subscription_member_layout, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_optimize_report_reason_layout, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_pay_editor_pdf_member_layout, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_file_save_layout, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_optimize_pay_layout, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.view_pay_button_layout, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.change_pay_item_layout, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.activity_fill_sign_subscribe_layout, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_pdf_pay_editor_subscription_layout, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.pdf_pay_member_subscription_item, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.pdf_pay_subscription_order_item_layout, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_no_login_tip_layout, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_optimize_google_free_trail_layout, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.activity_pdf_pay_font_purchase, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.pdf_pay_font_preview_item, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_pay_editor_file_save_layout, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.activity_fill_subscribe, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_google_play_premission_layout, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.fragment_pay_privilege_description_layout, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.activity_pay_tm_pay_layout, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.activity_pdf_order_layout, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.pdf_pay_font_purchase_font_item, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.fragment_pdf_subscription_order_layout, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.dialog_pdf_member_layout, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.activity_converter_subscription_layout, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.norvavio.pdf.pay.R.layout.activity_fill_subscribe_fragment, 4);
  }
  
  /**
   * Builds the binding for a single inflated root view. Returns null when the layout id is not in
   * this package's table, and throws when the layout is known but the view's tag is absent or is
   * not the exact tag that layout expects.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_payment_layout gives 19, while any id not put in the table gives 0
    // and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only thing checked to confirm the view came from the expected layout, so
      // for a known layout a missing tag is an error rather than a null result.
      final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case compares the tag with "layout/<layout name>_0" by calling equals on the string
        // constant, which also copes with a tag that is not a String, and then constructs the
        // binding class for that layout. The binding class name does not always follow the layout
        // name: activity_pay_tm_pay_layout gives PayTmPayBinding and dialog_optimize_pay_layout
        // gives PayOptimizeBinding, so the pairing must be read case by case.
        switch(localizedLayoutId) {
      case  1:
        // Trace: R.layout.activity_converter_subscription_layout maps to 1, and a root view tagged
        // "layout/activity_converter_subscription_layout_0" yields a new
        // ConverterSubscriptionBinding, the one class here referred to by full name instead of
        // through an import.
        if ("layout/activity_converter_subscription_layout_0".equals(tag)) {
          return new cn.norvavio.pdf.pay.binding.ConverterSubscriptionBinding(component, view);
        }
        // A known layout with a wrong tag is rejected rather than answered with null, and the
        // message includes the received tag to show what the view actually carried.
        throw new IllegalArgumentException("The tag for activity_converter_subscription_layout is invalid. Received: " + tag);
      case  2:
        if ("layout/activity_fill_sign_subscribe_layout_0".equals(tag)) {
          return new ActivityFillSignSubscribeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fill_sign_subscribe_layout is invalid. Received: " + tag);
      case  3:
        if ("layout/activity_fill_subscribe_0".equals(tag)) {
          return new ActivityFillSubscribeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fill_subscribe is invalid. Received: " + tag);
      case  4:
        if ("layout/activity_fill_subscribe_fragment_0".equals(tag)) {
          return new ActivityFillSubscribeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fill_subscribe_fragment is invalid. Received: " + tag);
      case  5:
        if ("layout/activity_pay_tm_pay_layout_0".equals(tag)) {
          return new PayTmPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_tm_pay_layout is invalid. Received: " + tag);
      case  6:
        if ("layout/activity_pdf_order_layout_0".equals(tag)) {
          return new ActivityPdfOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_order_layout is invalid. Received: " + tag);
      case  7:
        if ("layout/activity_pdf_pay_editor_subscription_layout_0".equals(tag)) {
          return new PdfEditorSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_pay_editor_subscription_layout is invalid. Received: " + tag);
      case  8:
        if ("layout/activity_pdf_pay_font_purchase_0".equals(tag)) {
          return new ActivityPdfPayFontPurchaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_pay_font_purchase is invalid. Received: " + tag);
      case  9:
        if ("layout/change_pay_item_layout_0".equals(tag)) {
          return new ChangePayItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for change_pay_item_layout is invalid. Received: " + tag);
      case  10:
        if ("layout/change_payment_method_layout_0".equals(tag)) {
          return new ChangePaymentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for change_payment_method_layout is invalid. Received: " + tag);
      case  11:
        if ("layout/dialog_file_save_layout_0".equals(tag)) {
          return new DialogFileSaveLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_file_save_layout is invalid. Received: " + tag);
      case  12:
        if ("layout/dialog_google_play_premission_layout_0".equals(tag)) {
          return new DialogGooglePlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_google_play_premission_layout is invalid. Received: " + tag);
      case  13:
        if ("layout/dialog_no_login_tip_layout_0".equals(tag)) {
          return new DialogNoLoginTipLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_login_tip_layout is invalid. Received: " + tag);
      case  14:
        if ("layout/dialog_optimize_google_free_trail_layout_0".equals(tag)) {
          return new DialogOptimizeGoogleFreeTrailLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_optimize_google_free_trail_layout is invalid. Received: " + tag);
      case  15:
        if ("layout/dialog_optimize_pay_layout_0".equals(tag)) {
          return new PayOptimizeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_optimize_pay_layout is invalid. Received: " + tag);
      case  16:
        if ("layout/dialog_optimize_report_reason_layout_0".equals(tag)) {
          return new DialogOptimizeReportReasonLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_optimize_report_reason_layout is invalid. Received: " + tag);
      case  17:
        if ("layout/dialog_pay_editor_file_save_layout_0".equals(tag)) {
          return new FileSaveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pay_editor_file_save_layout is invalid. Received: " + tag);
      case  18:
        if ("layout/dialog_pay_editor_pdf_member_layout_0".equals(tag)) {
          return new DialogPayEditorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pay_editor_pdf_member_layout is invalid. Received: " + tag);
      case  19:
        if ("layout/dialog_payment_layout_0".equals(tag)) {
          return new DialogPaymentLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_payment_layout is invalid. Received: " + tag);
      case  20:
        if ("layout/dialog_pdf_member_layout_0".equals(tag)) {
          return new PdfEditorDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pdf_member_layout is invalid. Received: " + tag);
      case  21:
        if ("layout/dialog_pdf_pay_editor_subscription_layout_0".equals(tag)) {
          return new DialogPdfPayEditorSubscriptionLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pdf_pay_editor_subscription_layout is invalid. Received: " + tag);
      case  22:
        if ("layout/fragment_pay_privilege_description_layout_0".equals(tag)) {
          return new PrivilegeDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_privilege_description_layout is invalid. Received: " + tag);
      case  23:
        if ("layout/fragment_pdf_order_main_layout_0".equals(tag)) {
          // Layout fragment_pdf_order_main_layout (local number 23) is bound by
          // MemberCenterBinding, not by a class named after the layout.
          return new MemberCenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_order_main_layout is invalid. Received: " + tag);
      case  24:
        if ("layout/fragment_pdf_pay_subscription_member_layout_0".equals(tag)) {
          return new PdfEditorMemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_pay_subscription_member_layout is invalid. Received: " + tag);
      case  25:
        if ("layout/fragment_pdf_subscription_order_layout_0".equals(tag)) {
          return new SubscriptionOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_subscription_order_layout is invalid. Received: " + tag);
      case  26:
        if ("layout/pdf_pay_font_preview_item_0".equals(tag)) {
          return new PdfPayFontPreviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_pay_font_preview_item is invalid. Received: " + tag);
      case  27:
        if ("layout/pdf_pay_font_purchase_font_item_0".equals(tag)) {
          return new PdfPayFontPurchaseFontItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_pay_font_purchase_font_item is invalid. Received: " + tag);
      case  28:
        if ("layout/pdf_pay_member_subscription_item_0".equals(tag)) {
          return new PayItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_pay_member_subscription_item is invalid. Received: " + tag);
      case  29:
        if ("layout/pdf_pay_subscription_order_item_layout_0".equals(tag)) {
          return new PdfPaySubscriptionOrderItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_pay_subscription_order_item_layout is invalid. Received: " + tag);
      case  30:
        if ("layout/view_pay_button_layout_0".equals(tag)) {
          // Local number 30 is the highest in use; a new layout needs a number not yet taken here,
          // since a duplicate case label does not compile.
          return new PayButtonLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_pay_button_layout is invalid. Received: " + tag);
    }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every case from 1
    // to 30 either returns a binding or throws. Null tells the caller that this mapper does not
    // own the layout.
    return null;
  }
  
  /**
   * Variant for a layout whose inflation produced several root views; only the first view's tag is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no view to read a tag from, so it is answered with null before any
    // lookup, which also keeps views[0] from throwing an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view variant: 0 means the layout does not belong to this package.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root must carry a tag; if it is missing, the call throws just as in the
      // single-view case.
      final Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch(localizedLayoutId) {
    }
    }
    return null;
  }
  
  /**
   * Reverse of the tag check in getDataBinder. It turns a tag such as
   * "layout/view_pay_button_layout_0" into R.layout.view_pay_button_layout, which getDataBinder
   * then maps to local number 30 and PayButtonLayoutBinding.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null input gives 0, the same value an unknown tag gives, so a caller cannot tell the two
    // apart and must treat 0 as no layout.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag not in the table. The null check avoids a
    // NullPointerException from unboxing and turns the miss into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  /**
   * Turns a numeric binding-variable id into its name using InnerBrLookup; for example, 5 gives
   * "viewModel" and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so any id outside 0 to 7 comes
    // back as null rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  
  /**
   * Lists the mappers of the modules whose layouts and variables this package depends on, so they
   * can be consulted alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list holding two new mapper instances is built on every call; the capacity of 2
    // matches the two entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The mapper from the cn.norvavio.pdf.share package comes first, followed by the data binding
    // library's base adapters mapper.
    result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Holds the id-to-name table for binding variables. As a nested class, its static block runs
   * only when sKeys is first read, so the table is built on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Eight ids, 0 to 7, are put below; the capacity of 9 only sizes the backing arrays and does
     * not limit how many entries fit.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);
    
      static {
        // The keys run without gaps from 0 to 7, but because they sit in a SparseArray, a missing
        // id would simply resolve to null rather than shift the others.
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
  
  /**
   * Holds the tag-to-layout table used by getLayoutId. Like InnerBrLookup, it is built only when
   * sKeys is first accessed.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 30 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);
    
      static {
        // Each key is the exact tag string that the matching case in getDataBinder compares
        // against. Renaming a layout means changing both places, or the round trip from tag to
        // layout id to binding breaks. Unlike INTERNAL_LAYOUT_ID_LOOKUP, these entries are put in
        // alphabetical order, matching the local numbers 1 to 30.
        sKeys.put("layout/activity_converter_subscription_layout_0", cn.norvavio.pdf.pay.R.layout.activity_converter_subscription_layout);
          sKeys.put("layout/activity_fill_sign_subscribe_layout_0", cn.norvavio.pdf.pay.R.layout.activity_fill_sign_subscribe_layout);
          sKeys.put("layout/activity_fill_subscribe_0", cn.norvavio.pdf.pay.R.layout.activity_fill_subscribe);
          sKeys.put("layout/activity_fill_subscribe_fragment_0", cn.norvavio.pdf.pay.R.layout.activity_fill_subscribe_fragment);
          sKeys.put("layout/activity_pay_tm_pay_layout_0", cn.norvavio.pdf.pay.R.layout.activity_pay_tm_pay_layout);
          sKeys.put("layout/activity_pdf_order_layout_0", cn.norvavio.pdf.pay.R.layout.activity_pdf_order_layout);
          sKeys.put("layout/activity_pdf_pay_editor_subscription_layout_0", cn.norvavio.pdf.pay.R.layout.activity_pdf_pay_editor_subscription_layout);
          sKeys.put("layout/activity_pdf_pay_font_purchase_0", cn.norvavio.pdf.pay.R.layout.activity_pdf_pay_font_purchase);
          sKeys.put("layout/change_pay_item_layout_0", cn.norvavio.pdf.pay.R.layout.change_pay_item_layout);
          sKeys.put("layout/change_payment_method_layout_0", cn.norvavio.pdf.pay.R.layout.change_payment_method_layout);
          sKeys.put("layout/dialog_file_save_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_file_save_layout);
          sKeys.put("layout/dialog_google_play_premission_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_google_play_premission_layout);
          sKeys.put("layout/dialog_no_login_tip_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_no_login_tip_layout);
          sKeys.put("layout/dialog_optimize_google_free_trail_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_optimize_google_free_trail_layout);
          sKeys.put("layout/dialog_optimize_pay_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_optimize_pay_layout);
          sKeys.put("layout/dialog_optimize_report_reason_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_optimize_report_reason_layout);
          sKeys.put("layout/dialog_pay_editor_file_save_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_pay_editor_file_save_layout);
          sKeys.put("layout/dialog_pay_editor_pdf_member_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_pay_editor_pdf_member_layout);
          sKeys.put("layout/dialog_payment_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_payment_layout);
          sKeys.put("layout/dialog_pdf_member_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_pdf_member_layout);
          sKeys.put("layout/dialog_pdf_pay_editor_subscription_layout_0", cn.norvavio.pdf.pay.R.layout.dialog_pdf_pay_editor_subscription_layout);
          sKeys.put("layout/fragment_pay_privilege_description_layout_0", cn.norvavio.pdf.pay.R.layout.fragment_pay_privilege_description_layout);
          sKeys.put("layout/fragment_pdf_order_main_layout_0", cn.norvavio.pdf.pay.R.layout.fragment_pdf_order_main_layout);
          sKeys.put("layout/fragment_pdf_pay_subscription_member_layout_0", cn.norvavio.pdf.pay.R.layout.fragment_pdf_pay_subscription_member_layout);
          sKeys.put("layout/fragment_pdf_subscription_order_layout_0", cn.norvavio.pdf.pay.R.layout.fragment_pdf_subscription_order_layout);
          sKeys.put("layout/pdf_pay_font_preview_item_0", cn.norvavio.pdf.pay.R.layout.pdf_pay_font_preview_item);
          sKeys.put("layout/pdf_pay_font_purchase_font_item_0", cn.norvavio.pdf.pay.R.layout.pdf_pay_font_purchase_font_item);
          sKeys.put("layout/pdf_pay_member_subscription_item_0", cn.norvavio.pdf.pay.R.layout.pdf_pay_member_subscription_item);
          sKeys.put("layout/pdf_pay_subscription_order_item_layout_0", cn.norvavio.pdf.pay.R.layout.pdf_pay_subscription_order_item_layout);
          sKeys.put("layout/view_pay_button_layout_0", cn.norvavio.pdf.pay.R.layout.view_pay_button_layout);
      }
  }
}
