/*
 * Maps this module's data binding layouts to their binding classes for the Android data binding
 * library. layoutIds turns an R.layout id into a local index from 1 to 5. getDataBinder uses that
 * index to pick a binding class after checking the view's tag. getLayoutId does the reverse lookup
 * from a tag string, and convertBrIdToString names binding variable ids. collectDependencies lists
 * the mappers of other modules, so their layouts are resolved too.
 */
package cn.norvavio.pdf.tool;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.tool.databinding.ToolComingFeaturesDialogLayoutBinding;
import cn.norvavio.pdf.tool.databinding.ToolDocumentItemLayoutBinding;
import cn.norvavio.pdf.tool.databinding.ToolFragmentGrayItemLayoutBinding;
import cn.norvavio.pdf.tool.databinding.FragmentToolBinding;
import cn.norvavio.pdf.tool.databinding.PdfTooScanBottomSheetSelectLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Unknown layout ids read as 0 from a SparseIntArray, which getDataBinder treats as a layout
     * outside this module.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    private static class LayoutIdLookup {
        /**
         * Keys are the tags carried by the root views of these layouts: the layout name with a
         * layout/ prefix and a _0 suffix.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap(5);

        static {
            tagToLayoutId.put("layout/fragment_tool_0", R.layout.fragment_tool);
            tagToLayoutId.put("layout/pdf_too_scan_bottom_sheet_select_layout_0", R.layout.pdf_too_scan_bottom_sheet_select_layout);
            tagToLayoutId.put("layout/tool_coming_features_dialog_layout_0", R.layout.tool_coming_features_dialog_layout);
            tagToLayoutId.put("layout/tool_document_item_layout_0", R.layout.tool_document_item_layout);
            tagToLayoutId.put("layout/tool_fragment_gray_item_layout_0", R.layout.tool_fragment_gray_item_layout);
        }
    }

    private static class BrIdLookup {
        /**
         * Variable names indexed by binding id; id 0 holds the name used for all properties.
         */
        static final SparseArray<String> brNames = new SparseArray(6);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "vm");
            brNames.put(2, "share");
            brNames.put(3, "documentConversion");
            brNames.put(4, "data");
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList(2);
        // Returns the shared module's mapper and the base adapters mapper, so the library can also
        // resolve layouts this class does not list.
        result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout outside this module falls through to the null at the end, leaving it for
        // another mapper.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A tag is required because each case compares it with the expected string before
            // building the binding.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // A mismatched tag throws instead of returning null, and the message names
                    // both the layout and the tag received.
                    if ("layout/fragment_tool_0".equals(tag)) {
                        return new FragmentToolBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + tag);
                case 2:
                    if ("layout/pdf_too_scan_bottom_sheet_select_layout_0".equals(tag)) {
                        return new PdfTooScanBottomSheetSelectLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_too_scan_bottom_sheet_select_layout is invalid. Received: " + tag);
                case 3:
                    if ("layout/tool_coming_features_dialog_layout_0".equals(tag)) {
                        return new ToolComingFeaturesDialogLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tool_coming_features_dialog_layout is invalid. Received: " + tag);
                case 4:
                    if ("layout/tool_document_item_layout_0".equals(tag)) {
                        return new ToolDocumentItemLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tool_document_item_layout is invalid. Received: " + tag);
                case 5:
                    if ("layout/tool_fragment_gray_item_layout_0".equals(tag)) {
                        return new ToolFragmentGrayItemLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tool_fragment_gray_item_layout is invalid. Received: " + tag);
            }
        }
        return null;
    }

    /**
     * No layout here is bound from a view array, so this only checks the first view's tag for a
     * known layout and otherwise returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null) {
            return null;
        }
        // Throws only when the array is non-empty, the layout belongs to this module and the first
        // view has no tag; every other case returns null.
        if (!(views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Returns 0 for a null or unknown tag; for example "layout/fragment_tool_0" gives
     * R.layout.fragment_tool, and any unlisted string gives 0.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public String convertBrIdToString(int localId) {
        // Ids with no entry give null, because SparseArray returns null for missing keys.
        return BrIdLookup.brNames.get(localId);
    }

    static {
        // These indexes must match the cases in getDataBinder; a layout added here without a
        // matching case falls through to return null.
        layoutIds.put(R.layout.fragment_tool, 1);
        layoutIds.put(R.layout.pdf_too_scan_bottom_sheet_select_layout, 2);
        layoutIds.put(R.layout.tool_coming_features_dialog_layout, 3);
        layoutIds.put(R.layout.tool_document_item_layout, 4);
        layoutIds.put(R.layout.tool_fragment_gray_item_layout, 5);
    }
}
