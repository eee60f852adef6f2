/*
 * Maps this module's sixteen data-bound layouts to their generated binding classes for the Android
 * data binding runtime. A layout resource id is first turned into a private index from 1 to 16
 * through a SparseIntArray. getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the binding, throwing on a missing or different tag.
 * getLayoutId looks up a resource id from a tag string, convertBrIdToString names the binding
 * variable ids, and collectDependencies chains the library's base adapters mapper. The three
 * tables have to stay in step: a layout added to one but not the others is either ignored or
 * rejected.
 */
package cn.norvavio.pdf.share;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.share.databinding.AdsPrivacyBinding;
import cn.norvavio.pdf.share.databinding.AdsPromptBinding;
import cn.norvavio.pdf.share.databinding.AdsSettingBinding;
import cn.norvavio.pdf.share.databinding.DebugPanelBinding;
import cn.norvavio.pdf.share.databinding.FileListItemBinding;
import cn.norvavio.pdf.share.databinding.PinCodeBinding;
import cn.norvavio.pdf.share.databinding.ProgressBinding;
import cn.norvavio.pdf.share.databinding.ProgressCancelBinding;
import cn.norvavio.pdf.share.databinding.ScanCloseBinding;
import cn.norvavio.pdf.share.databinding.ShareDialogBinding;
import cn.norvavio.pdf.share.databinding.ShareItemBinding;
import cn.norvavio.pdf.share.databinding.SignCloudBinding;
import cn.norvavio.pdf.share.databinding.SignInOptionsBinding;
import cn.norvavio.pdf.share.databinding.SubTitleDialogBinding;
import cn.norvavio.pdf.share.databinding.TitleBarBinding;
import cn.norvavio.pdf.share.databinding.WelcomeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for unknown keys, and getDataBinder
   * treats 0 as a layout that is not from this module.
   */
  private static final int LAYOUT_ADSSETTINGDIALOG = 1;

  private static final int LAYOUT_CIRCLEPROGRESSLAYOUT = 2;

  private static final int LAYOUT_DIALOGINPUTPINCODE = 3;

  private static final int LAYOUT_DOWNLOADPROMPT = 4;

  private static final int LAYOUT_GDPRFULLDIALOG = 5;

  private static final int LAYOUT_GDPRHALFDIALOG = 6;

  private static final int LAYOUT_PDFACTIVITYDEBUGLAYOUT = 7;

  private static final int LAYOUT_PRIVACYDIALOG = 8;

  private static final int LAYOUT_PRIVACYSELECTDIALOG = 9;

  private static final int LAYOUT_PUBLICTOOLBARLAYOUT = 10;

  private static final int LAYOUT_SHAREACTIONLAYOUT = 11;

  private static final int LAYOUT_SHAREDIALOGLAYOUT = 12;

  private static final int LAYOUT_SHAREITEMLAYOUT = 13;

  private static final int LAYOUT_SIGNCANDIALOG = 14;

  private static final int LAYOUT_TTFPROMPTDIALOG = 15;

  private static final int LAYOUT_WPSCLOUDINTRODUCEDIALOGLAYOUT = 16;

  /**
   * Sized for the sixteen layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_setting_dialog, LAYOUT_ADSSETTINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.circle_progress_layout, LAYOUT_CIRCLEPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_pincode, LAYOUT_DIALOGINPUTPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_prompt, LAYOUT_DOWNLOADPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gdpr_full_dialog, LAYOUT_GDPRFULLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gdpr_half_dialog, LAYOUT_GDPRHALFDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_activity_debug_layout, LAYOUT_PDFACTIVITYDEBUGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_dialog, LAYOUT_PRIVACYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_select_dialog, LAYOUT_PRIVACYSELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.public_toolbar_layout, LAYOUT_PUBLICTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_action_layout, LAYOUT_SHAREACTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_dialog_layout, LAYOUT_SHAREDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_item_layout, LAYOUT_SHAREITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_can_dialog, LAYOUT_SIGNCANDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ttf_prompt_dialog, LAYOUT_TTFPROMPTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wps_cloud_introduce_dialog_layout, LAYOUT_WPSCLOUDINTRODUCEDIALOGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unregistered layouts give 0 and fall through to the null return, leaving them to other
    // mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what names the inflated layout variant; without it no binding can be chosen, so
      // this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADSSETTINGDIALOG: {
          // Only the exact tag string passes; any other tag on this layout reaches the
          // IllegalArgumentException below.
          if ("layout/ads_setting_dialog_0".equals(tag)) {
            // ads_setting_dialog is bound with SignInOptionsBinding.
            return new SignInOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_setting_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CIRCLEPROGRESSLAYOUT: {
          if ("layout/circle_progress_layout_0".equals(tag)) {
            return new ProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for circle_progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTPINCODE: {
          if ("layout/dialog_input_pincode_0".equals(tag)) {
            return new PinCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_pincode is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADPROMPT: {
          if ("layout/download_prompt_0".equals(tag)) {
            return new ProgressCancelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for download_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPRFULLDIALOG: {
          if ("layout/gdpr_full_dialog_0".equals(tag)) {
            // gdpr_full_dialog is bound with WelcomeBinding, and gdpr_half_dialog below with
            // AdsPromptBinding.
            return new WelcomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_full_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPRHALFDIALOG: {
          if ("layout/gdpr_half_dialog_0".equals(tag)) {
            return new AdsPromptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_half_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFACTIVITYDEBUGLAYOUT: {
          if ("layout/pdf_activity_debug_layout_0".equals(tag)) {
            return new DebugPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_activity_debug_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYDIALOG: {
          if ("layout/privacy_dialog_0".equals(tag)) {
            // privacy_dialog gets AdsPrivacyBinding, while privacy_select_dialog below gets
            // AdsSettingBinding.
            return new AdsPrivacyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYSELECTDIALOG: {
          if ("layout/privacy_select_dialog_0".equals(tag)) {
            return new AdsSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_select_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PUBLICTOOLBARLAYOUT: {
          if ("layout/public_toolbar_layout_0".equals(tag)) {
            return new TitleBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for public_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREACTIONLAYOUT: {
          if ("layout/share_action_layout_0".equals(tag)) {
            // share_action_layout is bound with FileListItemBinding.
            return new FileListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for share_action_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREDIALOGLAYOUT: {
          if ("layout/share_dialog_layout_0".equals(tag)) {
            return new ShareDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for share_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREITEMLAYOUT: {
          if ("layout/share_item_layout_0".equals(tag)) {
            return new ShareItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for share_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNCANDIALOG: {
          if ("layout/sign_can_dialog_0".equals(tag)) {
            // sign_can_dialog is bound with ScanCloseBinding.
            return new ScanCloseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_can_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TTFPROMPTDIALOG: {
          if ("layout/ttf_prompt_dialog_0".equals(tag)) {
            // ttf_prompt_dialog is bound with SubTitleDialogBinding.
            return new SubTitleDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ttf_prompt_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WPSCLOUDINTRODUCEDIALOGLAYOUT: {
          if ("layout/wps_cloud_introduce_dialog_layout_0".equals(tag)) {
            // The last registered layout is bound with SignCloudBinding.
            return new SignCloudBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wps_cloud_introduce_dialog_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root to read a tag from, so it returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered layout whose first view has a tag still returns
      // null here; only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the value for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids give null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Chaining the library mapper lets bindings from the shared base adapters be found alongside
    // these.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 is "_all", the id for a change to any variable; 1 and 2 are the "vm" and "share"
     * variables. Capacity 4 leaves one spare slot.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
      sKeys.put(2, "share");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against, so a tag resolved here maps
     * back to the index in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/ads_setting_dialog_0", R.layout.ads_setting_dialog);
      sKeys.put("layout/circle_progress_layout_0", R.layout.circle_progress_layout);
      sKeys.put("layout/dialog_input_pincode_0", R.layout.dialog_input_pincode);
      sKeys.put("layout/download_prompt_0", R.layout.download_prompt);
      sKeys.put("layout/gdpr_full_dialog_0", R.layout.gdpr_full_dialog);
      sKeys.put("layout/gdpr_half_dialog_0", R.layout.gdpr_half_dialog);
      sKeys.put("layout/pdf_activity_debug_layout_0", R.layout.pdf_activity_debug_layout);
      sKeys.put("layout/privacy_dialog_0", R.layout.privacy_dialog);
      sKeys.put("layout/privacy_select_dialog_0", R.layout.privacy_select_dialog);
      sKeys.put("layout/public_toolbar_layout_0", R.layout.public_toolbar_layout);
      sKeys.put("layout/share_action_layout_0", R.layout.share_action_layout);
      sKeys.put("layout/share_dialog_layout_0", R.layout.share_dialog_layout);
      sKeys.put("layout/share_item_layout_0", R.layout.share_item_layout);
      sKeys.put("layout/sign_can_dialog_0", R.layout.sign_can_dialog);
      sKeys.put("layout/ttf_prompt_dialog_0", R.layout.ttf_prompt_dialog);
      sKeys.put("layout/wps_cloud_introduce_dialog_layout_0", R.layout.wps_cloud_introduce_dialog_layout);
    }
  }
}
