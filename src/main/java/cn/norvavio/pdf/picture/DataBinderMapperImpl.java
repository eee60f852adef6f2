/*
 * Maps this module's data-binding layouts to their binding classes. A layout resource id is first
 * translated through layoutIdMap into a small local number. The root view's tag must then equal
 * that layout's expected tag string: on a match the binding is built, otherwise an exception is
 * thrown. getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString
 * names the bindable variable ids. Layouts not listed here give null, and collectDependencies
 * supplies the mappers for the share module and the base adapters.
 */
package cn.norvavio.pdf.picture;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.picture.binding.ChoosePictureBindingImpl;
import cn.norvavio.pdf.picture.binding.AllPicturesBindingImpl;
import cn.norvavio.pdf.picture.binding.PopupTitleBindingImpl;
import cn.norvavio.pdf.picture.binding.ImageNumBindingImpl;
import cn.norvavio.pdf.picture.binding.CameraBindingImpl;
import cn.norvavio.pdf.picture.binding.CropLayout;
import cn.norvavio.pdf.picture.binding.PdfPictureOnlyPreviewLayoutBinding;
import cn.norvavio.pdf.picture.binding.PreviewPageBinding;
import cn.norvavio.pdf.picture.binding.SavePictureDialogItemBinding;
import cn.norvavio.pdf.picture.binding.SavePictureHeaderBinding;
import cn.norvavio.pdf.picture.binding.SavePictureMainBinding;
import cn.norvavio.pdf.picture.binding.RoundImageNumBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. Numbers 6 and
   * 9 are unused, so 12 entries are stored, although the capacity is 14.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(14);
  static  {
    layoutIdMap.put(R.layout.pdf_picture_activity_layout, 1);
    layoutIdMap.put(R.layout.pdf_picture_all_picture_main_layout, 2);
    layoutIdMap.put(R.layout.pdf_picture_all_picture_popuplist_item_layout, 3);
    layoutIdMap.put(R.layout.pdf_picture_all_picture_recycler_item_layout, 4);
    layoutIdMap.put(R.layout.pdf_picture_camera_layout, 5);
    layoutIdMap.put(R.layout.pdf_picture_edit_layout, 7);
    layoutIdMap.put(R.layout.pdf_picture_only_preview_layout, 8);
    layoutIdMap.put(R.layout.pdf_picture_preview_layout, 10);
    layoutIdMap.put(R.layout.pdf_picture_save_picture_bottom_sheet_dialog_item, 11);
    layoutIdMap.put(R.layout.pdf_picture_save_picture_header, 12);
    layoutIdMap.put(R.layout.pdf_picture_save_picture_main_layout, 13);
    layoutIdMap.put(R.layout.pdf_picture_save_picture_recycler_item_layout, 14);
  }
  @Override
  @SuppressWarnings("unchecked")
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the layout is not one of this module's.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what identifies the exact layout variant, so a view without one can't be
      // matched.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.pdf_picture_camera_layout maps to 5, and a root tagged
      // layout/pdf_picture_camera_layout_0 yields a CameraBindingImpl. Every number stored in
      // layoutIdMap has a case here that either returns or throws.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the constant also handles non-string tags: any mismatch ends in the
          // exception below instead of a cast failure.
          if ("layout/pdf_picture_activity_layout_0".equals(tag)) {
            return new ChoosePictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_activity_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/pdf_picture_all_picture_main_layout_0".equals(tag)) {
            return new AllPicturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_all_picture_main_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/pdf_picture_all_picture_popuplist_item_layout_0".equals(tag)) {
            return new PopupTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_all_picture_popuplist_item_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/pdf_picture_all_picture_recycler_item_layout_0".equals(tag)) {
            return new ImageNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_all_picture_recycler_item_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/pdf_picture_camera_layout_0".equals(tag)) {
            return new CameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_camera_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/pdf_picture_edit_layout_0".equals(tag)) {
            return new CropLayout(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_edit_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/pdf_picture_only_preview_layout_0".equals(tag)) {
            return new PdfPictureOnlyPreviewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_only_preview_layout is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/pdf_picture_preview_layout_0".equals(tag)) {
            return new PreviewPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_preview_layout is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/pdf_picture_save_picture_bottom_sheet_dialog_item_0".equals(tag)) {
            return new SavePictureDialogItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_bottom_sheet_dialog_item is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/pdf_picture_save_picture_header_0".equals(tag)) {
            return new SavePictureHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_header is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/pdf_picture_save_picture_main_layout_0".equals(tag)) {
            return new SavePictureMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_main_layout is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/pdf_picture_save_picture_recycler_item_layout_0".equals(tag)) {
            return new RoundImageNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_recycler_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from layoutIdMap.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root layouts: the switch below has no cases, so a listed layout passes the tag check
    // and still returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The explicit null check avoids unboxing null for tags not in the map.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, 1 or 2.
    return BrIdLookup.brIds.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: its map is built the first time getLayoutId touches it, not when the
   * outer class loads.
   */
  private static class LayoutIdLookup {
    /**
     * Keys are the same tag strings checked in getDataBinder; values are the resource ids that
     * serve as keys in layoutIdMap.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(14);

    static {
      layoutIds.put("layout/pdf_picture_activity_layout_0", R.layout.pdf_picture_activity_layout);
      layoutIds.put("layout/pdf_picture_all_picture_main_layout_0", R.layout.pdf_picture_all_picture_main_layout);
      layoutIds.put("layout/pdf_picture_all_picture_popuplist_item_layout_0", R.layout.pdf_picture_all_picture_popuplist_item_layout);
      layoutIds.put("layout/pdf_picture_all_picture_recycler_item_layout_0", R.layout.pdf_picture_all_picture_recycler_item_layout);
      layoutIds.put("layout/pdf_picture_camera_layout_0", R.layout.pdf_picture_camera_layout);
      layoutIds.put("layout/pdf_picture_edit_layout_0", R.layout.pdf_picture_edit_layout);
      layoutIds.put("layout/pdf_picture_only_preview_layout_0", R.layout.pdf_picture_only_preview_layout);
      layoutIds.put("layout/pdf_picture_preview_layout_0", R.layout.pdf_picture_preview_layout);
      layoutIds.put("layout/pdf_picture_save_picture_bottom_sheet_dialog_item_0", R.layout.pdf_picture_save_picture_bottom_sheet_dialog_item);
      layoutIds.put("layout/pdf_picture_save_picture_header_0", R.layout.pdf_picture_save_picture_header);
      layoutIds.put("layout/pdf_picture_save_picture_main_layout_0", R.layout.pdf_picture_save_picture_main_layout);
      layoutIds.put("layout/pdf_picture_save_picture_recycler_item_layout_0", R.layout.pdf_picture_save_picture_recycler_item_layout);
    }
  }
  private static class BrIdLookup {
    /**
     * Id 0 is the binding library's _all entry; 1 and 2 are this module's bindable variables.
     */
    static final SparseArray<String> brIds = new SparseArray<String>(4);

    static {
      brIds.put(0, "_all");
      brIds.put(1, "vm");
      brIds.put(2, "share");
    }
  }
}
