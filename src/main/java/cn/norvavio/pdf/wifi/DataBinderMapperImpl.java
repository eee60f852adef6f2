package cn.norvavio.pdf.wifi;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.wifi.databinding.PdfWifiEntranceFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the wifi layouts whose Binding classes this package holds to those classes, in the shape
 * of the other package mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> tagToLayoutId = new HashMap(1);

        static {
            tagToLayoutId.put("layout/pdf_wifi_entrance_fragment_0", R.layout.pdf_wifi_entrance_fragment);
        }
    }

    private static class BrIdLookup {
        static final SparseArray<String> brNames = new SparseArray(2);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "viewModel");
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList(2);
        result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/pdf_wifi_entrance_fragment_0".equals(tag)) {
                        return new PdfWifiEntranceFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_wifi_entrance_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null) {
            return null;
        }
        if (!(views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) LayoutIdLookup.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public String convertBrIdToString(int localId) {
        return (String) BrIdLookup.brNames.get(localId);
    }

    static {
        layoutIds.put(R.layout.pdf_wifi_entrance_fragment, 1);
    }
}
