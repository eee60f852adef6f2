/*
 * Supplies icon resource arrays for three tool groups: convert, scan and edit. createToolItems
 * turns parallel name, path and icon arrays into ToolItem lists, loading each drawable through the
 * owning activity's resources.
 */
package cn.norvavio.pdf.tool.viewmodel;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.tool.R;
import cn.norvavio.pdf.tool.item.ToolItem;

import java.util.ArrayList;
import java.util.List;

public class ToolViewModel extends BaseViewModel<BaseActivity> {
    public int[] convertIcons = {R.drawable.pdf_to_image, R.drawable.file_compresstor, R.drawable.face_to_face_send};
    public int[] scanIcons = {R.drawable.scan, R.drawable.image_to_pdf};
    public int[] editIcons = {R.drawable.pdf_edit_doc, R.drawable.pdf_extract, R.drawable.pdf_adjustment,
            R.drawable.pdf_to_doc, R.drawable.pdf_to_ppt, R.drawable.pdf_to_excel};

    public ToolViewModel(BaseActivity activity) {
        super(activity);
    }

    /**
     * The arrays are read by index up to name_list.length. A shorter path or icon array throws
     * ArrayIndexOutOfBoundsException, and extra entries are ignored. An empty name list gives an
     * empty list, and a null array throws a NullPointerException.
     */
    public List<ToolItem> createToolItems(String[] name_list, String[] path_list, int[] res_list) {
        List<ToolItem> temp = new ArrayList<>();
        for (int i = 0; i < name_list.length; i++) {
            ToolItem item = new ToolItem();
            item.setName(name_list[i]);
            // The drawable is loaded at once, so each call creates its icons again.
            item.setIcon(getActivity().getResources().getDrawable(res_list[i]));
            item.setPath(path_list[i]);
            temp.add(item);
        }
        return temp;
    }
}
