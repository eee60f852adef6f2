/*
 * Lists incoming files for the receive screen as ReceivedFileVM rows, created up front from the
 * expected file list. Callers look a row up by file name to update it.
 */
package cn.norvavio.pdf.wifi.transfer.ui.receive;

import android.content.Context;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.databinding.WifiFileItemBinding;
import cn.norvavio.pdf.wifi.transfer.ui.ReceivedFileVM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receive-side list. Items start with the failed subtitle, which holds until the file arrives whole.
 */
public class WifiReceiveAdapter extends BaseRecyclerAdapter<ReceivedFileVM, WifiFileItemBinding> {

    public WifiReceiveAdapter(Context context, List<File> files) {
        super(context, R.layout.pdf_wifi_file_recycler_item);
        getItems().addAll(createItems(files));
    }

    public void updateItems() {
        for (ReceivedFileVM vm : getItems()) {
            vm.start();
            vm.pause();
        }
    }

    /**
     * Matches on the bare file name, not the path, so two files with the same name in different
     * folders map to the first row. Returns null when no row matches.
     */
    public ReceivedFileVM findItem(File file) {
        ArrayList<ReceivedFileVM> items = getItems();
        String name = file.getName();
        for (ReceivedFileVM item : items) {
            if (item.getFile().getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    private List<ReceivedFileVM> createItems(List<File> files) {
        List<ReceivedFileVM> items = new ArrayList<>();
        for (File file : files) {
            ReceivedFileVM item = new ReceivedFileVM(file);
            // The subtitle is filled from the context's string resource when the row is created,
            // not when it is bound.
            item.subtitle.set(getContext().getString(R.string.pdf_wifi_receive_failed_tip));
            items.add(item);
        }
        return items;
    }

    @Override
    public void bindItem(WifiFileItemBinding binding, ReceivedFileVM item, int position) {
        binding.setItem(item);
    }
}
