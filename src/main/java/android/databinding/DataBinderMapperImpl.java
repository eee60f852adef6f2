/*
 * Picks, for the Android data binding library, the binding class that wraps an inflated layout,
 * and turns tags and variable indices back into ids and names. getDataBinder switches on a layout
 * resource id, confirms that the root view's tag names that same layout, and constructs the
 * matching ViewDataBinding subclass. getLayoutId runs the other way, from a root-view tag string
 * to the id. The two switches have to agree: a tag accepted by a case in getDataBinder should map
 * back to that case's id in getLayoutId, and a layout known to only one of them yields either a
 * null binding or id 0. convertBrIdToString looks a numeric variable index up in the static array
 * held by InnerBrLookup, and since no per-instance state is kept the methods can be called in any
 * order.
 */
package android.databinding;

import android.view.View;

import cn.norvavio.pdf.databinding.ActivityBootGuideBinding;
import cn.norvavio.pdf.databinding.ActivityBootSplashBinding;
import cn.norvavio.pdf.databinding.ActivityClearUserInfoLayoutBinding;
import cn.norvavio.pdf.databinding.ActivityHomeAboutBackProblemBinding;
import cn.norvavio.pdf.databinding.ActivityHomeAboutBinding;
import cn.norvavio.pdf.databinding.ActivityMainBinding;
import cn.norvavio.pdf.databinding.ActivityRegisterLayoutBinding;
import cn.norvavio.pdf.databinding.ActivityUserInfoLayoutBinding;
import cn.norvavio.pdf.databinding.ActivityUserReSignLayoutBinding;
import cn.norvavio.pdf.databinding.ActivityWpsPdfLoginLayoutBinding;
import cn.norvavio.pdf.databinding.CommentDialogLayoutBinding;
import cn.norvavio.pdf.databinding.CommentDialogLayoutLandBinding;
import cn.norvavio.pdf.databinding.DebugActivityBinding;
import cn.norvavio.pdf.databinding.FragmentMineLayoutBinding;
import cn.norvavio.pdf.databinding.PhonePdfFileItemLabelLayoutBinding;
import cn.norvavio.pdf.databinding.UserSingleSelectionItemBinding;
import cn.norvavio.pdf.databinding.VersionUpdateDialogLayoutBinding;
import cn.norvavio.pdf.databinding.VersionUpdateDialogLayoutLandBinding;
import cn.norvavio.pdf.document.databinding.ActivityAllDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityCloudDocumentCommonBinding;
import cn.norvavio.pdf.document.databinding.ActivityDownloadDialogBinding;
import cn.norvavio.pdf.document.databinding.ActivityDropBoxDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityFileSearchLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityGoogleDriveDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelChooseBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelEmptyLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelFilterBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelFilterBottomLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelMainBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelMainItemBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelManagementBottomLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelManagementItemLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelManagementLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelModifyBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelResultBinding;
import cn.norvavio.pdf.document.databinding.ActivityOneDriveDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityPdfFileCloudSearchLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityPhoneDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityRecentlyLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivitySendDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivitySettingLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivitySubRecentlyLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityToolDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.CloudDocumentTypeFileBinding;
import cn.norvavio.pdf.document.databinding.CloudDocumentTypeFolderBinding;
import cn.norvavio.pdf.document.databinding.CloudFolderItemBinding;
import cn.norvavio.pdf.document.databinding.CloudListItemLayoutBinding;
import cn.norvavio.pdf.document.databinding.CloudPdfFileBinding;
import cn.norvavio.pdf.document.databinding.DialogExternalBackupLayoutBinding;
import cn.norvavio.pdf.document.databinding.DialogExternalBackupTipLayoutBinding;
import cn.norvavio.pdf.document.databinding.DialogExternalCheckPermissionBinding;
import cn.norvavio.pdf.document.databinding.FilesItemBinding;
import cn.norvavio.pdf.document.databinding.FragmentCloudDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.FragmentHomeBinding;
import cn.norvavio.pdf.document.databinding.FragmentLocalDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.FragmentRecentDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.FragmentToolCloudUnsignLayoutBinding;
import cn.norvavio.pdf.document.databinding.GoogleItemFileLayoutBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentToolPdfFileBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeDirectoryBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeGrayNonPromptBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeGrayPromptBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeGraySeparatorBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeMoreBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypePdfFileBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeRadarBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeUnknownBinding;
import cn.norvavio.pdf.document.databinding.PhoneHomePathGalleryBinding;
import cn.norvavio.pdf.document.databinding.PublicLocalFileDownloadDialogBinding;
import cn.norvavio.pdf.document.databinding.RadarFileItemHeaderBinding;
import cn.norvavio.pdf.reader.databinding.AnnotationEditBinding;
import cn.norvavio.pdf.reader.databinding.AnnotationFilterBinding;
import cn.norvavio.pdf.reader.databinding.AnnotationItemBinding;
import cn.norvavio.pdf.reader.databinding.AnnotationListFragmentBinding;
import cn.norvavio.pdf.reader.databinding.AnnotationReplyItemBinding;
import cn.norvavio.pdf.reader.databinding.BookmarkItemBinding;
import cn.norvavio.pdf.reader.databinding.ColorItemBinding;
import cn.norvavio.pdf.reader.databinding.DrawItemBinding;
import cn.norvavio.pdf.reader.databinding.FontItemBinding;
import cn.norvavio.pdf.reader.databinding.ImgPreviewDialogBinding;
import cn.norvavio.pdf.reader.databinding.LightItemBinding;
import cn.norvavio.pdf.reader.databinding.LineItemBinding;
import cn.norvavio.pdf.reader.databinding.OutlineFragmentBinding;
import cn.norvavio.pdf.reader.databinding.OutlineListBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationDivideItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationFragmentBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationInfoDialogBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationListReplyEditBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationListTextEditBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationMenuColorChoiceBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationMenuInkStrokeWidthChoiceBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationTypeWriteItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfCompressLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfConvertPageSelectFragmentBinding;
import cn.norvavio.pdf.reader.databinding.PdfConvertPageSelectRecyclerItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfConvertPicModelRecyclerItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfConvertPicOutputPopWindowBinding;
import cn.norvavio.pdf.reader.databinding.PdfConvertPicPreviewFragmentBinding;
import cn.norvavio.pdf.reader.databinding.PdfConvertPicPreviewRecyclerItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfConvertPicRecyclerFooterBinding;
import cn.norvavio.pdf.reader.databinding.PdfConvertPicRecyclerHeaderBinding;
import cn.norvavio.pdf.reader.databinding.PdfDocInfoBinding;
import cn.norvavio.pdf.reader.databinding.PdfGestureFragmentBinding;
import cn.norvavio.pdf.reader.databinding.PdfGestureGuideDialogBinding;
import cn.norvavio.pdf.reader.databinding.PdfGestureGuideDialogLandBinding;
import cn.norvavio.pdf.reader.databinding.PdfGestureGuideItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfGestureGuideItemLandBinding;
import cn.norvavio.pdf.reader.databinding.PdfImgPreviewFragmentBinding;
import cn.norvavio.pdf.reader.databinding.PdfPopMenuColorChoiceBinding;
import cn.norvavio.pdf.reader.databinding.PdfReaderBottomSettingsLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfReaderMainLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfSearchLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfTextShareBlackLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfTextShareBlueLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfTextShareDefaultLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfTextShareLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfTextShareYellowLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfThumbnailPreviewFragmentBinding;
import cn.norvavio.pdf.reader.databinding.PdfThumbnailRecyclerItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfThumbnailSelectFragmentBinding;
import cn.norvavio.pdf.reader.databinding.PdfThumbnailSelectRecyclerItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfToolbarDecryptLayoutBinding;
import cn.norvavio.pdf.reader.databinding.PdfToolbarLayoutBinding;
import cn.norvavio.pdf.share.databinding.CircleProgressLayoutBinding;
import cn.norvavio.pdf.share.databinding.PublicToolbarLayoutBinding;
import cn.norvavio.pdf.share.databinding.ShareActionLayoutBinding;
import cn.norvavio.pdf.share.databinding.ShareDialogBinding;
import cn.norvavio.pdf.share.databinding.ShareItemLayoutBinding;
import cn.norvavio.pdf.share.databinding.WpsCloudIntroduceDialogBinding;
import cn.norvavio.pdf.tool.databinding.FragmentToolBinding;
import cn.norvavio.pdf.tool.databinding.ToolComingFeaturesDialogLayoutBinding;
import cn.norvavio.pdf.tool.databinding.ToolDocumentItemLayoutBinding;
import cn.norvavio.pdf.user.databinding.FragmentUserBinding;
import cn.norvavio.pdf.wifi.databinding.PdfWifiEntranceFragmentBinding;
import cn.norvavio.pdf.wifi.databinding.PdfWifiFailedFileItemBinding;
import cn.norvavio.pdf.wifi.databinding.PdfWifiFileRecyclerItemBinding;
import cn.norvavio.pdf.wifi.databinding.PdfWifiInstallTipsFragmentBinding;
import cn.norvavio.pdf.wifi.databinding.PdfWifiReceiverActivityBinding;
import cn.norvavio.pdf.wifi.databinding.PdfWifiSendFailedFragmentBinding;
import cn.norvavio.pdf.wifi.databinding.PdfWifiSendFragmentBinding;
import cn.norvavio.pdf.wifi.databinding.WifiHotspotQrCodeFragmentBinding;

/**
 * Overrides four DataBinderMapper lookups. The class has no fields, so each result is a constant
 * id, a newly built binding, a string from the static array, or null.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * No setup is needed because nothing is stored per instance; separate mappers give identical
   * answers for identical arguments.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a single inflated root view. The id picks the case and the tag must
   * then confirm it, so an id paired with a view from another layout throws instead of producing a
   * mismatched binding. Most cases assign result and break to the shared return. The four layouts
   * with a landscape variant return from inside their case, choosing the class by tag. An id with
   * no case returns null, and bindingComponent is passed unchanged to whichever constructor runs.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Stays null unless a case assigns it, which is how an unknown id becomes a null return at the
    // bottom. Passing 0, the value getLayoutId gives for an unrecognised tag, matches no case
    // because 0 is never a valid Android resource id, so it also returns null.
    ViewDataBinding result = null;
    // Some cases switch on ids from cn.pelveno.R and others on ids from cn.norvavio.pdf.R. Every case label
    // must be a distinct compile-time constant, so two layouts whose ids collided across these R
    // classes would not compile.
    switch(layoutId) {
      // Every single-variant case below follows this pattern: read the tag, throw on null, throw
      // on any tag other than the one literal, then construct. Example: id
      // activity_all_document_layout with tag "layout/activity_all_document_layout_0" yields an
      // ActivityAllDocumentLayoutBinding. The same id with tag "layout/activity_main_0" throws
      // IllegalArgumentException, and the message ends with "Received: layout/activity_main_0".
      case cn.norvavio.pdf.R.layout.activity_all_document_layout: {
        // Read once into a final local so the null test, the equality test and the error message
        // all use the same object.
        final Object tag = view.getTag();
        // A missing tag gets a plain RuntimeException rather than IllegalArgumentException, so a
        // caller that catches only IllegalArgumentException still lets this case escape.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal sits on the left of equals, so any tag object can be compared. A non-String
        // tag is simply unequal, and so is a String with another folder or suffix, such as
        // "layout-land/activity_all_document_layout_0" or one ending in _1; both reach the
        // exception below.
        if (!"layout/activity_all_document_layout_0".equals(tag)) {
          // String concatenation calls toString on the tag, so a non-String tag appears in the
          // message as its own text; an Integer tag of 7 reads "Received: 7".
          throw new IllegalArgumentException("The tag for activity_all_document_layout is invalid. Received: " + tag);
        }
        // Construction happens only after both checks pass; the break then carries the binding to
        // the single return at the end of the method.
        result = new ActivityAllDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      // The id alone selects the case, and the tag must then agree with it. Here
      // "layout/activity_boot_splash_0" is rejected, even though the next case accepts exactly
      // that tag for its own id.
      case cn.norvavio.pdf.R.layout.activity_boot_guide: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_boot_guide_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_boot_guide is invalid. Received: " + tag);
        }
        result = new ActivityBootGuideBinding(bindingComponent, view);
        break;
      }
      // Cases are listed alphabetically by layout name, but the order has no effect on which one
      // runs, since the switch jumps straight to the constant equal to layoutId. A new layout can
      // be inserted anywhere, as long as its id is a distinct constant.
      case cn.norvavio.pdf.R.layout.activity_boot_splash: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_boot_splash_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_boot_splash is invalid. Received: " + tag);
        }
        result = new ActivityBootSplashBinding(bindingComponent, view);
        break;
      }
      // The case name and the binding class name agree here, but the switch does not rely on that.
      // Several reader layouts further down are bound by classes whose names differ from their
      // layout names.
      case cn.norvavio.pdf.R.layout.activity_clear_user_info_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_clear_user_info_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_clear_user_info_layout is invalid. Received: " + tag);
        }
        result = new ActivityClearUserInfoLayoutBinding(bindingComponent, view);
        break;
      }
      // The binding classes come from several packages (root, document, reader, share, tool, user,
      // wifi), while most ids switched on come from one R class. The package a class lives in does
      // not change the tag check.
      case cn.norvavio.pdf.R.layout.activity_cloud_document_common: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_cloud_document_common_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_cloud_document_common is invalid. Received: " + tag);
        }
        result = new ActivityCloudDocumentCommonBinding(bindingComponent, view);
        break;
      }
      // Each case body is wrapped in braces so its final tag local is scoped to that case. Without
      // them, the repeated declarations of tag inside one switch block would not compile.
      case cn.norvavio.pdf.R.layout.activity_download_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_download_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_download_dialog is invalid. Received: " + tag);
        }
        result = new ActivityDownloadDialogBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_drop_box_document_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_drop_box_document_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_drop_box_document_layout is invalid. Received: " + tag);
        }
        result = new ActivityDropBoxDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      // A failure here means the view passed in carries a tag for some other layout, or a tag set
      // by other code; the exception reports the received value so the two can be told apart.
      case cn.norvavio.pdf.R.layout.activity_file_search_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_file_search_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_file_search_layout is invalid. Received: " + tag);
        }
        result = new ActivityFileSearchLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_google_drive_document_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_google_drive_document_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_google_drive_document_layout is invalid. Received: " + tag);
        }
        result = new ActivityGoogleDriveDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      // Matching is exact and case-sensitive: "Layout/activity_home_about_0", or the right text
      // with a trailing space, is not equal to the literal and is rejected.
      case cn.norvavio.pdf.R.layout.activity_home_about: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_home_about_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_home_about is invalid. Received: " + tag);
        }
        result = new ActivityHomeAboutBinding(bindingComponent, view);
        break;
      }
      // Layout names that share a prefix stay distinct. The tag for activity_home_about does not
      // match here, because equals compares whole strings, not prefixes.
      case cn.norvavio.pdf.R.layout.activity_home_about_back_problem: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_home_about_back_problem_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_home_about_back_problem is invalid. Received: " + tag);
        }
        result = new ActivityHomeAboutBackProblemBinding(bindingComponent, view);
        break;
      }
      // The label screens, from this case through activity_label_result, each have their own id
      // and tag literal. A view from one label layout therefore cannot be bound through another
      // label layout's id.
      case cn.norvavio.pdf.R.layout.activity_label_choose: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_choose_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_choose is invalid. Received: " + tag);
        }
        result = new ActivityLabelChooseBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_label_empty_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_empty_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_empty_layout is invalid. Received: " + tag);
        }
        result = new ActivityLabelEmptyLayoutBinding(bindingComponent, view);
        break;
      }
      // The filter screen and its bottom layout are separate cases. A bottom-layout view passed
      // with the activity_label_filter id fails the tag test, because its tag carries the
      // _bottom_layout name.
      case cn.norvavio.pdf.R.layout.activity_label_filter: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_filter_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_filter is invalid. Received: " + tag);
        }
        result = new ActivityLabelFilterBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_label_filter_bottom_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_filter_bottom_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_filter_bottom_layout is invalid. Received: " + tag);
        }
        result = new ActivityLabelFilterBottomLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_label_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_main is invalid. Received: " + tag);
        }
        result = new ActivityLabelMainBinding(bindingComponent, view);
        break;
      }
      // activity_label_main and activity_label_main_item again share a prefix. Each accepts only
      // its own full tag, so swapping the ids of a screen view and an item view throws rather than
      // binding.
      case cn.norvavio.pdf.R.layout.activity_label_main_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_main_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_main_item is invalid. Received: " + tag);
        }
        result = new ActivityLabelMainItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_label_management_bottom_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_management_bottom_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_management_bottom_layout is invalid. Received: " + tag);
        }
        result = new ActivityLabelManagementBottomLayoutBinding(bindingComponent, view);
        break;
      }
      // The mapper draws no distinction between a list row and a full screen; item layouts like
      // this one get the same null and equality tests as activities.
      case cn.norvavio.pdf.R.layout.activity_label_management_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_management_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_management_item_layout is invalid. Received: " + tag);
        }
        result = new ActivityLabelManagementItemLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_label_management_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_management_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_management_layout is invalid. Received: " + tag);
        }
        result = new ActivityLabelManagementLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_label_modify: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_modify_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_modify is invalid. Received: " + tag);
        }
        result = new ActivityLabelModifyBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_label_result: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_label_result_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_label_result is invalid. Received: " + tag);
        }
        result = new ActivityLabelResultBinding(bindingComponent, view);
        break;
      }
      // A null from this method, as opposed to an exception, only ever means the id had no case. A
      // known id either returns a binding or throws.
      case cn.norvavio.pdf.R.layout.activity_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        result = new ActivityMainBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_one_drive_document_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_one_drive_document_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_one_drive_document_layout is invalid. Received: " + tag);
        }
        result = new ActivityOneDriveDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      // The cloud search and the local activity_file_search_layout are separate ids, and neither
      // case accepts the other's tag.
      case cn.norvavio.pdf.R.layout.activity_pdf_file_cloud_search_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_pdf_file_cloud_search_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_pdf_file_cloud_search_layout is invalid. Received: " + tag);
        }
        result = new ActivityPdfFileCloudSearchLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_phone_document_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_phone_document_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_phone_document_layout is invalid. Received: " + tag);
        }
        result = new ActivityPhoneDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      // activity_recently_layout and activity_sub_recently_layout differ only by the sub_ prefix.
      // The tag "layout/activity_sub_recently_layout_0" is rejected here and accepted only under
      // the later id.
      case cn.norvavio.pdf.R.layout.activity_recently_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_recently_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_recently_layout is invalid. Received: " + tag);
        }
        result = new ActivityRecentlyLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_register_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_register_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_register_layout is invalid. Received: " + tag);
        }
        result = new ActivityRegisterLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_send_document_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_send_document_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_send_document_layout is invalid. Received: " + tag);
        }
        result = new ActivitySendDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      // ActivitySettingLayoutBinding comes from the document binding package. That choice is fixed
      // by the import, not by anything in the tag.
      case cn.norvavio.pdf.R.layout.activity_setting_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_setting_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_setting_layout is invalid. Received: " + tag);
        }
        result = new ActivitySettingLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_sub_recently_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sub_recently_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sub_recently_layout is invalid. Received: " + tag);
        }
        result = new ActivitySubRecentlyLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_tool_document_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_tool_document_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_tool_document_layout is invalid. Received: " + tag);
        }
        result = new ActivityToolDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      // The user info screens sit in the root binding package next to activity_main. Their cases
      // differ from their neighbours only in the literal and in the class constructed.
      case cn.norvavio.pdf.R.layout.activity_user_info_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_user_info_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_user_info_layout is invalid. Received: " + tag);
        }
        result = new ActivityUserInfoLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_user_re_sign_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_user_re_sign_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_user_re_sign_layout is invalid. Received: " + tag);
        }
        result = new ActivityUserReSignLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.activity_wps_pdf_login_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_wps_pdf_login_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_wps_pdf_login_layout is invalid. Received: " + tag);
        }
        result = new ActivityWpsPdfLoginLayoutBinding(bindingComponent, view);
        break;
      }
      // This layout's id comes from cn.pelveno.R, not cn.norvavio.pdf.R. Its expected tag still has the
      // same "layout/<name>_0" form.
      case cn.pelveno.R.layout.circle_progress_layout: {
        // The binding class here comes from the share binding package. Reading the tag and
        // throwing both exceptions work the same as for ids of the main R class; only the constant
        // in the case label differs.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/circle_progress_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for circle_progress_layout is invalid. Received: " + tag);
        }
        result = new CircleProgressLayoutBinding(bindingComponent, view);
        break;
      }
      // The cloud file and folder types are separate ids with separate tags, and neither is
      // derived from the other. Renaming one of these layout files means changing its literal both
      // in this case and in getLayoutId.
      case cn.norvavio.pdf.R.layout.cloud_document_type_file: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/cloud_document_type_file_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for cloud_document_type_file is invalid. Received: " + tag);
        }
        result = new CloudDocumentTypeFileBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.cloud_document_type_folder: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/cloud_document_type_folder_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for cloud_document_type_folder is invalid. Received: " + tag);
        }
        result = new CloudDocumentTypeFolderBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.cloud_folder_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/cloud_folder_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for cloud_folder_item is invalid. Received: " + tag);
        }
        result = new CloudFolderItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.cloud_list_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/cloud_list_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for cloud_list_item_layout is invalid. Received: " + tag);
        }
        result = new CloudListItemLayoutBinding(bindingComponent, view);
        break;
      }
      // cloud_pdf_file is a third cloud row layout, independent of the two type cases above. Each
      // row layout needs its own case, because the id, not the data shown, selects the binding.
      case cn.norvavio.pdf.R.layout.cloud_pdf_file: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/cloud_pdf_file_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for cloud_pdf_file is invalid. Received: " + tag);
        }
        result = new CloudPdfFileBinding(bindingComponent, view);
        break;
      }
      // One id, two binding classes: the layout has a default and a landscape version, and the tag
      // tells them apart. "layout-land/comment_dialog_layout_0" gives
      // CommentDialogLayoutLandBinding, "layout/comment_dialog_layout_0" gives
      // CommentDialogLayoutBinding, and anything else throws. The landscape tag is tested first
      // here, while the other three two-variant cases test the default first. Since one value can
      // never equal both tags, the order does not change the outcome.
      case cn.norvavio.pdf.R.layout.comment_dialog_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout-land/comment_dialog_layout_0".equals(tag)) {
          // Returns straight away instead of assigning result and breaking, so this case needs no
          // break and never reaches the shared return.
          return new CommentDialogLayoutLandBinding(bindingComponent, view);
        }
        if ("layout/comment_dialog_layout_0".equals(tag)) {
          return new CommentDialogLayoutBinding(bindingComponent, view);
        }
        // Reached only when the tag is non-null and matches neither variant, for example a tag
        // with some other folder prefix. The throw also ends the case; without it, control would
        // fall through into the debug_activity case.
        throw new IllegalArgumentException("The tag for comment_dialog_layout is invalid. Received: " + tag);
      }
      // DebugActivityBinding comes from the root binding package. The case has no condition beyond
      // the tag, so it binds whenever this layout id is passed in with its own tag.
      case cn.norvavio.pdf.R.layout.debug_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/debug_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for debug_activity is invalid. Received: " + tag);
        }
        result = new DebugActivityBinding(bindingComponent, view);
        break;
      }
      // The two backup dialogs are separate ids. The tag of dialog_external_backup_layout cannot
      // match the tip layout's literal, since the full string must be equal.
      case cn.norvavio.pdf.R.layout.dialog_external_backup_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dialog_external_backup_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_external_backup_layout is invalid. Received: " + tag);
        }
        result = new DialogExternalBackupLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.dialog_external_backup_tip_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dialog_external_backup_tip_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_external_backup_tip_layout is invalid. Received: " + tag);
        }
        result = new DialogExternalBackupTipLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.dialog_external_check_permission: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dialog_external_check_permission_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_external_check_permission is invalid. Received: " + tag);
        }
        result = new DialogExternalCheckPermissionBinding(bindingComponent, view);
        break;
      }
      // files_item has a short layout name, and its literal "layout/files_item_0" must match in
      // full; a tag from a similar row such as cloud_folder_item is rejected.
      case cn.norvavio.pdf.R.layout.files_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/files_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for files_item is invalid. Received: " + tag);
        }
        result = new FilesItemBinding(bindingComponent, view);
        break;
      }
      // The cloud, local and recent document fragments are three ids with three tags and three
      // classes. A fragment view bound under another fragment's id throws, with its real tag in
      // the message.
      case cn.norvavio.pdf.R.layout.fragment_cloud_document_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_cloud_document_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_cloud_document_layout is invalid. Received: " + tag);
        }
        result = new FragmentCloudDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.fragment_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_home_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        result = new FragmentHomeBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.fragment_local_document_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_local_document_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_local_document_layout is invalid. Received: " + tag);
        }
        result = new FragmentLocalDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.fragment_mine_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_mine_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_mine_layout is invalid. Received: " + tag);
        }
        result = new FragmentMineLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.fragment_recent_document_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_recent_document_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_recent_document_layout is invalid. Received: " + tag);
        }
        result = new FragmentRecentDocumentLayoutBinding(bindingComponent, view);
        break;
      }
      // FragmentToolBinding comes from the tool binding package while its id comes from the main R
      // class. The import decides the class; the switch only needs the id to be a distinct
      // constant.
      case cn.norvavio.pdf.R.layout.fragment_tool: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_tool_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + tag);
        }
        result = new FragmentToolBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.fragment_tool_cloud_unsign_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_tool_cloud_unsign_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tool_cloud_unsign_layout is invalid. Received: " + tag);
        }
        result = new FragmentToolCloudUnsignLayoutBinding(bindingComponent, view);
        break;
      }
      // FragmentUserBinding is the only class taken from the user binding package. Like the rest,
      // it is constructed only after the tag check passes.
      case cn.norvavio.pdf.R.layout.fragment_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_user_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        result = new FragmentUserBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.google_item_file_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/google_item_file_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for google_item_file_layout is invalid. Received: " + tag);
        }
        result = new GoogleItemFileLayoutBinding(bindingComponent, view);
        break;
      }
      // From here on, several reader cases have class names that differ from their layout names:
      // pdf_annotation_color_item is bound by ColorItemBinding. The tag is still built from the
      // layout name, so the layout file name, not the class name, has to appear in the literal.
      case cn.norvavio.pdf.R.layout.pdf_annotation_color_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_color_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_color_item is invalid. Received: " + tag);
        }
        result = new ColorItemBinding(bindingComponent, view);
        break;
      }
      // This divider item keeps a class name that follows its layout name, unlike the items around
      // it. Both naming styles go through the same check.
      case cn.norvavio.pdf.R.layout.pdf_annotation_divide_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_divide_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_divide_item is invalid. Received: " + tag);
        }
        result = new PdfAnnotationDivideItemBinding(bindingComponent, view);
        break;
      }
      // pdf_annotation_draw_item is bound by DrawItemBinding. Searching for the class name will
      // not find this layout name; the case label is the only link between them here.
      case cn.norvavio.pdf.R.layout.pdf_annotation_draw_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_draw_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_draw_item is invalid. Received: " + tag);
        }
        result = new DrawItemBinding(bindingComponent, view);
        break;
      }
      // pdf_annotation_font_item is bound by FontItemBinding, and the tag literal again uses the
      // layout name.
      case cn.norvavio.pdf.R.layout.pdf_annotation_font_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_font_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_font_item is invalid. Received: " + tag);
        }
        result = new FontItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_annotation_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_fragment is invalid. Received: " + tag);
        }
        result = new PdfAnnotationFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_annotation_info_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_info_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_info_dialog is invalid. Received: " + tag);
        }
        result = new PdfAnnotationInfoDialogBinding(bindingComponent, view);
        break;
      }
      // pdf_annotation_info_edit_dialog is bound by AnnotationEditBinding, while
      // pdf_annotation_info_dialog above uses PdfAnnotationInfoDialogBinding. The two dialogs
      // cannot stand in for each other, because their tags differ.
      case cn.norvavio.pdf.R.layout.pdf_annotation_info_edit_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_info_edit_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_info_edit_dialog is invalid. Received: " + tag);
        }
        result = new AnnotationEditBinding(bindingComponent, view);
        break;
      }
      // pdf_annotation_light_item is bound by LightItemBinding, a class name without the
      // pdf_annotation_ part of the layout name.
      case cn.norvavio.pdf.R.layout.pdf_annotation_light_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_light_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_light_item is invalid. Received: " + tag);
        }
        result = new LightItemBinding(bindingComponent, view);
        break;
      }
      // pdf_annotation_line_item is bound by LineItemBinding; the tag check is unchanged.
      case cn.norvavio.pdf.R.layout.pdf_annotation_line_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_line_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_line_item is invalid. Received: " + tag);
        }
        result = new LineItemBinding(bindingComponent, view);
        break;
      }
      // pdf_annotation_list_filter is bound by AnnotationFilterBinding. The list_ layouts that
      // follow mix both naming styles, so each case must be read to know which class a given list
      // layout produces.
      case cn.norvavio.pdf.R.layout.pdf_annotation_list_filter: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_list_filter_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_list_filter is invalid. Received: " + tag);
        }
        result = new AnnotationFilterBinding(bindingComponent, view);
        break;
      }
      // pdf_annotation_list_fragment is bound by AnnotationListFragmentBinding, so the reader
      // package holds this class under a shortened name.
      case cn.norvavio.pdf.R.layout.pdf_annotation_list_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_list_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_list_fragment is invalid. Received: " + tag);
        }
        result = new AnnotationListFragmentBinding(bindingComponent, view);
        break;
      }
      // pdf_annotation_list_item is bound by AnnotationItemBinding. The list fragment above and
      // the reply item below use their own classes, so a row view cannot be bound as the fragment.
      case cn.norvavio.pdf.R.layout.pdf_annotation_list_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_list_item is invalid. Received: " + tag);
        }
        result = new AnnotationItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_annotation_list_reply_edit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_list_reply_edit_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_edit is invalid. Received: " + tag);
        }
        result = new PdfAnnotationListReplyEditBinding(bindingComponent, view);
        break;
      }
      // pdf_annotation_list_reply_item is bound by AnnotationReplyItemBinding, whereas the reply
      // edit layout above keeps the full PdfAnnotationListReplyEditBinding name.
      case cn.norvavio.pdf.R.layout.pdf_annotation_list_reply_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_list_reply_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_item is invalid. Received: " + tag);
        }
        result = new AnnotationReplyItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_annotation_list_text_edit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_list_text_edit_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_list_text_edit is invalid. Received: " + tag);
        }
        result = new PdfAnnotationListTextEditBinding(bindingComponent, view);
        break;
      }
      // The colour choice and ink stroke width menus are separate ids.
      // pdf_annotation_menu_color_choice is also distinct from pdf_pop_menu_color_choice further
      // down, and each accepts only its own tag.
      case cn.norvavio.pdf.R.layout.pdf_annotation_menu_color_choice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_menu_color_choice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_menu_color_choice is invalid. Received: " + tag);
        }
        result = new PdfAnnotationMenuColorChoiceBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_annotation_menu_ink_stroke_width_choice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_menu_ink_stroke_width_choice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_menu_ink_stroke_width_choice is invalid. Received: " + tag);
        }
        result = new PdfAnnotationMenuInkStrokeWidthChoiceBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_annotation_type_write_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_annotation_type_write_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_annotation_type_write_item is invalid. Received: " + tag);
        }
        result = new PdfAnnotationTypeWriteItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_compress_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_compress_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_compress_layout is invalid. Received: " + tag);
        }
        result = new PdfCompressLayoutBinding(bindingComponent, view);
        break;
      }
      // The page-select fragment and its recycler item, like the pic preview pair below, have one
      // case per layout. Neither view of a pair can be bound through the other's id.
      case cn.norvavio.pdf.R.layout.pdf_convert_page_select_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_convert_page_select_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_convert_page_select_fragment is invalid. Received: " + tag);
        }
        result = new PdfConvertPageSelectFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_convert_page_select_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_convert_page_select_recycler_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_convert_page_select_recycler_item is invalid. Received: " + tag);
        }
        result = new PdfConvertPageSelectRecyclerItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_convert_pic_model_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_convert_pic_model_recycler_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_convert_pic_model_recycler_item is invalid. Received: " + tag);
        }
        result = new PdfConvertPicModelRecyclerItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_convert_pic_output_pop_window: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_convert_pic_output_pop_window_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_convert_pic_output_pop_window is invalid. Received: " + tag);
        }
        result = new PdfConvertPicOutputPopWindowBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_convert_pic_preview_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_convert_pic_preview_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_convert_pic_preview_fragment is invalid. Received: " + tag);
        }
        result = new PdfConvertPicPreviewFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_convert_pic_preview_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_convert_pic_preview_recycler_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_convert_pic_preview_recycler_item is invalid. Received: " + tag);
        }
        result = new PdfConvertPicPreviewRecyclerItemBinding(bindingComponent, view);
        break;
      }
      // The picture conversion list has separate header, footer and item layouts, each its own
      // case. A header view passed with the footer id throws, because its tag names the header.
      case cn.norvavio.pdf.R.layout.pdf_convert_pic_recycler_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_convert_pic_recycler_footer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_convert_pic_recycler_footer is invalid. Received: " + tag);
        }
        result = new PdfConvertPicRecyclerFooterBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_convert_pic_recycler_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_convert_pic_recycler_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_convert_pic_recycler_header is invalid. Received: " + tag);
        }
        result = new PdfConvertPicRecyclerHeaderBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_doc_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_doc_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_doc_info is invalid. Received: " + tag);
        }
        result = new PdfDocInfoBinding(bindingComponent, view);
        break;
      }
      // pdf_document_tool_pdf_file and pdf_document_type_pdf_file below differ in one word, and
      // only the exact tag for each is accepted, so the two file rows stay apart.
      case cn.norvavio.pdf.R.layout.pdf_document_tool_pdf_file: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_document_tool_pdf_file_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_document_tool_pdf_file is invalid. Received: " + tag);
        }
        result = new PdfDocumentToolPdfFileBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_document_type_directory: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_document_type_directory_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_document_type_directory is invalid. Received: " + tag);
        }
        result = new PdfDocumentTypeDirectoryBinding(bindingComponent, view);
        break;
      }
      // gray_non_prompt and gray_prompt are distinct tags.
      // "layout/pdf_document_type_gray_prompt_0" does not match this literal, even though the
      // names differ only by non_.
      case cn.norvavio.pdf.R.layout.pdf_document_type_gray_non_prompt: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_document_type_gray_non_prompt_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_document_type_gray_non_prompt is invalid. Received: " + tag);
        }
        result = new PdfDocumentTypeGrayNonPromptBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_document_type_gray_prompt: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_document_type_gray_prompt_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_document_type_gray_prompt is invalid. Received: " + tag);
        }
        result = new PdfDocumentTypeGrayPromptBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_document_type_gray_separator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_document_type_gray_separator_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_document_type_gray_separator is invalid. Received: " + tag);
        }
        result = new PdfDocumentTypeGraySeparatorBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_document_type_more: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_document_type_more_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_document_type_more is invalid. Received: " + tag);
        }
        result = new PdfDocumentTypeMoreBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_document_type_pdf_file: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_document_type_pdf_file_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_document_type_pdf_file is invalid. Received: " + tag);
        }
        result = new PdfDocumentTypePdfFileBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_document_type_radar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_document_type_radar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_document_type_radar is invalid. Received: " + tag);
        }
        result = new PdfDocumentTypeRadarBinding(bindingComponent, view);
        break;
      }
      // pdf_document_type_unknown is not a fallback. It is an ordinary case with its own tag, and
      // an id with no case still returns null from the method.
      case cn.norvavio.pdf.R.layout.pdf_document_type_unknown: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_document_type_unknown_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_document_type_unknown is invalid. Received: " + tag);
        }
        result = new PdfDocumentTypeUnknownBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_gesture_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_gesture_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_gesture_fragment is invalid. Received: " + tag);
        }
        result = new PdfGestureFragmentBinding(bindingComponent, view);
        break;
      }
      // The second of the four two-variant cases; this one tests the default tag before the
      // landscape one. Example: "layout-land/pdf_gesture_guide_dialog_0" misses the first test and
      // returns PdfGestureGuideDialogLandBinding from the second. A null tag never gets this far,
      // because of the check above.
      case cn.norvavio.pdf.R.layout.pdf_gesture_guide_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/pdf_gesture_guide_dialog_0".equals(tag)) {
          return new PdfGestureGuideDialogBinding(bindingComponent, view);
        }
        if ("layout-land/pdf_gesture_guide_dialog_0".equals(tag)) {
          return new PdfGestureGuideDialogLandBinding(bindingComponent, view);
        }
        // Both variant tests failed, so the tag belongs to neither version of the layout. The
        // throw also ends the case, which prevents fall-through into pdf_gesture_guide_item.
        throw new IllegalArgumentException("The tag for pdf_gesture_guide_dialog is invalid. Received: " + tag);
      }
      // Same two-variant shape as the dialog above. Each view's own tag decides its class, so the
      // mapper does not tie an item's variant to the variant of any dialog it appears in.
      case cn.norvavio.pdf.R.layout.pdf_gesture_guide_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/pdf_gesture_guide_item_0".equals(tag)) {
          return new PdfGestureGuideItemBinding(bindingComponent, view);
        }
        if ("layout-land/pdf_gesture_guide_item_0".equals(tag)) {
          return new PdfGestureGuideItemLandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_gesture_guide_item is invalid. Received: " + tag);
      }
      // pdf_img_preview_dialog is bound by ImgPreviewDialogBinding, and pdf_img_preview_fragment
      // just below by PdfImgPreviewFragmentBinding. The class names have different prefixes,
      // although the layout names share one.
      case cn.norvavio.pdf.R.layout.pdf_img_preview_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_img_preview_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_img_preview_dialog is invalid. Received: " + tag);
        }
        result = new ImgPreviewDialogBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_img_preview_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_img_preview_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_img_preview_fragment is invalid. Received: " + tag);
        }
        result = new PdfImgPreviewFragmentBinding(bindingComponent, view);
        break;
      }
      // pdf_outline_fragment is bound by OutlineFragmentBinding, with the tag still spelled from
      // the layout name.
      case cn.norvavio.pdf.R.layout.pdf_outline_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_outline_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_outline_fragment is invalid. Received: " + tag);
        }
        result = new OutlineFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_pop_menu_color_choice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_pop_menu_color_choice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_pop_menu_color_choice is invalid. Received: " + tag);
        }
        result = new PdfPopMenuColorChoiceBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_reader_bottom_settings_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_reader_bottom_settings_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_reader_bottom_settings_layout is invalid. Received: " + tag);
        }
        result = new PdfReaderBottomSettingsLayoutBinding(bindingComponent, view);
        break;
      }
      // pdf_reader_floating_dialog_list_layout is bound by OutlineListBinding, a class name
      // unrelated to the layout name. Only this case label ties them together, so renaming either
      // side means checking it here.
      case cn.norvavio.pdf.R.layout.pdf_reader_floating_dialog_list_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_reader_floating_dialog_list_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_reader_floating_dialog_list_layout is invalid. Received: " + tag);
        }
        result = new OutlineListBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_reader_main_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_reader_main_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_reader_main_layout is invalid. Received: " + tag);
        }
        result = new PdfReaderMainLayoutBinding(bindingComponent, view);
        break;
      }
      // pdf_reader_outline_bookmark_item_layout is bound by BookmarkItemBinding, again a shortened
      // class name behind a longer layout name.
      case cn.norvavio.pdf.R.layout.pdf_reader_outline_bookmark_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_reader_outline_bookmark_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_reader_outline_bookmark_item_layout is invalid. Received: " + tag);
        }
        result = new BookmarkItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_search_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_search_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_search_layout is invalid. Received: " + tag);
        }
        result = new PdfSearchLayoutBinding(bindingComponent, view);
        break;
      }
      // pdf_text_share_layout and its black, blue, default and yellow versions are five separate
      // cases. Choosing a colour means choosing the id, and a view inflated from one colour's file
      // cannot be bound under another's.
      case cn.norvavio.pdf.R.layout.pdf_text_share_black_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_text_share_black_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_text_share_black_layout is invalid. Received: " + tag);
        }
        result = new PdfTextShareBlackLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_text_share_blue_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_text_share_blue_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_text_share_blue_layout is invalid. Received: " + tag);
        }
        result = new PdfTextShareBlueLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_text_share_default_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_text_share_default_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_text_share_default_layout is invalid. Received: " + tag);
        }
        result = new PdfTextShareDefaultLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_text_share_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_text_share_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_text_share_layout is invalid. Received: " + tag);
        }
        result = new PdfTextShareLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_text_share_yellow_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_text_share_yellow_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_text_share_yellow_layout is invalid. Received: " + tag);
        }
        result = new PdfTextShareYellowLayoutBinding(bindingComponent, view);
        break;
      }
      // The thumbnail preview and thumbnail select screens each have a fragment and a recycler
      // item layout, four cases in all. Select and preview tags never match each other, because
      // the middle word differs.
      case cn.norvavio.pdf.R.layout.pdf_thumbnail_preview_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_thumbnail_preview_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_thumbnail_preview_fragment is invalid. Received: " + tag);
        }
        result = new PdfThumbnailPreviewFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_thumbnail_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_thumbnail_recycler_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_thumbnail_recycler_item is invalid. Received: " + tag);
        }
        result = new PdfThumbnailRecyclerItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_thumbnail_select_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_thumbnail_select_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_thumbnail_select_fragment is invalid. Received: " + tag);
        }
        result = new PdfThumbnailSelectFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_thumbnail_select_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_thumbnail_select_recycler_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_thumbnail_select_recycler_item is invalid. Received: " + tag);
        }
        result = new PdfThumbnailSelectRecyclerItemBinding(bindingComponent, view);
        break;
      }
      // The decrypt toolbar and the plain toolbar are separate ids; a view tagged
      // "layout/pdf_toolbar_layout_0" is rejected here.
      case cn.norvavio.pdf.R.layout.pdf_toolbar_decrypt_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_toolbar_decrypt_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_toolbar_decrypt_layout is invalid. Received: " + tag);
        }
        result = new PdfToolbarDecryptLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_toolbar_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_toolbar_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_toolbar_layout is invalid. Received: " + tag);
        }
        result = new PdfToolbarLayoutBinding(bindingComponent, view);
        break;
      }
      // The wifi layouts from here through pdf_wifi_send_fragment, plus
      // wifi_hotspot_qr_code_fragment further on, all construct classes from the wifi binding
      // package, each under its own id and tag.
      case cn.norvavio.pdf.R.layout.pdf_wifi_entrance_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_wifi_entrance_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_wifi_entrance_fragment is invalid. Received: " + tag);
        }
        result = new PdfWifiEntranceFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_wifi_failed_file_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_wifi_failed_file_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_wifi_failed_file_item is invalid. Received: " + tag);
        }
        result = new PdfWifiFailedFileItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_wifi_file_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_wifi_file_recycler_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_wifi_file_recycler_item is invalid. Received: " + tag);
        }
        result = new PdfWifiFileRecyclerItemBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_wifi_install_tips_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_wifi_install_tips_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_wifi_install_tips_fragment is invalid. Received: " + tag);
        }
        result = new PdfWifiInstallTipsFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_wifi_receiver_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_wifi_receiver_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_wifi_receiver_activity is invalid. Received: " + tag);
        }
        result = new PdfWifiReceiverActivityBinding(bindingComponent, view);
        break;
      }
      // pdf_wifi_send_failed_fragment and pdf_wifi_send_fragment below differ by one word. Their
      // tags are compared in full, so neither case accepts the other's view.
      case cn.norvavio.pdf.R.layout.pdf_wifi_send_failed_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_wifi_send_failed_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_wifi_send_failed_fragment is invalid. Received: " + tag);
        }
        result = new PdfWifiSendFailedFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.pdf_wifi_send_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/pdf_wifi_send_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for pdf_wifi_send_fragment is invalid. Received: " + tag);
        }
        result = new PdfWifiSendFragmentBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.phone_home_path_gallery: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/phone_home_path_gallery_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for phone_home_path_gallery is invalid. Received: " + tag);
        }
        result = new PhoneHomePathGalleryBinding(bindingComponent, view);
        break;
      }
      // PhonePdfFileItemLabelLayoutBinding comes from the root binding package, while the
      // neighbouring phone_home_path_gallery binds to a document-package class.
      case cn.norvavio.pdf.R.layout.phone_pdf_file_item_label_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/phone_pdf_file_item_label_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for phone_pdf_file_item_label_layout is invalid. Received: " + tag);
        }
        result = new PhonePdfFileItemLabelLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.public_local_file_download_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/public_local_file_download_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for public_local_file_download_dialog is invalid. Received: " + tag);
        }
        result = new PublicLocalFileDownloadDialogBinding(bindingComponent, view);
        break;
      }
      // Another of the cases keyed on the second R class named in the switch comment. Like
      // circle_progress_layout, it constructs a class from the share binding package.
      case cn.pelveno.R.layout.public_toolbar_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/public_toolbar_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for public_toolbar_layout is invalid. Received: " + tag);
        }
        result = new PublicToolbarLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.radar_file_item_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/radar_file_item_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for radar_file_item_header is invalid. Received: " + tag);
        }
        result = new RadarFileItemHeaderBinding(bindingComponent, view);
        break;
      }
      // share_action_layout, share_dialog_layout and share_item_layout all take their ids from the
      // second R class and bind to share-package classes.
      case cn.pelveno.R.layout.share_action_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/share_action_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for share_action_layout is invalid. Received: " + tag);
        }
        result = new ShareActionLayoutBinding(bindingComponent, view);
        break;
      }
      // The id share_dialog_layout is bound by ShareDialogBinding and comes from cn.pelveno.R.
      case cn.pelveno.R.layout.share_dialog_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/share_dialog_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for share_dialog_layout is invalid. Received: " + tag);
        }
        result = new ShareDialogBinding(bindingComponent, view);
        break;
      }
      case cn.pelveno.R.layout.share_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/share_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for share_item_layout is invalid. Received: " + tag);
        }
        result = new ShareItemLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.tool_coming_features_dialog_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/tool_coming_features_dialog_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for tool_coming_features_dialog_layout is invalid. Received: " + tag);
        }
        result = new ToolComingFeaturesDialogLayoutBinding(bindingComponent, view);
        break;
      }
      // ToolDocumentItemLayoutBinding, like ToolComingFeaturesDialogLayoutBinding above, comes
      // from the tool binding package.
      case cn.norvavio.pdf.R.layout.tool_document_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/tool_document_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for tool_document_item_layout is invalid. Received: " + tag);
        }
        result = new ToolDocumentItemLayoutBinding(bindingComponent, view);
        break;
      }
      case cn.norvavio.pdf.R.layout.user_single_selection_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/user_single_selection_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for user_single_selection_item is invalid. Received: " + tag);
        }
        result = new UserSingleSelectionItemBinding(bindingComponent, view);
        break;
      }
      // The last of the four two-variant cases, with the default tested first.
      // "layout/version_update_dialog_layout_0" returns VersionUpdateDialogLayoutBinding,
      // "layout-land/version_update_dialog_layout_0" returns the Land class, and
      // "layout/version_update_dialog_0" throws.
      case cn.norvavio.pdf.R.layout.version_update_dialog_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/version_update_dialog_layout_0".equals(tag)) {
          return new VersionUpdateDialogLayoutBinding(bindingComponent, view);
        }
        if ("layout-land/version_update_dialog_layout_0".equals(tag)) {
          return new VersionUpdateDialogLayoutLandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for version_update_dialog_layout is invalid. Received: " + tag);
      }
      case cn.norvavio.pdf.R.layout.wifi_hotspot_qr_code_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/wifi_hotspot_qr_code_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for wifi_hotspot_qr_code_fragment is invalid. Received: " + tag);
        }
        result = new WifiHotspotQrCodeFragmentBinding(bindingComponent, view);
        break;
      }
      // The final case. After it, control leaves the switch, so a layoutId that matches none of
      // the cases above reaches the return with result still null.
      case cn.pelveno.R.layout.wps_cloud_introduce_dialog_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/wps_cloud_introduce_dialog_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for wps_cloud_introduce_dialog_layout is invalid. Received: " + tag);
        }
        result = new WpsCloudIntroduceDialogBinding(bindingComponent, view);
        break;
      }
    }
    // Only single-variant cases arrive here with a binding. The two-variant cases have already
    // returned or thrown, and an unmatched id arrives with null.
    return result;
  }

  /**
   * The View[] overload matches no ids and returns null for every input. Callers using it get no
   * binding from this mapper and need to handle null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Neither views, bindingComponent nor layoutId is read; result is returned exactly as
    // initialised.
    ViewDataBinding result = null;
    return result;
  }

  /**
   * Maps a root-view tag to its layout id, the reverse of the check in getDataBinder. The default
   * and landscape tags of a two-variant layout map to the same id:
   * "layout/comment_dialog_layout_0" and "layout-land/comment_dialog_layout_0" both give
   * comment_dialog_layout, and getDataBinder then picks the class from the tag again. Any tag not
   * listed gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here, before the switch, because switching on a null String would throw
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // The cases are not sorted, and position does not matter, because a String switch selects by
    // equality. Each literal may appear only once, so adding a layout whose tag is already listed
    // would not compile.
    switch(tag) {
      case "layout/pdf_annotation_list_reply_item_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_list_reply_item;
      case "layout/activity_setting_layout_0":
        return cn.norvavio.pdf.R.layout.activity_setting_layout;
      case "layout/activity_one_drive_document_layout_0":
        return cn.norvavio.pdf.R.layout.activity_one_drive_document_layout;
      case "layout/pdf_compress_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_compress_layout;
      case "layout/pdf_convert_pic_recycler_footer_0":
        return cn.norvavio.pdf.R.layout.pdf_convert_pic_recycler_footer;
      case "layout/pdf_outline_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_outline_fragment;
      case "layout/pdf_document_type_pdf_file_0":
        return cn.norvavio.pdf.R.layout.pdf_document_type_pdf_file;
      case "layout/activity_sub_recently_layout_0":
        return cn.norvavio.pdf.R.layout.activity_sub_recently_layout;
      case "layout/pdf_convert_pic_preview_recycler_item_0":
        return cn.norvavio.pdf.R.layout.pdf_convert_pic_preview_recycler_item;
      case "layout/pdf_document_type_gray_separator_0":
        return cn.norvavio.pdf.R.layout.pdf_document_type_gray_separator;
      case "layout/pdf_img_preview_dialog_0":
        return cn.norvavio.pdf.R.layout.pdf_img_preview_dialog;
      case "layout/pdf_annotation_menu_color_choice_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_menu_color_choice;
      case "layout/activity_boot_splash_0":
        return cn.norvavio.pdf.R.layout.activity_boot_splash;
      case "layout/pdf_annotation_draw_item_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_draw_item;
      // Tags for layouts from the second R class map back to that class's constants, so the
      // returned id can be passed straight to getDataBinder and hit the matching case there.
      case "layout/share_action_layout_0":
        return cn.pelveno.R.layout.share_action_layout;
      // The landscape tag of the gesture guide item returns the same id as
      // "layout/pdf_gesture_guide_item_0" further down, so the id alone does not tell which
      // variant the view was inflated from.
      case "layout-land/pdf_gesture_guide_item_0":
        return cn.norvavio.pdf.R.layout.pdf_gesture_guide_item;
      case "layout/pdf_gesture_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_gesture_fragment;
      case "layout/pdf_document_type_unknown_0":
        return cn.norvavio.pdf.R.layout.pdf_document_type_unknown;
      // The landscape tag returns the shared version_update_dialog_layout id; the default tag for
      // the same id appears further down.
      case "layout-land/version_update_dialog_layout_0":
        return cn.norvavio.pdf.R.layout.version_update_dialog_layout;
      case "layout/cloud_list_item_layout_0":
        return cn.norvavio.pdf.R.layout.cloud_list_item_layout;
      case "layout/pdf_doc_info_0":
        return cn.norvavio.pdf.R.layout.pdf_doc_info;
      // Tags carry layout names, not class names: "layout/pdf_annotation_color_item_0" returns the
      // pdf_annotation_color_item id, which getDataBinder then binds with ColorItemBinding.
      case "layout/pdf_annotation_color_item_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_color_item;
      case "layout/activity_user_re_sign_layout_0":
        return cn.norvavio.pdf.R.layout.activity_user_re_sign_layout;
      case "layout/activity_label_management_bottom_layout_0":
        return cn.norvavio.pdf.R.layout.activity_label_management_bottom_layout;
      case "layout/activity_label_filter_0":
        return cn.norvavio.pdf.R.layout.activity_label_filter;
      case "layout/share_dialog_layout_0":
        return cn.pelveno.R.layout.share_dialog_layout;
      case "layout/pdf_text_share_default_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_text_share_default_layout;
      case "layout/activity_label_modify_0":
        return cn.norvavio.pdf.R.layout.activity_label_modify;
      case "layout/activity_register_layout_0":
        return cn.norvavio.pdf.R.layout.activity_register_layout;
      case "layout/activity_label_main_0":
        return cn.norvavio.pdf.R.layout.activity_label_main;
      case "layout/activity_user_info_layout_0":
        return cn.norvavio.pdf.R.layout.activity_user_info_layout;
      // The landscape gesture guide dialog tag resolves to the same id as its default tag, listed
      // a few cases below.
      case "layout-land/pdf_gesture_guide_dialog_0":
        return cn.norvavio.pdf.R.layout.pdf_gesture_guide_dialog;
      case "layout/fragment_home_0":
        return cn.norvavio.pdf.R.layout.fragment_home;
      case "layout/pdf_annotation_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_fragment;
      case "layout/activity_label_result_0":
        return cn.norvavio.pdf.R.layout.activity_label_result;
      case "layout/public_local_file_download_dialog_0":
        return cn.norvavio.pdf.R.layout.public_local_file_download_dialog;
      case "layout/pdf_gesture_guide_dialog_0":
        return cn.norvavio.pdf.R.layout.pdf_gesture_guide_dialog;
      case "layout/activity_google_drive_document_layout_0":
        return cn.norvavio.pdf.R.layout.activity_google_drive_document_layout;
      case "layout/activity_label_management_layout_0":
        return cn.norvavio.pdf.R.layout.activity_label_management_layout;
      // This tag resolves to the floating dialog list layout id. getDataBinder binds that id with
      // OutlineListBinding, so the class name cannot be used to find this entry.
      case "layout/pdf_reader_floating_dialog_list_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_reader_floating_dialog_list_layout;
      case "layout/activity_drop_box_document_layout_0":
        return cn.norvavio.pdf.R.layout.activity_drop_box_document_layout;
      case "layout/fragment_tool_0":
        return cn.norvavio.pdf.R.layout.fragment_tool;
      case "layout/pdf_thumbnail_recycler_item_0":
        return cn.norvavio.pdf.R.layout.pdf_thumbnail_recycler_item;
      case "layout/fragment_user_0":
        return cn.norvavio.pdf.R.layout.fragment_user;
      case "layout/pdf_reader_bottom_settings_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_reader_bottom_settings_layout;
      case "layout/pdf_annotation_list_text_edit_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_list_text_edit;
      case "layout/activity_recently_layout_0":
        return cn.norvavio.pdf.R.layout.activity_recently_layout;
      case "layout/pdf_text_share_yellow_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_text_share_yellow_layout;
      case "layout/pdf_annotation_list_item_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_list_item;
      case "layout/activity_send_document_layout_0":
        return cn.norvavio.pdf.R.layout.activity_send_document_layout;
      case "layout/user_single_selection_item_0":
        return cn.norvavio.pdf.R.layout.user_single_selection_item;
      case "layout/activity_label_empty_layout_0":
        return cn.norvavio.pdf.R.layout.activity_label_empty_layout;
      case "layout/pdf_annotation_line_item_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_line_item;
      case "layout/cloud_document_type_folder_0":
        return cn.norvavio.pdf.R.layout.cloud_document_type_folder;
      case "layout/pdf_wifi_receiver_activity_0":
        return cn.norvavio.pdf.R.layout.pdf_wifi_receiver_activity;
      case "layout/activity_file_search_layout_0":
        return cn.norvavio.pdf.R.layout.activity_file_search_layout;
      case "layout/fragment_recent_document_layout_0":
        return cn.norvavio.pdf.R.layout.fragment_recent_document_layout;
      case "layout/activity_phone_document_layout_0":
        return cn.norvavio.pdf.R.layout.activity_phone_document_layout;
      case "layout/fragment_tool_cloud_unsign_layout_0":
        return cn.norvavio.pdf.R.layout.fragment_tool_cloud_unsign_layout;
      case "layout/version_update_dialog_layout_0":
        return cn.norvavio.pdf.R.layout.version_update_dialog_layout;
      case "layout/wps_cloud_introduce_dialog_layout_0":
        return cn.pelveno.R.layout.wps_cloud_introduce_dialog_layout;
      case "layout/activity_cloud_document_common_0":
        return cn.norvavio.pdf.R.layout.activity_cloud_document_common;
      case "layout/pdf_wifi_send_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_wifi_send_fragment;
      case "layout/pdf_annotation_list_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_list_fragment;
      case "layout/dialog_external_backup_tip_layout_0":
        return cn.norvavio.pdf.R.layout.dialog_external_backup_tip_layout;
      case "layout/pdf_convert_pic_preview_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_convert_pic_preview_fragment;
      case "layout/circle_progress_layout_0":
        return cn.pelveno.R.layout.circle_progress_layout;
      case "layout/wifi_hotspot_qr_code_fragment_0":
        return cn.norvavio.pdf.R.layout.wifi_hotspot_qr_code_fragment;
      case "layout/pdf_wifi_failed_file_item_0":
        return cn.norvavio.pdf.R.layout.pdf_wifi_failed_file_item;
      case "layout/public_toolbar_layout_0":
        return cn.pelveno.R.layout.public_toolbar_layout;
      case "layout/pdf_document_type_more_0":
        return cn.norvavio.pdf.R.layout.pdf_document_type_more;
      // The landscape comment dialog tag. getDataBinder's case for this id tests this tag first
      // and returns the Land binding.
      case "layout-land/comment_dialog_layout_0":
        return cn.norvavio.pdf.R.layout.comment_dialog_layout;
      case "layout/activity_download_dialog_0":
        return cn.norvavio.pdf.R.layout.activity_download_dialog;
      case "layout/pdf_document_tool_pdf_file_0":
        return cn.norvavio.pdf.R.layout.pdf_document_tool_pdf_file;
      case "layout/cloud_folder_item_0":
        return cn.norvavio.pdf.R.layout.cloud_folder_item;
      case "layout/pdf_wifi_file_recycler_item_0":
        return cn.norvavio.pdf.R.layout.pdf_wifi_file_recycler_item;
      case "layout/pdf_annotation_info_edit_dialog_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_info_edit_dialog;
      case "layout/pdf_wifi_install_tips_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_wifi_install_tips_fragment;
      case "layout/activity_boot_guide_0":
        return cn.norvavio.pdf.R.layout.activity_boot_guide;
      case "layout/files_item_0":
        return cn.norvavio.pdf.R.layout.files_item;
      case "layout/google_item_file_layout_0":
        return cn.norvavio.pdf.R.layout.google_item_file_layout;
      case "layout/activity_main_0":
        return cn.norvavio.pdf.R.layout.activity_main;
      case "layout/activity_all_document_layout_0":
        return cn.norvavio.pdf.R.layout.activity_all_document_layout;
      case "layout/activity_wps_pdf_login_layout_0":
        return cn.norvavio.pdf.R.layout.activity_wps_pdf_login_layout;
      case "layout/radar_file_item_header_0":
        return cn.norvavio.pdf.R.layout.radar_file_item_header;
      case "layout/pdf_annotation_menu_ink_stroke_width_choice_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_menu_ink_stroke_width_choice;
      case "layout/tool_coming_features_dialog_layout_0":
        return cn.norvavio.pdf.R.layout.tool_coming_features_dialog_layout;
      case "layout/activity_label_management_item_layout_0":
        return cn.norvavio.pdf.R.layout.activity_label_management_item_layout;
      case "layout/pdf_reader_main_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_reader_main_layout;
      case "layout/pdf_annotation_list_filter_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_list_filter;
      case "layout/share_item_layout_0":
        return cn.pelveno.R.layout.share_item_layout;
      case "layout/pdf_convert_pic_model_recycler_item_0":
        return cn.norvavio.pdf.R.layout.pdf_convert_pic_model_recycler_item;
      case "layout/pdf_convert_pic_output_pop_window_0":
        return cn.norvavio.pdf.R.layout.pdf_convert_pic_output_pop_window;
      case "layout/pdf_convert_pic_recycler_header_0":
        return cn.norvavio.pdf.R.layout.pdf_convert_pic_recycler_header;
      case "layout/pdf_annotation_font_item_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_font_item;
      case "layout/activity_pdf_file_cloud_search_layout_0":
        return cn.norvavio.pdf.R.layout.activity_pdf_file_cloud_search_layout;
      case "layout/fragment_local_document_layout_0":
        return cn.norvavio.pdf.R.layout.fragment_local_document_layout;
      case "layout/activity_tool_document_layout_0":
        return cn.norvavio.pdf.R.layout.activity_tool_document_layout;
      case "layout/pdf_thumbnail_preview_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_thumbnail_preview_fragment;
      case "layout/activity_home_about_back_problem_0":
        return cn.norvavio.pdf.R.layout.activity_home_about_back_problem;
      case "layout/pdf_document_type_directory_0":
        return cn.norvavio.pdf.R.layout.pdf_document_type_directory;
      case "layout/activity_label_choose_0":
        return cn.norvavio.pdf.R.layout.activity_label_choose;
      case "layout/pdf_convert_page_select_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_convert_page_select_fragment;
      case "layout/pdf_document_type_radar_0":
        return cn.norvavio.pdf.R.layout.pdf_document_type_radar;
      case "layout/activity_clear_user_info_layout_0":
        return cn.norvavio.pdf.R.layout.activity_clear_user_info_layout;
      case "layout/fragment_mine_layout_0":
        return cn.norvavio.pdf.R.layout.fragment_mine_layout;
      case "layout/pdf_wifi_send_failed_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_wifi_send_failed_fragment;
      case "layout/pdf_search_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_search_layout;
      case "layout/dialog_external_backup_layout_0":
        return cn.norvavio.pdf.R.layout.dialog_external_backup_layout;
      case "layout/pdf_document_type_gray_prompt_0":
        return cn.norvavio.pdf.R.layout.pdf_document_type_gray_prompt;
      case "layout/activity_home_about_0":
        return cn.norvavio.pdf.R.layout.activity_home_about;
      case "layout/fragment_cloud_document_layout_0":
        return cn.norvavio.pdf.R.layout.fragment_cloud_document_layout;
      case "layout/pdf_annotation_info_dialog_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_info_dialog;
      case "layout/pdf_toolbar_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_toolbar_layout;
      case "layout/pdf_wifi_entrance_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_wifi_entrance_fragment;
      case "layout/pdf_document_type_gray_non_prompt_0":
        return cn.norvavio.pdf.R.layout.pdf_document_type_gray_non_prompt;
      case "layout/pdf_gesture_guide_item_0":
        return cn.norvavio.pdf.R.layout.pdf_gesture_guide_item;
      case "layout/pdf_thumbnail_select_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_thumbnail_select_fragment;
      case "layout/pdf_convert_page_select_recycler_item_0":
        return cn.norvavio.pdf.R.layout.pdf_convert_page_select_recycler_item;
      case "layout/dialog_external_check_permission_0":
        return cn.norvavio.pdf.R.layout.dialog_external_check_permission;
      case "layout/activity_label_main_item_0":
        return cn.norvavio.pdf.R.layout.activity_label_main_item;
      case "layout/pdf_annotation_divide_item_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_divide_item;
      case "layout/pdf_annotation_type_write_item_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_type_write_item;
      case "layout/pdf_thumbnail_select_recycler_item_0":
        return cn.norvavio.pdf.R.layout.pdf_thumbnail_select_recycler_item;
      case "layout/cloud_pdf_file_0":
        return cn.norvavio.pdf.R.layout.cloud_pdf_file;
      case "layout/pdf_text_share_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_text_share_layout;
      case "layout/debug_activity_0":
        return cn.norvavio.pdf.R.layout.debug_activity;
      case "layout/phone_pdf_file_item_label_layout_0":
        return cn.norvavio.pdf.R.layout.phone_pdf_file_item_label_layout;
      case "layout/cloud_document_type_file_0":
        return cn.norvavio.pdf.R.layout.cloud_document_type_file;
      case "layout/pdf_pop_menu_color_choice_0":
        return cn.norvavio.pdf.R.layout.pdf_pop_menu_color_choice;
      case "layout/pdf_reader_outline_bookmark_item_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_reader_outline_bookmark_item_layout;
      case "layout/comment_dialog_layout_0":
        return cn.norvavio.pdf.R.layout.comment_dialog_layout;
      case "layout/pdf_annotation_light_item_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_light_item;
      case "layout/tool_document_item_layout_0":
        return cn.norvavio.pdf.R.layout.tool_document_item_layout;
      case "layout/pdf_toolbar_decrypt_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_toolbar_decrypt_layout;
      case "layout/phone_home_path_gallery_0":
        return cn.norvavio.pdf.R.layout.phone_home_path_gallery;
      case "layout/pdf_text_share_black_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_text_share_black_layout;
      case "layout/activity_label_filter_bottom_layout_0":
        return cn.norvavio.pdf.R.layout.activity_label_filter_bottom_layout;
      case "layout/pdf_text_share_blue_layout_0":
        return cn.norvavio.pdf.R.layout.pdf_text_share_blue_layout;
      case "layout/pdf_annotation_list_reply_edit_0":
        return cn.norvavio.pdf.R.layout.pdf_annotation_list_reply_edit;
      case "layout/pdf_img_preview_fragment_0":
        return cn.norvavio.pdf.R.layout.pdf_img_preview_fragment;
      // An unknown tag, such as one ending in _1 or one with a folder prefix not listed, breaks
      // out of the switch.
      default:
        break;
    }
    // 0 signals an unknown tag. Since 0 is not a valid resource id, passing it on to getDataBinder
    // yields null rather than a binding.
    return 0;
  }

  /**
   * Looks up the name of a binding variable by its index in InnerBrLookup.sKeys. Example: 0 gives
   * "_all", 1 gives "annotation" and 38 gives "wifiShareVM"; 39 and -1 fall outside the 39-entry
   * array and give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = null;
    // Both bounds are checked, so a negative or too-large id returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      tmpVal = InnerBrLookup.sKeys[localId];
    }
    // Null is returned for any out-of-range id; there is no other failure path.
    return tmpVal;
  }

  /**
   * Holding the array in a nested class means it is created when that class is first used, which
   * is the first convertBrIdToString call, not when the mapper itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Each index equals a variable id: "_all" is 0, and the other 38 names follow in alphabetical
     * order, ending with "wifiShareVM" at 38. Inserting, removing or reordering a name shifts
     * every later index, so any table of numeric ids used with this method has to change with it.
     */
    static String[] sKeys = new String[]{
"_all"
        ,"annotation"
        ,"annotationBottomSheetDialog"
        ,"annotationInfoEditVM"
        ,"annotationListVM"
        ,"bottomBar"
        ,"bottomBarVM"
        ,"childViewHolder"
        ,"cloudModel"
        ,"convert2PicVm"
        ,"data"
        ,"dialogVM"
        ,"documentConversion"
        ,"drawer"
        ,"failedVM"
        ,"feature"
        ,"gesture"
        ,"googleModel"
        ,"groupViewHolder"
        ,"guide"
        ,"hotspotVM"
        ,"installTipVM"
        ,"itemVM"
        ,"listVM"
        ,"model"
        ,"oneModel"
        ,"pagePreviewVM"
        ,"receiverVM"
        ,"search"
        ,"selectionItem"
        ,"senderVM"
        ,"settingVM"
        ,"share"
        ,"thumbnailVM"
        ,"titleBar"
        ,"userInfo"
        ,"viewModel"
        ,"vm"
        ,"wifiShareVM"
      };
  }
}
