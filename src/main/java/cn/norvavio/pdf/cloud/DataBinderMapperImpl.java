/*
 * Maps this module's three data-bound layouts to their binding classes and delegates other layouts
 * to the two mappers in collectDependencies. The layoutIds table turns an R.layout id into a local
 * constant from 1 to 3. The root view's tag must then match the expected "layout/…_0" string
 * before a binding is built. Two nested tables give the reverse lookups: tag to layout id, and BR
 * id to property name.
 */
package cn.norvavio.pdf.cloud;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.cloud.databinding.CloudAdapterItemBindingImpl;
import cn.norvavio.pdf.cloud.databinding.CloudFragmentBindingImpl;
import cn.norvavio.pdf.cloud.databinding.LoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCLOUDDOWNLOADDIALOG = 1;

  private static final int LAYOUT_ACTIVITYCLOUDDRIVEDOCUMENTLAYOUT = 2;

  private static final int LAYOUT_CLOUDDOCUMENTFILEITEMLAYOUT = 3;

  /**
   * SparseIntArray returns 0 for any id that was never put, and 0 means the layout does not belong
   * to this module.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.activity_cloud_download_dialog, LAYOUT_ACTIVITYCLOUDDOWNLOADDIALOG);
    layoutIds.put(R.layout.activity_cloud_drive_document_layout, LAYOUT_ACTIVITYCLOUDDRIVEDOCUMENTLAYOUT);
    layoutIds.put(R.layout.cloud_document_file_item_layout, LAYOUT_CLOUDDOCUMENTFILEITEMLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout from this module whose root view has no tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLOUDDOWNLOADDIALOG: {
          // The download dialog layout is bound by LoadingBindingImpl, the drive layout by
          // CloudFragmentBindingImpl and the item layout by CloudAdapterItemBindingImpl. A tag
          // other than the expected one throws IllegalArgumentException.
          if ("layout/activity_cloud_download_dialog_0".equals(tag)) {
            return new LoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_download_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOUDDRIVEDOCUMENTLAYOUT: {
          if ("layout/activity_cloud_drive_document_layout_0".equals(tag)) {
            return new CloudFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_drive_document_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDDOCUMENTFILEITEMLAYOUT: {
          if ("layout/cloud_document_file_item_layout_0".equals(tag)) {
            return new CloudAdapterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_document_file_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // A null result here means the layout id is not one of the three in layoutIds.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown BR ids give null, because SparseArray.get returns null for keys that were never put.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The multi-view variant never builds a binding. For this module's layouts, it only throws
    // when the first view has no tag.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * Names of the BR ids used by this module's bindings, with id 0 reserved for "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
      sKeys.put(2, "share");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the layout check: each expected root tag maps back to its R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_cloud_download_dialog_0", R.layout.activity_cloud_download_dialog);
      sKeys.put("layout/activity_cloud_drive_document_layout_0", R.layout.activity_cloud_drive_document_layout);
      sKeys.put("layout/cloud_document_file_item_layout_0", R.layout.cloud_document_file_item_layout);
    }
  }
}
