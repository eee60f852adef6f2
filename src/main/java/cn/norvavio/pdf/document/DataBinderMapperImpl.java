/*
 * Maps inflated layout views to their binding classes for this package's sixty layouts. A layout
 * resource id is first turned into a local number from 1 to 60 through layoutIds. getDataBinder
 * then splits that number into two ranges of fifty, and the matching group method compares the
 * root view's tag with the expected "layout/<name>_0" string before constructing the binding.
 * getLayoutId runs the reverse path, from such a tag back to the resource id, and
 * convertBrIdToString turns a variable id into its name. collectDependencies returns the mappers
 * of four other app packages and the base adapters library.
 */
package cn.norvavio.pdf.document;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.binding.ToolbarListBindingImpl;
import cn.norvavio.pdf.document.binding.CheckableItemBindingImpl;
import cn.norvavio.pdf.document.binding.FabIncludeBindingImpl;
import cn.norvavio.pdf.document.binding.ContainerBindingImpl;
import cn.norvavio.pdf.document.binding.ActivityPdfFileCloudSearchLayoutBinding;
import cn.norvavio.pdf.document.binding.DialogExternalBackupLayoutBinding;
import cn.norvavio.pdf.document.binding.FragmentRecentDocumentLayoutBinding;
import cn.norvavio.pdf.document.binding.PdfDocumentTypeUnknownBinding;
import cn.norvavio.pdf.document.binding.ActivityFavoriteAndLabelsLayoutBinding;
import cn.norvavio.pdf.document.binding.ActivityPhoneDocumentLayoutBinding;
import cn.norvavio.pdf.document.binding.DialogExternalBackupTipLayoutBinding;
import cn.norvavio.pdf.document.binding.CloudDocumentBinding;
import cn.norvavio.pdf.document.binding.SavePathBinding;
import cn.norvavio.pdf.document.binding.SearchBinding;
import cn.norvavio.pdf.document.binding.LabelChooseBindingImpl;
import cn.norvavio.pdf.document.binding.HomeBinding;
import cn.norvavio.pdf.document.binding.ContentDialogBinding;
import cn.norvavio.pdf.document.binding.CloudDocumentTypeBinding;
import cn.norvavio.pdf.document.binding.LoginBinding;
import cn.norvavio.pdf.document.binding.LabelEmptyBinding2;
import cn.norvavio.pdf.document.binding.RecyclerToolbarBinding2;
import cn.norvavio.pdf.document.binding.ConvertToOtherOptionsBinding;
import cn.norvavio.pdf.document.binding.FrameContainerBinding;
import cn.norvavio.pdf.document.binding.TitleAddBindingImpl;
import cn.norvavio.pdf.document.binding.LabelFilterBindingImpl;
import cn.norvavio.pdf.document.binding.SendDocumentBindingImpl;
import cn.norvavio.pdf.document.binding.RecycleItemBindingImpl;
import cn.norvavio.pdf.document.binding.FileRadarItemBindingImpl;
import cn.norvavio.pdf.document.binding.PathGalleryBindingImpl;
import cn.norvavio.pdf.document.binding.ConfirmBindingImpl;
import cn.norvavio.pdf.document.binding.CloudSettingBinding;
import cn.norvavio.pdf.document.binding.CloudListItemBinding;
import cn.norvavio.pdf.document.binding.RadarItemBinding;
import cn.norvavio.pdf.document.binding.LoadingBinding;
import cn.norvavio.pdf.document.binding.ActivityLabelMainBinding;
import cn.norvavio.pdf.document.binding.ActivitySubRecentlyLayoutBinding;
import cn.norvavio.pdf.document.binding.DialogShareLoadingLayoutBinding;
import cn.norvavio.pdf.document.binding.PdfDocumentTypeGrayNonPromptBinding;
import cn.norvavio.pdf.document.binding.RadarFileItemHeaderBinding;
import cn.norvavio.pdf.document.binding.ActivityLabelMainItemBinding;
import cn.norvavio.pdf.document.binding.ActivityToolDocumentLayoutBinding;
import cn.norvavio.pdf.document.binding.FilesItemBinding;
import cn.norvavio.pdf.document.binding.PdfDocumentTypeGrayPromptBinding;
import cn.norvavio.pdf.document.binding.ActivityLabelManagementBottomLayoutBinding;
import cn.norvavio.pdf.document.binding.CloudDocumentTypeFileBinding;
import cn.norvavio.pdf.document.binding.FragmentCloudDocumentLayoutBinding;
import cn.norvavio.pdf.document.binding.PdfDocumentTypeGraySeparatorBinding;
import cn.norvavio.pdf.document.binding.ActivityLabelManagementItemLayoutBinding;
import cn.norvavio.pdf.document.binding.CloudDocumentTypeFolderBinding;
import cn.norvavio.pdf.document.binding.FragmentFavoriteDocumentLayoutBinding;
import cn.norvavio.pdf.document.binding.PdfDocumentTypeMoreBinding;
import cn.norvavio.pdf.document.binding.ActivityLabelManagementLayoutBinding;
import cn.norvavio.pdf.document.binding.RadarItemBinding2;
import cn.norvavio.pdf.document.binding.DocumentListBinding2;
import cn.norvavio.pdf.document.binding.CheckableItemBinding2;
import cn.norvavio.pdf.document.binding.LabelModifyFragmentBinding;
import cn.norvavio.pdf.document.binding.SettingItemsBinding;
import cn.norvavio.pdf.document.binding.RecentDocumentsBinding;
import cn.norvavio.pdf.document.binding.RadarItemBinding3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The resource ids in layoutIds, the cases in the two group methods and the keys in LayoutTagMap
 * all describe the same sixty layouts. A layout added to one of them without the others leaves
 * some lookup returning 0 or null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers run from 1 to 60 with no gaps, in the order the layout names sort. getDataBinder
   * relies on them being positive, because 0 is what layoutIds returns for an unknown resource id.
   * It also relies on 1..50 and 51..60 being its two dispatch ranges.
   */
  private static final int LAYOUT_ACTIVITYALLDOCUMENTLAYOUT = 1;
  private static final int LAYOUT_ACTIVITYFAVORITEANDLABELSLAYOUT = 2;
  private static final int LAYOUT_ACTIVITYFILESEARCHLAYOUT = 3;
  private static final int LAYOUT_ACTIVITYLABELCHOOSE = 4;
  private static final int LAYOUT_ACTIVITYLABELEMPTYLAYOUT = 5;
  private static final int LAYOUT_ACTIVITYLABELFILTER = 6;
  private static final int LAYOUT_ACTIVITYLABELFILTERBOTTOMLAYOUT = 7;
  private static final int LAYOUT_ACTIVITYLABELMAIN = 8;
  private static final int LAYOUT_ACTIVITYLABELMAINITEM = 9;
  private static final int LAYOUT_ACTIVITYLABELMANAGEMENTBOTTOMLAYOUT = 10;
  private static final int LAYOUT_ACTIVITYLABELMANAGEMENTITEMLAYOUT = 11;
  private static final int LAYOUT_ACTIVITYLABELMANAGEMENTLAYOUT = 12;
  private static final int LAYOUT_ACTIVITYLABELMODIFY = 13;
  private static final int LAYOUT_ACTIVITYLABELRESULT = 14;
  private static final int LAYOUT_ACTIVITYPDFFILECLOUDSEARCHLAYOUT = 15;
  private static final int LAYOUT_ACTIVITYPHONEDOCUMENTLAYOUT = 16;
  private static final int LAYOUT_ACTIVITYRECENTLYLAYOUT = 17;
  private static final int LAYOUT_ACTIVITYSAVEROOTDIR = 18;
  private static final int LAYOUT_ACTIVITYSENDDOCUMENTLAYOUT = 19;
  private static final int LAYOUT_ACTIVITYSETTINGLAYOUT = 20;
  private static final int LAYOUT_ACTIVITYSUBRECENTLYLAYOUT = 21;
  private static final int LAYOUT_ACTIVITYTOOLDOCUMENTLAYOUT = 22;
  private static final int LAYOUT_CLOUDDOCUMENTTYPEFILE = 23;
  private static final int LAYOUT_CLOUDDOCUMENTTYPEFOLDER = 24;
  private static final int LAYOUT_CLOUDFOLDERITEM = 25;
  private static final int LAYOUT_CLOUDLISTITEMLAYOUT = 26;
  private static final int LAYOUT_CLOUDPDFFILE = 27;
  private static final int LAYOUT_DIALOGEXTERNALBACKUPLAYOUT = 28;
  private static final int LAYOUT_DIALOGEXTERNALBACKUPTIPLAYOUT = 29;
  private static final int LAYOUT_DIALOGEXTERNALCHECKPERMISSION = 30;
  private static final int LAYOUT_DIALOGPDFCONVERTER = 31;
  private static final int LAYOUT_DIALOGSHARELAYOUT = 32;
  private static final int LAYOUT_DIALOGSHARELAYOUTITEM = 33;
  private static final int LAYOUT_DIALOGSHARELOADINGLAYOUT = 34;
  private static final int LAYOUT_FILESITEM = 35;
  private static final int LAYOUT_FRAGMENTCLOUDDOCUMENTLAYOUT = 36;
  private static final int LAYOUT_FRAGMENTFAVORITEDOCUMENTLAYOUT = 37;
  private static final int LAYOUT_FRAGMENTHOME = 38;
  private static final int LAYOUT_FRAGMENTLOCALDOCUMENTLAYOUT = 39;
  private static final int LAYOUT_FRAGMENTMAINHOME = 40;
  private static final int LAYOUT_FRAGMENTRECENTDOCUMENTLAYOUT = 41;
  private static final int LAYOUT_FRAGMENTTOOLCLOUDUNSIGNLAYOUT = 42;
  private static final int LAYOUT_GOOGLEITEMFILELAYOUT = 43;
  private static final int LAYOUT_PDFDOCUMENTADITEM = 44;
  private static final int LAYOUT_PDFDOCUMENTTOOLPDFFILE = 45;
  private static final int LAYOUT_PDFDOCUMENTTYPEDIRECTORY = 46;
  private static final int LAYOUT_PDFDOCUMENTTYPEGRAYNONPROMPT = 47;
  private static final int LAYOUT_PDFDOCUMENTTYPEGRAYPROMPT = 48;
  private static final int LAYOUT_PDFDOCUMENTTYPEGRAYSEPARATOR = 49;
  private static final int LAYOUT_PDFDOCUMENTTYPEMORE = 50;
  private static final int LAYOUT_PDFDOCUMENTTYPEPDFFILE = 51;
  private static final int LAYOUT_PDFDOCUMENTTYPERADAR = 52;
  private static final int LAYOUT_PDFDOCUMENTTYPETOOLSGROUP = 53;
  private static final int LAYOUT_PDFDOCUMENTTYPEUNKNOWN = 54;
  private static final int LAYOUT_PDFFRAGMENTSAVEPATHLAYOUT = 55;
  private static final int LAYOUT_PDFSAVEPATHCONTENTITEM = 56;
  private static final int LAYOUT_PDFSAVEPATHTITLEITEM = 57;
  private static final int LAYOUT_PHONEHOMEPATHGALLERY = 58;
  private static final int LAYOUT_PUBLICLOCALFILEDOWNLOADDIALOG = 59;
  /**
   * 60 is the highest local number, and (60-1)/50 = 1 still lands in the second group; a number
   * such as 101 would give 2 and match no case.
   */
  private static final int LAYOUT_RADARFILEITEMHEADER = 60;

  /**
   * Keyed by R.layout resource id and valued by the local number above; filled once in the static
   * block and only read afterwards.
   */
  private static final SparseIntArray layoutIds;

  static {
    // Initial capacity 60 matches the sixty put calls below.
    layoutIds = new SparseIntArray(60);
    // R.layout.activity_all_document_layout becomes 1, which getDataBinder later sends to group
    // one as (1-1)/50 = 0.
    layoutIds.put(R.layout.activity_all_document_layout, LAYOUT_ACTIVITYALLDOCUMENTLAYOUT);
    layoutIds.put(R.layout.activity_favorite_and_labels_layout, LAYOUT_ACTIVITYFAVORITEANDLABELSLAYOUT);
    layoutIds.put(R.layout.activity_file_search_layout, LAYOUT_ACTIVITYFILESEARCHLAYOUT);
    layoutIds.put(R.layout.activity_label_choose, LAYOUT_ACTIVITYLABELCHOOSE);
    layoutIds.put(R.layout.activity_label_empty_layout, LAYOUT_ACTIVITYLABELEMPTYLAYOUT);
    layoutIds.put(R.layout.activity_label_filter, LAYOUT_ACTIVITYLABELFILTER);
    layoutIds.put(R.layout.activity_label_filter_bottom_layout, LAYOUT_ACTIVITYLABELFILTERBOTTOMLAYOUT);
    layoutIds.put(R.layout.activity_label_main, LAYOUT_ACTIVITYLABELMAIN);
    layoutIds.put(R.layout.activity_label_main_item, LAYOUT_ACTIVITYLABELMAINITEM);
    layoutIds.put(R.layout.activity_label_management_bottom_layout, LAYOUT_ACTIVITYLABELMANAGEMENTBOTTOMLAYOUT);
    layoutIds.put(R.layout.activity_label_management_item_layout, LAYOUT_ACTIVITYLABELMANAGEMENTITEMLAYOUT);
    layoutIds.put(R.layout.activity_label_management_layout, LAYOUT_ACTIVITYLABELMANAGEMENTLAYOUT);
    layoutIds.put(R.layout.activity_label_modify, LAYOUT_ACTIVITYLABELMODIFY);
    layoutIds.put(R.layout.activity_label_result, LAYOUT_ACTIVITYLABELRESULT);
    layoutIds.put(R.layout.activity_pdf_file_cloud_search_layout, LAYOUT_ACTIVITYPDFFILECLOUDSEARCHLAYOUT);
    layoutIds.put(R.layout.activity_phone_document_layout, LAYOUT_ACTIVITYPHONEDOCUMENTLAYOUT);
    layoutIds.put(R.layout.activity_recently_layout, LAYOUT_ACTIVITYRECENTLYLAYOUT);
    layoutIds.put(R.layout.activity_save_rootdir, LAYOUT_ACTIVITYSAVEROOTDIR);
    layoutIds.put(R.layout.activity_send_document_layout, LAYOUT_ACTIVITYSENDDOCUMENTLAYOUT);
    layoutIds.put(R.layout.activity_setting_layout, LAYOUT_ACTIVITYSETTINGLAYOUT);
    layoutIds.put(R.layout.activity_sub_recently_layout, LAYOUT_ACTIVITYSUBRECENTLYLAYOUT);
    layoutIds.put(R.layout.activity_tool_document_layout, LAYOUT_ACTIVITYTOOLDOCUMENTLAYOUT);
    layoutIds.put(R.layout.cloud_document_type_file, LAYOUT_CLOUDDOCUMENTTYPEFILE);
    layoutIds.put(R.layout.cloud_document_type_folder, LAYOUT_CLOUDDOCUMENTTYPEFOLDER);
    layoutIds.put(R.layout.cloud_folder_item, LAYOUT_CLOUDFOLDERITEM);
    layoutIds.put(R.layout.cloud_list_item_layout, LAYOUT_CLOUDLISTITEMLAYOUT);
    layoutIds.put(R.layout.cloud_pdf_file, LAYOUT_CLOUDPDFFILE);
    layoutIds.put(R.layout.dialog_external_backup_layout, LAYOUT_DIALOGEXTERNALBACKUPLAYOUT);
    layoutIds.put(R.layout.dialog_external_backup_tip_layout, LAYOUT_DIALOGEXTERNALBACKUPTIPLAYOUT);
    layoutIds.put(R.layout.dialog_external_check_permission, LAYOUT_DIALOGEXTERNALCHECKPERMISSION);
    layoutIds.put(R.layout.dialog_pdf_converter, LAYOUT_DIALOGPDFCONVERTER);
    layoutIds.put(R.layout.dialog_share_layout, LAYOUT_DIALOGSHARELAYOUT);
    layoutIds.put(R.layout.dialog_share_layout_item, LAYOUT_DIALOGSHARELAYOUTITEM);
    layoutIds.put(R.layout.dialog_share_loading_layout, LAYOUT_DIALOGSHARELOADINGLAYOUT);
    layoutIds.put(R.layout.files_item, LAYOUT_FILESITEM);
    layoutIds.put(R.layout.fragment_cloud_document_layout, LAYOUT_FRAGMENTCLOUDDOCUMENTLAYOUT);
    layoutIds.put(R.layout.fragment_favorite_document_layout, LAYOUT_FRAGMENTFAVORITEDOCUMENTLAYOUT);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_local_document_layout, LAYOUT_FRAGMENTLOCALDOCUMENTLAYOUT);
    layoutIds.put(R.layout.fragment_main_home, LAYOUT_FRAGMENTMAINHOME);
    layoutIds.put(R.layout.fragment_recent_document_layout, LAYOUT_FRAGMENTRECENTDOCUMENTLAYOUT);
    layoutIds.put(R.layout.fragment_tool_cloud_unsign_layout, LAYOUT_FRAGMENTTOOLCLOUDUNSIGNLAYOUT);
    layoutIds.put(R.layout.google_item_file_layout, LAYOUT_GOOGLEITEMFILELAYOUT);
    layoutIds.put(R.layout.pdf_document_ad_item, LAYOUT_PDFDOCUMENTADITEM);
    layoutIds.put(R.layout.pdf_document_tool_pdf_file, LAYOUT_PDFDOCUMENTTOOLPDFFILE);
    layoutIds.put(R.layout.pdf_document_type_directory, LAYOUT_PDFDOCUMENTTYPEDIRECTORY);
    layoutIds.put(R.layout.pdf_document_type_gray_non_prompt, LAYOUT_PDFDOCUMENTTYPEGRAYNONPROMPT);
    layoutIds.put(R.layout.pdf_document_type_gray_prompt, LAYOUT_PDFDOCUMENTTYPEGRAYPROMPT);
    layoutIds.put(R.layout.pdf_document_type_gray_separator, LAYOUT_PDFDOCUMENTTYPEGRAYSEPARATOR);
    layoutIds.put(R.layout.pdf_document_type_more, LAYOUT_PDFDOCUMENTTYPEMORE);
    layoutIds.put(R.layout.pdf_document_type_pdf_file, LAYOUT_PDFDOCUMENTTYPEPDFFILE);
    layoutIds.put(R.layout.pdf_document_type_radar, LAYOUT_PDFDOCUMENTTYPERADAR);
    layoutIds.put(R.layout.pdf_document_type_tools_group, LAYOUT_PDFDOCUMENTTYPETOOLSGROUP);
    layoutIds.put(R.layout.pdf_document_type_unknown, LAYOUT_PDFDOCUMENTTYPEUNKNOWN);
    layoutIds.put(R.layout.pdf_fragment_save_path_layout, LAYOUT_PDFFRAGMENTSAVEPATHLAYOUT);
    layoutIds.put(R.layout.pdf_save_path_content_item, LAYOUT_PDFSAVEPATHCONTENTITEM);
    layoutIds.put(R.layout.pdf_save_path_title_item, LAYOUT_PDFSAVEPATHTITLEITEM);
    layoutIds.put(R.layout.phone_home_path_gallery, LAYOUT_PHONEHOMEPATHGALLERY);
    layoutIds.put(R.layout.public_local_file_download_dialog, LAYOUT_PUBLICLOCALFILEDOWNLOADDIALOG);
    // Last entry: radar_file_item_header becomes 60 and is sent to group two, since (60-1)/50 = 1.
    layoutIds.put(R.layout.radar_file_item_header, LAYOUT_RADARFILEITEMHEADER);
  }

  /**
   * Builds the binding for a single root view. The resource id picks a local number, the number
   * picks one of two group methods, and the view's tag must equal the exact tag string that group
   * expects. Unknown resource ids give null; known ones with a missing or different tag throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so a layout not in this table
    // yields 0 and goes straight to the null result.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only 1..60 pass this test, so the tag check below applies just to this package's layouts.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to a binding, so this
      // throws RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the local numbers into ranges of fifty. 1 gives 0 and 50 gives
      // 49/50 = 0, both group one; 51 gives 50/50 = 1 and 60 gives 59/50 = 1, both group two. Any
      // other quotient matches neither case and falls through to null.
      switch((localizedLayoutId-1)/50) {
        case 0:
          return createBindingGroupOne(bindingComponent, view, localizedLayoutId, tag);
        case 1:
          return createBindingGroupTwo(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached for unknown layouts and for quotients other than 0 and 1; callers get null rather
    // than an exception.
    return null;
  }

  /**
   * Handles local numbers 1 to 50, one case per layout. Each case compares the tag with a literal
   * string and returns a new binding over the given view on a match. Otherwise it throws
   * IllegalArgumentException naming the layout and the received tag.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent, 
      View view, int localizedLayoutId, Object tag) {
    // The switch is on the local number, not the resource id, which lets the cases use the small
    // constants.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYALLDOCUMENTLAYOUT: {
        // equals is called on the literal rather than on tag, so a tag that is not a String fails
        // the comparison and reaches the throw. The trailing _0 is part of the expected text and
        // must match exactly.
        if ("layout/activity_all_document_layout_0".equals(tag)) {
          // Written fully qualified because this class is not among the imports; layout
          // activity_all_document_layout is bound by OkFooterBindingImpl.
          return new cn.norvavio.pdf.document.binding.OkFooterBindingImpl(bindingComponent, view);
        }
        // Concatenation renders the received tag through its toString, so the message shows what
        // the view actually carried. Each case throws inside its own block, so no case falls
        // through into the next.
        throw new IllegalArgumentException("The tag for activity_all_document_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAVORITEANDLABELSLAYOUT: {
        if ("layout/activity_favorite_and_labels_layout_0".equals(tag)) {
          return new ActivityFavoriteAndLabelsLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_favorite_and_labels_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILESEARCHLAYOUT: {
        if ("layout/activity_file_search_layout_0".equals(tag)) {
          return new SearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_search_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELCHOOSE: {
        if ("layout/activity_label_choose_0".equals(tag)) {
          return new LabelChooseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELEMPTYLAYOUT: {
        if ("layout/activity_label_empty_layout_0".equals(tag)) {
          return new LabelEmptyBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELFILTER: {
        if ("layout/activity_label_filter_0".equals(tag)) {
          return new LabelFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELFILTERBOTTOMLAYOUT: {
        if ("layout/activity_label_filter_bottom_layout_0".equals(tag)) {
          // Number 7: activity_label_filter_bottom_layout returns ConfirmBindingImpl.
          return new ConfirmBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_filter_bottom_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELMAIN: {
        if ("layout/activity_label_main_0".equals(tag)) {
          return new ActivityLabelMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELMAINITEM: {
        if ("layout/activity_label_main_item_0".equals(tag)) {
          return new ActivityLabelMainItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_main_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELMANAGEMENTBOTTOMLAYOUT: {
        if ("layout/activity_label_management_bottom_layout_0".equals(tag)) {
          return new ActivityLabelManagementBottomLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_management_bottom_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELMANAGEMENTITEMLAYOUT: {
        if ("layout/activity_label_management_item_layout_0".equals(tag)) {
          return new ActivityLabelManagementItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_management_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELMANAGEMENTLAYOUT: {
        if ("layout/activity_label_management_layout_0".equals(tag)) {
          return new ActivityLabelManagementLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_management_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABELMODIFY: {
        if ("layout/activity_label_modify_0".equals(tag)) {
          // Number 13: activity_label_modify returns LabelModifyFragmentBinding.
          return new LabelModifyFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_modify is invalid. Received: " + tag);
      }
      // Number 14: activity_label_result is bound by ToolbarListBindingImpl. Binding class names
      // often differ from layout names, so look up the binding here rather than deriving it from
      // the layout name.
      case  LAYOUT_ACTIVITYLABELRESULT: {
        if ("layout/activity_label_result_0".equals(tag)) {
          return new ToolbarListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPDFFILECLOUDSEARCHLAYOUT: {
        if ("layout/activity_pdf_file_cloud_search_layout_0".equals(tag)) {
          return new ActivityPdfFileCloudSearchLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_file_cloud_search_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHONEDOCUMENTLAYOUT: {
        if ("layout/activity_phone_document_layout_0".equals(tag)) {
          return new ActivityPhoneDocumentLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_document_layout is invalid. Received: " + tag);
      }
      // Number 17: activity_recently_layout maps to HomeBinding.
      case  LAYOUT_ACTIVITYRECENTLYLAYOUT: {
        if ("layout/activity_recently_layout_0".equals(tag)) {
          return new HomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recently_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAVEROOTDIR: {
        if ("layout/activity_save_rootdir_0".equals(tag)) {
          return new RecyclerToolbarBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_save_rootdir is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSENDDOCUMENTLAYOUT: {
        if ("layout/activity_send_document_layout_0".equals(tag)) {
          return new SendDocumentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_document_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGLAYOUT: {
        if ("layout/activity_setting_layout_0".equals(tag)) {
          // Number 20: activity_setting_layout returns CloudSettingBinding.
          return new CloudSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBRECENTLYLAYOUT: {
        if ("layout/activity_sub_recently_layout_0".equals(tag)) {
          return new ActivitySubRecentlyLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sub_recently_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOOLDOCUMENTLAYOUT: {
        if ("layout/activity_tool_document_layout_0".equals(tag)) {
          return new ActivityToolDocumentLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_tool_document_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDDOCUMENTTYPEFILE: {
        if ("layout/cloud_document_type_file_0".equals(tag)) {
          return new CloudDocumentTypeFileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cloud_document_type_file is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDDOCUMENTTYPEFOLDER: {
        if ("layout/cloud_document_type_folder_0".equals(tag)) {
          return new CloudDocumentTypeFolderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cloud_document_type_folder is invalid. Received: " + tag);
      }
      // Number 25: cloud_folder_item returns RadarItemBinding2. pdf_document_type_directory (46)
      // and pdf_document_type_radar (52) use RadarItemBinding and RadarItemBinding3, three
      // distinct classes.
      case  LAYOUT_CLOUDFOLDERITEM: {
        if ("layout/cloud_folder_item_0".equals(tag)) {
          return new RadarItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cloud_folder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDLISTITEMLAYOUT: {
        if ("layout/cloud_list_item_layout_0".equals(tag)) {
          return new SettingItemsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cloud_list_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDPDFFILE: {
        if ("layout/cloud_pdf_file_0".equals(tag)) {
          // Number 27: cloud_pdf_file returns CheckableItemBindingImpl. pdf_document_type_pdf_file
          // in group two uses the separate CheckableItemBinding2.
          return new CheckableItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cloud_pdf_file is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEXTERNALBACKUPLAYOUT: {
        if ("layout/dialog_external_backup_layout_0".equals(tag)) {
          return new DialogExternalBackupLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_external_backup_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEXTERNALBACKUPTIPLAYOUT: {
        if ("layout/dialog_external_backup_tip_layout_0".equals(tag)) {
          return new DialogExternalBackupTipLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_external_backup_tip_layout is invalid. Received: " + tag);
      }
      // Number 30: dialog_external_check_permission is bound by ContentDialogBinding.
      case  LAYOUT_DIALOGEXTERNALCHECKPERMISSION: {
        if ("layout/dialog_external_check_permission_0".equals(tag)) {
          return new ContentDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_external_check_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPDFCONVERTER: {
        if ("layout/dialog_pdf_converter_0".equals(tag)) {
          return new ConvertToOtherOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pdf_converter is invalid. Received: " + tag);
      }
      // Numbers 32 and 33: dialog_share_layout returns RecycleItemBindingImpl, and
      // dialog_share_layout_item below returns CloudListItemBinding.
      case  LAYOUT_DIALOGSHARELAYOUT: {
        if ("layout/dialog_share_layout_0".equals(tag)) {
          return new RecycleItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARELAYOUTITEM: {
        if ("layout/dialog_share_layout_item_0".equals(tag)) {
          return new CloudListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_layout_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARELOADINGLAYOUT: {
        if ("layout/dialog_share_loading_layout_0".equals(tag)) {
          return new DialogShareLoadingLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_loading_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILESITEM: {
        if ("layout/files_item_0".equals(tag)) {
          return new FilesItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for files_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLOUDDOCUMENTLAYOUT: {
        if ("layout/fragment_cloud_document_layout_0".equals(tag)) {
          return new FragmentCloudDocumentLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_document_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAVORITEDOCUMENTLAYOUT: {
        if ("layout/fragment_favorite_document_layout_0".equals(tag)) {
          return new FragmentFavoriteDocumentLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_document_layout is invalid. Received: " + tag);
      }
      // Number 38: fragment_home returns DocumentListBinding2, and the next case,
      // fragment_local_document_layout (39), returns RecentDocumentsBinding.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new DocumentListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALDOCUMENTLAYOUT: {
        if ("layout/fragment_local_document_layout_0".equals(tag)) {
          return new RecentDocumentsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_document_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINHOME: {
        if ("layout/fragment_main_home_0".equals(tag)) {
          return new FabIncludeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECENTDOCUMENTLAYOUT: {
        if ("layout/fragment_recent_document_layout_0".equals(tag)) {
          return new FragmentRecentDocumentLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recent_document_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOOLCLOUDUNSIGNLAYOUT: {
        if ("layout/fragment_tool_cloud_unsign_layout_0".equals(tag)) {
          return new CloudDocumentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tool_cloud_unsign_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_GOOGLEITEMFILELAYOUT: {
        if ("layout/google_item_file_layout_0".equals(tag)) {
          return new CloudDocumentTypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for google_item_file_layout is invalid. Received: " + tag);
      }
      // Number 44: pdf_document_ad_item is bound by FrameContainerBinding.
      case  LAYOUT_PDFDOCUMENTADITEM: {
        if ("layout/pdf_document_ad_item_0".equals(tag)) {
          return new FrameContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_ad_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFDOCUMENTTOOLPDFFILE: {
        if ("layout/pdf_document_tool_pdf_file_0".equals(tag)) {
          return new FileRadarItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_tool_pdf_file is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFDOCUMENTTYPEDIRECTORY: {
        if ("layout/pdf_document_type_directory_0".equals(tag)) {
          return new RadarItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_directory is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFDOCUMENTTYPEGRAYNONPROMPT: {
        if ("layout/pdf_document_type_gray_non_prompt_0".equals(tag)) {
          return new PdfDocumentTypeGrayNonPromptBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_gray_non_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFDOCUMENTTYPEGRAYPROMPT: {
        if ("layout/pdf_document_type_gray_prompt_0".equals(tag)) {
          return new PdfDocumentTypeGrayPromptBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_gray_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFDOCUMENTTYPEGRAYSEPARATOR: {
        if ("layout/pdf_document_type_gray_separator_0".equals(tag)) {
          return new PdfDocumentTypeGraySeparatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_gray_separator is invalid. Received: " + tag);
      }
      // Number 50 is the last one group one accepts, since (50-1)/50 = 0; the next layout in order
      // starts group two.
      case  LAYOUT_PDFDOCUMENTTYPEMORE: {
        if ("layout/pdf_document_type_more_0".equals(tag)) {
          return new PdfDocumentTypeMoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_more is invalid. Received: " + tag);
      }
    }
    // Only reached for a number with no case above; the dispatch in getDataBinder sends only 1..50
    // here, and each of those has a case.
    return null;
  }

  /**
   * Handles local numbers 51 to 60 with the same tag check and exception as group one. A number
   * below 51 arriving here would match nothing and return null.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent, 
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 51, the first in this group: (51-1)/50 = 1.
      case  LAYOUT_PDFDOCUMENTTYPEPDFFILE: {
        if ("layout/pdf_document_type_pdf_file_0".equals(tag)) {
          return new CheckableItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_pdf_file is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFDOCUMENTTYPERADAR: {
        if ("layout/pdf_document_type_radar_0".equals(tag)) {
          return new RadarItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_radar is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFDOCUMENTTYPETOOLSGROUP: {
        if ("layout/pdf_document_type_tools_group_0".equals(tag)) {
          // Number 53: pdf_document_type_tools_group returns ContainerBindingImpl.
          return new ContainerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_tools_group is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFDOCUMENTTYPEUNKNOWN: {
        if ("layout/pdf_document_type_unknown_0".equals(tag)) {
          return new PdfDocumentTypeUnknownBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_unknown is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFFRAGMENTSAVEPATHLAYOUT: {
        if ("layout/pdf_fragment_save_path_layout_0".equals(tag)) {
          return new SavePathBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_fragment_save_path_layout is invalid. Received: " + tag);
      }
      // Number 56: pdf_save_path_content_item is bound by LoginBinding.
      case  LAYOUT_PDFSAVEPATHCONTENTITEM: {
        if ("layout/pdf_save_path_content_item_0".equals(tag)) {
          return new LoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_save_path_content_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFSAVEPATHTITLEITEM: {
        if ("layout/pdf_save_path_title_item_0".equals(tag)) {
          return new TitleAddBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_save_path_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONEHOMEPATHGALLERY: {
        if ("layout/phone_home_path_gallery_0".equals(tag)) {
          return new PathGalleryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for phone_home_path_gallery is invalid. Received: " + tag);
      }
      // Number 59: public_local_file_download_dialog returns LoadingBinding.
      case  LAYOUT_PUBLICLOCALFILEDOWNLOADDIALOG: {
        if ("layout/public_local_file_download_dialog_0".equals(tag)) {
          return new LoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for public_local_file_download_dialog is invalid. Received: " + tag);
      }
      // Number 60, the highest local number in use.
      case  LAYOUT_RADARFILEITEMHEADER: {
        if ("layout/radar_file_item_header_0".equals(tag)) {
          return new RadarFileItemHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for radar_file_item_header is invalid. Received: " + tag);
      }
    }
    // Same fall-through result as group one for numbers without a case.
    return null;
  }

  /**
   * Multi-view variant. It returns null for a null or empty array, and for a known layout it only
   * checks that the first view has a tag. Every path ends in null or in the RuntimeException
   * below; none constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The length check runs before views[0] is read, so an empty array cannot cause an index
    // error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id lookup as the single-view method, giving 0 for any layout not in layoutIds.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to a resource id, for example "layout/fragment_home_0" to
   * R.layout.fragment_home. 0 means not found, for a null tag and for tags this package does not
   * list. getDataBinder treats that same 0 as unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns early for null; the map lookup would also give 0, since no null key is ever stored.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTagMap here runs its static initializer. The sixty-entry map is
    // therefore built on the first non-null call, not when this class loads.
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    // Unboxing happens only after the null test, so a tag that is not listed cannot cause a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a variable id into its name, for example 1 into "vm" and 12 into "model".
   * SparseArray.get returns null for any id without an entry, that is, anything outside 0..12.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Like getLayoutId, this is the first touch of its holder class, so BrIdNameMap is initialized
    // on the first call.
    return BrIdNameMap.brIdNames.get(localId);
  }

  /**
   * Returns, in a fixed order, the mappers of the cloud, pay, share and user packages plus the
   * base adapters library. Every call creates new instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 equals the five add calls below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Written fully qualified because each dependency shares the simple name DataBinderMapperImpl
    // with this class.
    result.add(new cn.norvavio.pdf.cloud.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.pay.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.user.DataBinderMapperImpl());
    // Library mapper from outside the app's cn.norvavio packages, added after the four app
    // mappers.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table. As a nested class it is initialized only when
   * convertBrIdToString first reads it.
   */
  private static class BrIdNameMap {
    static final SparseArray<String> brIdNames;
    static {
      // Capacity 14 leaves one slot beyond the thirteen entries put below.
      brIdNames = new SparseArray<String>(14);
      // Id 0 is named "_all"; ids 1 to 12 follow with one distinct name each.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "vm");
      brIdNames.put(2, "share");
      brIdNames.put(3, "viewModel");
      brIdNames.put(4, "data");
      brIdNames.put(5, "memberPrivilege");
      brIdNames.put(6, "bean");
      brIdNames.put(7, "subEntity");
      brIdNames.put(8, "selectionItem");
      brIdNames.put(9, "userInfo");
      brIdNames.put(10, "cloudModel");
      brIdNames.put(11, "item");
      // 12 is the highest id with a name; any larger id has no entry.
      brIdNames.put(12, "model");
    }
  }

  /**
   * Holder for the tag-to-resource-id table used by getLayoutId. Each key is the exact tag string
   * that the group methods compare against.
   */
  private static class LayoutTagMap {
    static final HashMap<String, Integer> layoutTags;

    static {
      // Sixty entries, one for each layout in layoutIds, keyed by the same strings that appear in
      // the case bodies.
      layoutTags = new HashMap<String, Integer>(60);
      // Tag format is "layout/" + layout name + "_0". Renaming a layout means changing this key
      // and the matching case literal together.
      layoutTags.put("layout/activity_all_document_layout_0", R.layout.activity_all_document_layout);
      layoutTags.put("layout/activity_favorite_and_labels_layout_0", R.layout.activity_favorite_and_labels_layout);
      layoutTags.put("layout/activity_file_search_layout_0", R.layout.activity_file_search_layout);
      layoutTags.put("layout/activity_label_choose_0", R.layout.activity_label_choose);
      layoutTags.put("layout/activity_label_empty_layout_0", R.layout.activity_label_empty_layout);
      layoutTags.put("layout/activity_label_filter_0", R.layout.activity_label_filter);
      layoutTags.put("layout/activity_label_filter_bottom_layout_0", R.layout.activity_label_filter_bottom_layout);
      layoutTags.put("layout/activity_label_main_0", R.layout.activity_label_main);
      layoutTags.put("layout/activity_label_main_item_0", R.layout.activity_label_main_item);
      layoutTags.put("layout/activity_label_management_bottom_layout_0", R.layout.activity_label_management_bottom_layout);
      layoutTags.put("layout/activity_label_management_item_layout_0", R.layout.activity_label_management_item_layout);
      layoutTags.put("layout/activity_label_management_layout_0", R.layout.activity_label_management_layout);
      layoutTags.put("layout/activity_label_modify_0", R.layout.activity_label_modify);
      layoutTags.put("layout/activity_label_result_0", R.layout.activity_label_result);
      layoutTags.put("layout/activity_pdf_file_cloud_search_layout_0", R.layout.activity_pdf_file_cloud_search_layout);
      layoutTags.put("layout/activity_phone_document_layout_0", R.layout.activity_phone_document_layout);
      layoutTags.put("layout/activity_recently_layout_0", R.layout.activity_recently_layout);
      layoutTags.put("layout/activity_save_rootdir_0", R.layout.activity_save_rootdir);
      layoutTags.put("layout/activity_send_document_layout_0", R.layout.activity_send_document_layout);
      layoutTags.put("layout/activity_setting_layout_0", R.layout.activity_setting_layout);
      layoutTags.put("layout/activity_sub_recently_layout_0", R.layout.activity_sub_recently_layout);
      layoutTags.put("layout/activity_tool_document_layout_0", R.layout.activity_tool_document_layout);
      layoutTags.put("layout/cloud_document_type_file_0", R.layout.cloud_document_type_file);
      layoutTags.put("layout/cloud_document_type_folder_0", R.layout.cloud_document_type_folder);
      layoutTags.put("layout/cloud_folder_item_0", R.layout.cloud_folder_item);
      layoutTags.put("layout/cloud_list_item_layout_0", R.layout.cloud_list_item_layout);
      layoutTags.put("layout/cloud_pdf_file_0", R.layout.cloud_pdf_file);
      layoutTags.put("layout/dialog_external_backup_layout_0", R.layout.dialog_external_backup_layout);
      layoutTags.put("layout/dialog_external_backup_tip_layout_0", R.layout.dialog_external_backup_tip_layout);
      layoutTags.put("layout/dialog_external_check_permission_0", R.layout.dialog_external_check_permission);
      layoutTags.put("layout/dialog_pdf_converter_0", R.layout.dialog_pdf_converter);
      layoutTags.put("layout/dialog_share_layout_0", R.layout.dialog_share_layout);
      layoutTags.put("layout/dialog_share_layout_item_0", R.layout.dialog_share_layout_item);
      layoutTags.put("layout/dialog_share_loading_layout_0", R.layout.dialog_share_loading_layout);
      layoutTags.put("layout/files_item_0", R.layout.files_item);
      layoutTags.put("layout/fragment_cloud_document_layout_0", R.layout.fragment_cloud_document_layout);
      layoutTags.put("layout/fragment_favorite_document_layout_0", R.layout.fragment_favorite_document_layout);
      layoutTags.put("layout/fragment_home_0", R.layout.fragment_home);
      layoutTags.put("layout/fragment_local_document_layout_0", R.layout.fragment_local_document_layout);
      layoutTags.put("layout/fragment_main_home_0", R.layout.fragment_main_home);
      layoutTags.put("layout/fragment_recent_document_layout_0", R.layout.fragment_recent_document_layout);
      layoutTags.put("layout/fragment_tool_cloud_unsign_layout_0", R.layout.fragment_tool_cloud_unsign_layout);
      layoutTags.put("layout/google_item_file_layout_0", R.layout.google_item_file_layout);
      layoutTags.put("layout/pdf_document_ad_item_0", R.layout.pdf_document_ad_item);
      layoutTags.put("layout/pdf_document_tool_pdf_file_0", R.layout.pdf_document_tool_pdf_file);
      layoutTags.put("layout/pdf_document_type_directory_0", R.layout.pdf_document_type_directory);
      layoutTags.put("layout/pdf_document_type_gray_non_prompt_0", R.layout.pdf_document_type_gray_non_prompt);
      layoutTags.put("layout/pdf_document_type_gray_prompt_0", R.layout.pdf_document_type_gray_prompt);
      layoutTags.put("layout/pdf_document_type_gray_separator_0", R.layout.pdf_document_type_gray_separator);
      layoutTags.put("layout/pdf_document_type_more_0", R.layout.pdf_document_type_more);
      layoutTags.put("layout/pdf_document_type_pdf_file_0", R.layout.pdf_document_type_pdf_file);
      layoutTags.put("layout/pdf_document_type_radar_0", R.layout.pdf_document_type_radar);
      layoutTags.put("layout/pdf_document_type_tools_group_0", R.layout.pdf_document_type_tools_group);
      layoutTags.put("layout/pdf_document_type_unknown_0", R.layout.pdf_document_type_unknown);
      layoutTags.put("layout/pdf_fragment_save_path_layout_0", R.layout.pdf_fragment_save_path_layout);
      layoutTags.put("layout/pdf_save_path_content_item_0", R.layout.pdf_save_path_content_item);
      layoutTags.put("layout/pdf_save_path_title_item_0", R.layout.pdf_save_path_title_item);
      layoutTags.put("layout/phone_home_path_gallery_0", R.layout.phone_home_path_gallery);
      layoutTags.put("layout/public_local_file_download_dialog_0", R.layout.public_local_file_download_dialog);
      // Last key, matching local number 60 in layoutIds and the final case of group two.
      layoutTags.put("layout/radar_file_item_header_0", R.layout.radar_file_item_header);
    }
  }
}
