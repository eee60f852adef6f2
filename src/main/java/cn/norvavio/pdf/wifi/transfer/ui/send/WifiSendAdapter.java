/*
 * Lists the files being sent as ReceivedFileVM rows taken from the caller, so the row objects are
 * shared with SenderVM. WifiSendFragment finds rows by file to update their state.
 */
package cn.norvavio.pdf.wifi.transfer.ui.send;

import android.content.Context;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.databinding.WifiFileItemBinding;
import cn.norvavio.pdf.wifi.transfer.ui.ReceivedFileVM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WifiSendAdapter extends BaseRecyclerAdapter<ReceivedFileVM, WifiFileItemBinding> {

    public WifiSendAdapter(Context context, List<ReceivedFileVM> items) {
        super(context, R.layout.pdf_wifi_file_recycler_item);
        getItems().addAll(items);
    }

    public void resetProgress() {
        for (ReceivedFileVM fileVM : getItems()) {
            fileVM.start();
        }
    }

    /**
     * Matches by File.equals, which compares paths, so the File the sender reports must carry the
     * same path as the listed one. Returns null when nothing matches.
     */
    public ReceivedFileVM findItem(File file) {
        ArrayList<ReceivedFileVM> items = getItems();
        for (ReceivedFileVM item : items) {
            if (item.getFile().equals(file)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void bindItem(WifiFileItemBinding binding, ReceivedFileVM item, int position) {
        binding.setItem(item);
    }
}
