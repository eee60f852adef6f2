/*
 * Data-binding mapper for this module that maps no layouts of its own. It lists the document, pay,
 * share and base-adapter mappers through collectDependencies and holds the table that turns
 * binding variable ids into names.
 */
package cn.norvavio.pdf.business;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty, so get() returns 0 for every layout id and the tag checks below never throw.
     */
    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new cn.norvavio.pdf.document.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.pay.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Runs the tag check and then returns null for every layout, since no layout is mapped here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        final int tag_required = tagRequiredLayouts.get(layoutId);
        if (tag_required > 0) {
            // must have a tag
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Null tags and tags missing from LayoutIdLookup both give 0, and that map is empty, so every
     * tag does.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns null for ids outside 0 to 12.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Multi-view form of the method above: only views[0] would be checked for a tag, a null or
     * empty array skips the check, and the result is null either way.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Trying to find a View to check tag
        if(views != null && views.length != 0)
        {
            final int order = 0;
            switch (layoutId)
            {
                default:
                    final int tag_required = tagRequiredLayouts.get(layoutId);
                    if (tag_required > 0) {
                        // must have a tag
                        if (views[order].getTag() == null) {
                            throw new RuntimeException("view must have a tag");
                        }
                    }
                    break;
            }
        }
        return null;
    }

    private static class InnerBrLookup {
        /**
         * Variable ids run from 0 to 12, with "_all" at 0.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(14);
        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "vm");
            sKeys.put(2, "share");
            sKeys.put(3, "viewModel");
            sKeys.put(4, "cloudModel");
            sKeys.put(5, "item");
            sKeys.put(6, "model");
            sKeys.put(7, "data");
            sKeys.put(8, "memberPrivilege");
            sKeys.put(9, "bean");
            sKeys.put(10, "subEntity");
            sKeys.put(11, "selectionItem");
            sKeys.put(12, "userInfo");
        }
    }

    private static class LayoutIdLookup {
        /**
         * No layout tags are registered, so getLayoutId always returns 0.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
