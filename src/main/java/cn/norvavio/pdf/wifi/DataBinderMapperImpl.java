package cn.norvavio.pdf.wifi;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.wifi.databinding.PdfWifiEntranceFragmentBinding;
import cn.norvavio.pdf.wifi.databinding.WifiHotspotBinding;
import cn.norvavio.pdf.wifi.databinding.InstallTipsBinding;
import cn.norvavio.pdf.wifi.databinding.WifiSendBinding;
import cn.norvavio.pdf.wifi.databinding.SendFailedBinding;
import cn.norvavio.pdf.wifi.databinding.FailedFileItemBinding;
import cn.norvavio.pdf.wifi.databinding.WifiFileItemBinding;
import cn.norvavio.pdf.wifi.databinding.PdfWifiReceiverActivityBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the wifi layouts whose Binding classes this package holds to those classes, in the shape
 * of the other package mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds = new SparseIntArray(8);

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> tagToLayoutId = new HashMap(8);

        static {
            tagToLayoutId.put("layout/pdf_wifi_entrance_fragment_0", R.layout.pdf_wifi_entrance_fragment);
            tagToLayoutId.put("layout/wifi_hotspot_qr_code_fragment_0", R.layout.wifi_hotspot_qr_code_fragment);
            tagToLayoutId.put("layout/pdf_wifi_install_tips_fragment_0", R.layout.pdf_wifi_install_tips_fragment);
            tagToLayoutId.put("layout/pdf_wifi_send_fragment_0", R.layout.pdf_wifi_send_fragment);
            tagToLayoutId.put("layout/pdf_wifi_send_failed_fragment_0", R.layout.pdf_wifi_send_failed_fragment);
            tagToLayoutId.put("layout/pdf_wifi_failed_file_item_0", R.layout.pdf_wifi_failed_file_item);
            tagToLayoutId.put("layout/pdf_wifi_file_recycler_item_0", R.layout.pdf_wifi_file_recycler_item);
            tagToLayoutId.put("layout/pdf_wifi_receiver_activity_0", R.layout.pdf_wifi_receiver_activity);
        }
    }

    private static class BrIdLookup {
        static final SparseArray<String> brNames = new SparseArray(3);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "viewModel");
            brNames.put(2, "item");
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
                case 2:
                    if ("layout/wifi_hotspot_qr_code_fragment_0".equals(tag)) {
                        return new WifiHotspotBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for wifi_hotspot_qr_code_fragment is invalid. Received: " + tag);
                case 3:
                    if ("layout/pdf_wifi_install_tips_fragment_0".equals(tag)) {
                        return new InstallTipsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_wifi_install_tips_fragment is invalid. Received: " + tag);
                case 4:
                    if ("layout/pdf_wifi_send_fragment_0".equals(tag)) {
                        return new WifiSendBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_wifi_send_fragment is invalid. Received: " + tag);
                case 5:
                    if ("layout/pdf_wifi_send_failed_fragment_0".equals(tag)) {
                        return new SendFailedBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_wifi_send_failed_fragment is invalid. Received: " + tag);
                case 6:
                    if ("layout/pdf_wifi_failed_file_item_0".equals(tag)) {
                        return new FailedFileItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_wifi_failed_file_item is invalid. Received: " + tag);
                case 7:
                    if ("layout/pdf_wifi_file_recycler_item_0".equals(tag)) {
                        return new WifiFileItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_wifi_file_recycler_item is invalid. Received: " + tag);
                case 8:
                    if ("layout/pdf_wifi_receiver_activity_0".equals(tag)) {
                        return new PdfWifiReceiverActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_wifi_receiver_activity is invalid. Received: " + tag);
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
        Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public String convertBrIdToString(int localId) {
        return BrIdLookup.brNames.get(localId);
    }

    static {
        layoutIds.put(R.layout.pdf_wifi_entrance_fragment, 1);
        layoutIds.put(R.layout.wifi_hotspot_qr_code_fragment, 2);
        layoutIds.put(R.layout.pdf_wifi_install_tips_fragment, 3);
        layoutIds.put(R.layout.pdf_wifi_send_fragment, 4);
        layoutIds.put(R.layout.pdf_wifi_send_failed_fragment, 5);
        layoutIds.put(R.layout.pdf_wifi_failed_file_item, 6);
        layoutIds.put(R.layout.pdf_wifi_file_recycler_item, 7);
        layoutIds.put(R.layout.pdf_wifi_receiver_activity, 8);
    }
}
