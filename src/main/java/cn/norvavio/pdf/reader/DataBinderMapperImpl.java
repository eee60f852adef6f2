/*
 * Resolves Android data binding objects for this module's layouts. A layout resource id is first
 * turned into a small local code through layoutCodes; getDataBinder then switches on that code and
 * checks the root view's tag string against the expected tag before building the matching binding
 * class. getLayoutId goes the other way, from a tag string to a resource id through LayoutTagMap,
 * and convertBrIdToString names binding variable ids through BrIdNameMap. collectDependencies
 * returns the mappers of the share and viewer modules and of the base adapters library, for
 * layouts and ids outside these tables.
 */
package cn.norvavio.pdf.reader;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.reader.databinding.ConvertPicPreviewFragmentBinding;
import cn.norvavio.pdf.reader.databinding.Convert2PicBindingImpl;
import cn.norvavio.pdf.reader.databinding.ConvertPageSelectRecyclerItemBinding;
import cn.norvavio.pdf.reader.databinding.ConvertPicModelRecyclerItemBinding;
import cn.norvavio.pdf.reader.databinding.ConvertPicOutputPopWindowBinding;
import cn.norvavio.pdf.reader.databinding.ConvertPicRecyclerHeaderBinding;
import cn.norvavio.pdf.reader.databinding.DocInfoBinding2;
import cn.norvavio.pdf.reader.databinding.EncryptFileDialogLayoutBinding;
import cn.norvavio.pdf.reader.databinding.EncryptFileFragmentLayoutBinding;
import cn.norvavio.pdf.reader.databinding.GestureFragmentBinding;
import cn.norvavio.pdf.reader.databinding.GestureGuideDialogBinding;
import cn.norvavio.pdf.reader.databinding.GestureGuideItemBinding;
import cn.norvavio.pdf.reader.databinding.GestureGuideItemLandBinding;
import cn.norvavio.pdf.reader.databinding.GuideBindingImpl;
import cn.norvavio.pdf.reader.databinding.ImgPreviewDialogBinding;
import cn.norvavio.pdf.reader.databinding.ImgPreviewFragmentBinding;
import cn.norvavio.pdf.reader.databinding.IconTextItemBinding;
import cn.norvavio.pdf.reader.databinding.PageSelectBindingImpl;
import cn.norvavio.pdf.reader.databinding.PdfCompressLayoutBinding;
import cn.norvavio.pdf.reader.databinding.ReaderSettingBindingImpl;
import cn.norvavio.pdf.reader.databinding.SearchBindingImpl;
import cn.norvavio.pdf.reader.databinding.SingleIconBinding;
import cn.norvavio.pdf.reader.databinding.TextShareBlackLayoutBinding;
import cn.norvavio.pdf.reader.databinding.TextShareBlueLayoutBinding;
import cn.norvavio.pdf.reader.databinding.TextShareDefaultLayoutBinding;
import cn.norvavio.pdf.reader.databinding.TextShareLayoutBinding;
import cn.norvavio.pdf.reader.databinding.TextShareYellowLayoutBinding;
import cn.norvavio.pdf.reader.databinding.ThumbnailPreviewFragmentBinding2;
import cn.norvavio.pdf.reader.databinding.ThumbnailRecyclerItemBinding;
import cn.norvavio.pdf.reader.databinding.ThumbnailSelectBindingImpl;
import cn.norvavio.pdf.reader.databinding.ThumbnailSelectRecyclerItemBinding;
import cn.norvavio.pdf.reader.databinding.ToolbarDecryptLayoutBinding;
import cn.norvavio.pdf.reader.databinding.ToolbarLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 31 with no gaps and none equal to 0, because getDataBinder treats a
   * 0 from layoutCodes as an unknown layout. Adding a layout means a new unused positive code
   * here, an entry in layoutCodes, a case in the getDataBinder switch and its tag strings in
   * LayoutTagMap.
   */
  private static final int LAYOUT_PDFCOMPRESSLAYOUT = 1;
  private static final int LAYOUT_PDFCONVERTPAGESELECTFRAGMENT = 2;
  private static final int LAYOUT_PDFCONVERTPAGESELECTRECYCLERITEM = 3;
  private static final int LAYOUT_PDFCONVERTPICMODELRECYCLERITEM = 4;
  private static final int LAYOUT_PDFCONVERTPICOUTPUTPOPWINDOW = 5;
  private static final int LAYOUT_PDFCONVERTPICPREVIEWFRAGMENT = 6;
  private static final int LAYOUT_PDFCONVERTPICPREVIEWRECYCLERITEM = 7;
  private static final int LAYOUT_PDFCONVERTPICRECYCLERFOOTER = 8;
  private static final int LAYOUT_PDFCONVERTPICRECYCLERHEADER = 9;
  private static final int LAYOUT_PDFDOCINFO = 10;
  private static final int LAYOUT_PDFENCRYPTFILEDIALOGLAYOUT = 11;
  private static final int LAYOUT_PDFENCRYPTFILEFRAGMENTLAYOUT = 12;
  private static final int LAYOUT_PDFGESTUREFRAGMENT = 13;
  private static final int LAYOUT_PDFGESTUREGUIDEDIALOG = 14;
  private static final int LAYOUT_PDFGESTUREGUIDEITEM = 15;
  private static final int LAYOUT_PDFIMGPREVIEWDIALOG = 16;
  private static final int LAYOUT_PDFIMGPREVIEWFRAGMENT = 17;
  private static final int LAYOUT_PDFREADERBOTTOMSETTINGSLAYOUT = 18;
  private static final int LAYOUT_PDFSEARCHLAYOUT = 19;
  private static final int LAYOUT_PDFTEXTSHAREBLACKLAYOUT = 20;
  private static final int LAYOUT_PDFTEXTSHAREBLUELAYOUT = 21;
  private static final int LAYOUT_PDFTEXTSHAREDEFAULTLAYOUT = 22;
  private static final int LAYOUT_PDFTEXTSHARELAYOUT = 23;
  private static final int LAYOUT_PDFTEXTSHAREYELLOWLAYOUT = 24;
  private static final int LAYOUT_PDFTHUMBNAILPREVIEWFRAGMENT = 25;
  private static final int LAYOUT_PDFTHUMBNAILRECYCLERITEM = 26;
  private static final int LAYOUT_PDFTHUMBNAILSELECTFRAGMENT = 27;
  private static final int LAYOUT_PDFTHUMBNAILSELECTRECYCLERITEM = 28;
  private static final int LAYOUT_PDFTOOLBARDECRYPTLAYOUT = 29;
  private static final int LAYOUT_PDFTOOLBARLAYOUT = 30;
  private static final int LAYOUT_PDFTOOLSITEM = 31;

  /**
   * Maps R.layout resource ids to the local codes above and is sized for its 31 entries.
   * SparseIntArray.get returns 0 for an id that was never put, and that 0 is how getDataBinder
   * spots layouts this table does not know.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(31);

  static {
    // Filled once when the class is initialised, before any getDataBinder call can read it; each
    // constant from 1 to 31 is put exactly once.
    layoutCodes.put(R.layout.pdf_compress_layout, LAYOUT_PDFCOMPRESSLAYOUT);
    layoutCodes.put(R.layout.pdf_convert_page_select_fragment, LAYOUT_PDFCONVERTPAGESELECTFRAGMENT);
    layoutCodes.put(R.layout.pdf_convert_page_select_recycler_item, LAYOUT_PDFCONVERTPAGESELECTRECYCLERITEM);
    layoutCodes.put(R.layout.pdf_convert_pic_model_recycler_item, LAYOUT_PDFCONVERTPICMODELRECYCLERITEM);
    layoutCodes.put(R.layout.pdf_convert_pic_output_pop_window, LAYOUT_PDFCONVERTPICOUTPUTPOPWINDOW);
    layoutCodes.put(R.layout.pdf_convert_pic_preview_fragment, LAYOUT_PDFCONVERTPICPREVIEWFRAGMENT);
    layoutCodes.put(R.layout.pdf_convert_pic_preview_recycler_item, LAYOUT_PDFCONVERTPICPREVIEWRECYCLERITEM);
    layoutCodes.put(R.layout.pdf_convert_pic_recycler_footer, LAYOUT_PDFCONVERTPICRECYCLERFOOTER);
    layoutCodes.put(R.layout.pdf_convert_pic_recycler_header, LAYOUT_PDFCONVERTPICRECYCLERHEADER);
    layoutCodes.put(R.layout.pdf_doc_info, LAYOUT_PDFDOCINFO);
    layoutCodes.put(R.layout.pdf_encrypt_file_dialog_layout, LAYOUT_PDFENCRYPTFILEDIALOGLAYOUT);
    layoutCodes.put(R.layout.pdf_encrypt_file_fragment_layout, LAYOUT_PDFENCRYPTFILEFRAGMENTLAYOUT);
    layoutCodes.put(R.layout.pdf_gesture_fragment, LAYOUT_PDFGESTUREFRAGMENT);
    layoutCodes.put(R.layout.pdf_gesture_guide_dialog, LAYOUT_PDFGESTUREGUIDEDIALOG);
    layoutCodes.put(R.layout.pdf_gesture_guide_item, LAYOUT_PDFGESTUREGUIDEITEM);
    layoutCodes.put(R.layout.pdf_img_preview_dialog, LAYOUT_PDFIMGPREVIEWDIALOG);
    layoutCodes.put(R.layout.pdf_img_preview_fragment, LAYOUT_PDFIMGPREVIEWFRAGMENT);
    layoutCodes.put(R.layout.pdf_reader_bottom_settings_layout, LAYOUT_PDFREADERBOTTOMSETTINGSLAYOUT);
    layoutCodes.put(R.layout.pdf_search_layout, LAYOUT_PDFSEARCHLAYOUT);
    layoutCodes.put(R.layout.pdf_text_share_black_layout, LAYOUT_PDFTEXTSHAREBLACKLAYOUT);
    layoutCodes.put(R.layout.pdf_text_share_blue_layout, LAYOUT_PDFTEXTSHAREBLUELAYOUT);
    layoutCodes.put(R.layout.pdf_text_share_default_layout, LAYOUT_PDFTEXTSHAREDEFAULTLAYOUT);
    layoutCodes.put(R.layout.pdf_text_share_layout, LAYOUT_PDFTEXTSHARELAYOUT);
    layoutCodes.put(R.layout.pdf_text_share_yellow_layout, LAYOUT_PDFTEXTSHAREYELLOWLAYOUT);
    layoutCodes.put(R.layout.pdf_thumbnail_preview_fragment, LAYOUT_PDFTHUMBNAILPREVIEWFRAGMENT);
    layoutCodes.put(R.layout.pdf_thumbnail_recycler_item, LAYOUT_PDFTHUMBNAILRECYCLERITEM);
    layoutCodes.put(R.layout.pdf_thumbnail_select_fragment, LAYOUT_PDFTHUMBNAILSELECTFRAGMENT);
    layoutCodes.put(R.layout.pdf_thumbnail_select_recycler_item, LAYOUT_PDFTHUMBNAILSELECTRECYCLERITEM);
    layoutCodes.put(R.layout.pdf_toolbar_decrypt_layout, LAYOUT_PDFTOOLBARDECRYPTLAYOUT);
    layoutCodes.put(R.layout.pdf_toolbar_layout, LAYOUT_PDFTOOLBARLAYOUT);
    layoutCodes.put(R.layout.pdf_tools_item, LAYOUT_PDFTOOLSITEM);
  }

  /**
   * Builds a fresh list with new mapper instances on every call: the share module's, the viewer
   * module's and the base adapters library's, the mappers this one is combined with.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.viewer.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return  BrIdNameMap.brIdToName.get(id);
  }

  /**
   * Checks run in a fixed order. An unknown layout id returns null without touching the view. A
   * known id whose root view has no tag throws RuntimeException. A tag that does not equal the
   * expected string throws IllegalArgumentException naming the layout and the tag received. For
   * example, a view tagged "layout/pdf_doc_info_0" passed with R.layout.pdf_doc_info maps to code
   * 10 and yields a DocInfoBinding2.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Any id not put in layoutCodes gives 0 here, so the test below fails and the method falls
    // through to return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this module's, so views of
      // other layouts are never required to carry a tag here.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with the string literal's equals, so a tag that is not a String never
      // matches and ends in that case's IllegalArgumentException; no case falls through, since
      // every branch returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_PDFCOMPRESSLAYOUT: {
          if ("layout/pdf_compress_layout_0".equals(tag)) {
            return new PdfCompressLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_compress_layout is invalid. Received: " + tag);
        }
        // Binding class names do not always mirror the layout name: this page select fragment
        // yields PageSelectBindingImpl, and several cases below pair layouts with differently
        // named classes, so read the switch rather than inferring the class from the layout.
        case  LAYOUT_PDFCONVERTPAGESELECTFRAGMENT: {
          if ("layout/pdf_convert_page_select_fragment_0".equals(tag)) {
            return new PageSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_page_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPAGESELECTRECYCLERITEM: {
          if ("layout/pdf_convert_page_select_recycler_item_0".equals(tag)) {
            return new ConvertPageSelectRecyclerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_page_select_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICMODELRECYCLERITEM: {
          if ("layout/pdf_convert_pic_model_recycler_item_0".equals(tag)) {
            return new ConvertPicModelRecyclerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_model_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICOUTPUTPOPWINDOW: {
          if ("layout/pdf_convert_pic_output_pop_window_0".equals(tag)) {
            return new ConvertPicOutputPopWindowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_output_pop_window is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICPREVIEWFRAGMENT: {
          if ("layout/pdf_convert_pic_preview_fragment_0".equals(tag)) {
            return new ConvertPicPreviewFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_preview_fragment is invalid. Received: " + tag);
        }
        // The preview recycler item is bound by SingleIconBinding, not by a class named after the
        // layout.
        case  LAYOUT_PDFCONVERTPICPREVIEWRECYCLERITEM: {
          if ("layout/pdf_convert_pic_preview_recycler_item_0".equals(tag)) {
            return new SingleIconBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_preview_recycler_item is invalid. Received: " + tag);
        }
        // The footer layout is bound by Convert2PicBindingImpl.
        case  LAYOUT_PDFCONVERTPICRECYCLERFOOTER: {
          if ("layout/pdf_convert_pic_recycler_footer_0".equals(tag)) {
            return new Convert2PicBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_recycler_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICRECYCLERHEADER: {
          if ("layout/pdf_convert_pic_recycler_header_0".equals(tag)) {
            return new ConvertPicRecyclerHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_recycler_header is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFDOCINFO: {
          if ("layout/pdf_doc_info_0".equals(tag)) {
            return new DocInfoBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_doc_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFENCRYPTFILEDIALOGLAYOUT: {
          if ("layout/pdf_encrypt_file_dialog_layout_0".equals(tag)) {
            return new EncryptFileDialogLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_encrypt_file_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFENCRYPTFILEFRAGMENTLAYOUT: {
          if ("layout/pdf_encrypt_file_fragment_layout_0".equals(tag)) {
            return new EncryptFileFragmentLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_encrypt_file_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFGESTUREFRAGMENT: {
          if ("layout/pdf_gesture_fragment_0".equals(tag)) {
            return new GestureFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_gesture_fragment is invalid. Received: " + tag);
        }
        // This layout has a landscape variant under layout-land with its own tag and binding
        // class: the landscape tag gives GuideBindingImpl and the default tag gives
        // GestureGuideDialogBinding. Both tags map to the same resource id in LayoutTagMap, so the
        // tag, not the id, picks the class. Both checks are exact matches, so their order does not
        // matter.
        case  LAYOUT_PDFGESTUREGUIDEDIALOG: {
          if ("layout-land/pdf_gesture_guide_dialog_0".equals(tag)) {
            return new GuideBindingImpl(bindingComponent, view);
          }
          if ("layout/pdf_gesture_guide_dialog_0".equals(tag)) {
            return new GestureGuideDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_gesture_guide_dialog is invalid. Received: " + tag);
        }
        // Same scheme as the dialog above with the checks in the opposite order: the default tag
        // gives GestureGuideItemBinding and the landscape tag gives GestureGuideItemLandBinding.
        case  LAYOUT_PDFGESTUREGUIDEITEM: {
          if ("layout/pdf_gesture_guide_item_0".equals(tag)) {
            return new GestureGuideItemBinding(bindingComponent, view);
          }
          if ("layout-land/pdf_gesture_guide_item_0".equals(tag)) {
            return new GestureGuideItemLandBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_gesture_guide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFIMGPREVIEWDIALOG: {
          if ("layout/pdf_img_preview_dialog_0".equals(tag)) {
            return new ImgPreviewDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_img_preview_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFIMGPREVIEWFRAGMENT: {
          if ("layout/pdf_img_preview_fragment_0".equals(tag)) {
            return new ImgPreviewFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_img_preview_fragment is invalid. Received: " + tag);
        }
        // The bottom settings layout is bound by ReaderSettingBindingImpl.
        case  LAYOUT_PDFREADERBOTTOMSETTINGSLAYOUT: {
          if ("layout/pdf_reader_bottom_settings_layout_0".equals(tag)) {
            return new ReaderSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_reader_bottom_settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFSEARCHLAYOUT: {
          if ("layout/pdf_search_layout_0".equals(tag)) {
            return new SearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTSHAREBLACKLAYOUT: {
          if ("layout/pdf_text_share_black_layout_0".equals(tag)) {
            return new TextShareBlackLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_share_black_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTSHAREBLUELAYOUT: {
          if ("layout/pdf_text_share_blue_layout_0".equals(tag)) {
            return new TextShareBlueLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_share_blue_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTSHAREDEFAULTLAYOUT: {
          if ("layout/pdf_text_share_default_layout_0".equals(tag)) {
            return new TextShareDefaultLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_share_default_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTSHARELAYOUT: {
          if ("layout/pdf_text_share_layout_0".equals(tag)) {
            return new TextShareLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_share_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTSHAREYELLOWLAYOUT: {
          if ("layout/pdf_text_share_yellow_layout_0".equals(tag)) {
            return new TextShareYellowLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_share_yellow_layout is invalid. Received: " + tag);
        }
        // The thumbnail preview fragment is bound by ThumbnailPreviewFragmentBinding2.
        case  LAYOUT_PDFTHUMBNAILPREVIEWFRAGMENT: {
          if ("layout/pdf_thumbnail_preview_fragment_0".equals(tag)) {
            return new ThumbnailPreviewFragmentBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILRECYCLERITEM: {
          if ("layout/pdf_thumbnail_recycler_item_0".equals(tag)) {
            return new ThumbnailRecyclerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_recycler_item is invalid. Received: " + tag);
        }
        // The thumbnail select fragment is bound by ThumbnailSelectBindingImpl, while its recycler
        // item in the next case has a class named after its layout.
        case  LAYOUT_PDFTHUMBNAILSELECTFRAGMENT: {
          if ("layout/pdf_thumbnail_select_fragment_0".equals(tag)) {
            return new ThumbnailSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILSELECTRECYCLERITEM: {
          if ("layout/pdf_thumbnail_select_recycler_item_0".equals(tag)) {
            return new ThumbnailSelectRecyclerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_select_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTOOLBARDECRYPTLAYOUT: {
          if ("layout/pdf_toolbar_decrypt_layout_0".equals(tag)) {
            return new ToolbarDecryptLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_toolbar_decrypt_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTOOLBARLAYOUT: {
          if ("layout/pdf_toolbar_layout_0".equals(tag)) {
            return new ToolbarLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_toolbar_layout is invalid. Received: " + tag);
        }
        // The tools item layout is bound by IconTextItemBinding.
        case  LAYOUT_PDFTOOLSITEM: {
          if ("layout/pdf_tools_item_0".equals(tag)) {
            return new IconTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_tools_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutCodes has no entry for layoutId; every known code returns or throws
    // inside the switch.
    return null;
  }

  /**
   * Turns a view tag string into its layout resource id, and both a null tag and a tag missing
   * from LayoutTagMap give 0. Example: "layout-land/pdf_gesture_guide_item_0" returns
   * R.layout.pdf_gesture_guide_item, the same id as its default tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup result stays boxed and is checked for null before it is returned, since unboxing
    // a missing entry directly would throw NullPointerException.
    Integer tmpVal = LayoutTagMap.layoutTagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Form for a layout given as several root views. A null or empty array returns null at once, and
   * for a known layout the first view must carry a tag or RuntimeException is thrown. Every path
   * that does not throw returns null, because no binding is built here for any layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the other views are not read.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse table from tag string to resource id, read only by getLayoutId. As a nested class it
   * is initialised on first access to layoutTagToId, not when the outer class loads.
   */
  private static class LayoutTagMap {
    /**
     * Holds 33 entries, one per layout plus the extra landscape tags of the gesture guide dialog
     * and item. Its strings must stay equal to the ones tested in getDataBinder.
     */
    static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(33);

    static {
      layoutTagToId.put("layout/pdf_compress_layout_0", R.layout.pdf_compress_layout);
      layoutTagToId.put("layout/pdf_convert_page_select_fragment_0", R.layout.pdf_convert_page_select_fragment);
      layoutTagToId.put("layout/pdf_convert_page_select_recycler_item_0", R.layout.pdf_convert_page_select_recycler_item);
      layoutTagToId.put("layout/pdf_convert_pic_model_recycler_item_0", R.layout.pdf_convert_pic_model_recycler_item);
      layoutTagToId.put("layout/pdf_convert_pic_output_pop_window_0", R.layout.pdf_convert_pic_output_pop_window);
      layoutTagToId.put("layout/pdf_convert_pic_preview_fragment_0", R.layout.pdf_convert_pic_preview_fragment);
      layoutTagToId.put("layout/pdf_convert_pic_preview_recycler_item_0", R.layout.pdf_convert_pic_preview_recycler_item);
      layoutTagToId.put("layout/pdf_convert_pic_recycler_footer_0", R.layout.pdf_convert_pic_recycler_footer);
      layoutTagToId.put("layout/pdf_convert_pic_recycler_header_0", R.layout.pdf_convert_pic_recycler_header);
      layoutTagToId.put("layout/pdf_doc_info_0", R.layout.pdf_doc_info);
      layoutTagToId.put("layout/pdf_encrypt_file_dialog_layout_0", R.layout.pdf_encrypt_file_dialog_layout);
      layoutTagToId.put("layout/pdf_encrypt_file_fragment_layout_0", R.layout.pdf_encrypt_file_fragment_layout);
      layoutTagToId.put("layout/pdf_gesture_fragment_0", R.layout.pdf_gesture_fragment);
      // Two tags share one id here and again for the gesture guide item below, so the map is many
      // to one and an id alone does not tell which tag it came from.
      layoutTagToId.put("layout-land/pdf_gesture_guide_dialog_0", R.layout.pdf_gesture_guide_dialog);
      layoutTagToId.put("layout/pdf_gesture_guide_dialog_0", R.layout.pdf_gesture_guide_dialog);
      layoutTagToId.put("layout/pdf_gesture_guide_item_0", R.layout.pdf_gesture_guide_item);
      layoutTagToId.put("layout-land/pdf_gesture_guide_item_0", R.layout.pdf_gesture_guide_item);
      layoutTagToId.put("layout/pdf_img_preview_dialog_0", R.layout.pdf_img_preview_dialog);
      layoutTagToId.put("layout/pdf_img_preview_fragment_0", R.layout.pdf_img_preview_fragment);
      layoutTagToId.put("layout/pdf_reader_bottom_settings_layout_0", R.layout.pdf_reader_bottom_settings_layout);
      layoutTagToId.put("layout/pdf_search_layout_0", R.layout.pdf_search_layout);
      layoutTagToId.put("layout/pdf_text_share_black_layout_0", R.layout.pdf_text_share_black_layout);
      layoutTagToId.put("layout/pdf_text_share_blue_layout_0", R.layout.pdf_text_share_blue_layout);
      layoutTagToId.put("layout/pdf_text_share_default_layout_0", R.layout.pdf_text_share_default_layout);
      layoutTagToId.put("layout/pdf_text_share_layout_0", R.layout.pdf_text_share_layout);
      layoutTagToId.put("layout/pdf_text_share_yellow_layout_0", R.layout.pdf_text_share_yellow_layout);
      layoutTagToId.put("layout/pdf_thumbnail_preview_fragment_0", R.layout.pdf_thumbnail_preview_fragment);
      layoutTagToId.put("layout/pdf_thumbnail_recycler_item_0", R.layout.pdf_thumbnail_recycler_item);
      layoutTagToId.put("layout/pdf_thumbnail_select_fragment_0", R.layout.pdf_thumbnail_select_fragment);
      layoutTagToId.put("layout/pdf_thumbnail_select_recycler_item_0", R.layout.pdf_thumbnail_select_recycler_item);
      layoutTagToId.put("layout/pdf_toolbar_decrypt_layout_0", R.layout.pdf_toolbar_decrypt_layout);
      layoutTagToId.put("layout/pdf_toolbar_layout_0", R.layout.pdf_toolbar_layout);
      layoutTagToId.put("layout/pdf_tools_item_0", R.layout.pdf_tools_item);
    }
  }

  /**
   * Id-to-name table for binding variables, read only by convertBrIdToString and likewise
   * initialised on first use.
   */
  private static class BrIdNameMap {
    static final SparseArray<String> brIdToName = new SparseArray<String>(28);

    static {
      // Id 0 is named "_all" and ids 1 to 26 follow, 27 entries in all; ids outside 0 to 26 have
      // no entry.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "annotation");
      brIdToName.put(2, "annotationListVM");
      brIdToName.put(3, "childViewHolder");
      brIdToName.put(4, "annotationBottomSheetDialog");
      brIdToName.put(5, "annotationInfoEditVM");
      brIdToName.put(6, "vm");
      brIdToName.put(7, "drawer");
      brIdToName.put(8, "viewModel");
      brIdToName.put(9, "listVM");
      brIdToName.put(10, "groupViewHolder");
      brIdToName.put(11, "share");
      brIdToName.put(12, "data");
      brIdToName.put(13, "memberPrivilege");
      brIdToName.put(14, "bean");
      brIdToName.put(15, "subEntity");
      brIdToName.put(16, "bottomBar");
      brIdToName.put(17, "pagePreviewVM");
      brIdToName.put(18, "bottomBarVM");
      brIdToName.put(19, "gesture");
      brIdToName.put(20, "dialogVM");
      brIdToName.put(21, "titleBar");
      brIdToName.put(22, "search");
      brIdToName.put(23, "settingVM");
      brIdToName.put(24, "convert2PicVm");
      brIdToName.put(25, "thumbnailVM");
      brIdToName.put(26, "guide");
    }
  }
}
