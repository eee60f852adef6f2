/*
 * Serializable holder that pairs the selected page indexes with a long-picture mode flag; the
 * constructor accepts any List, while the setter takes an ArrayList.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConvertSelection implements Serializable {
    /**
     * A fixed id keeps serialized instances readable as long as the class shape is unchanged.
     */
    private static final long serialVersionUID = 1000;
    private boolean mIsConvert2LongPicMode = false;
    private List<Integer> mSelectedPageIndexList = null;

    public ConvertSelection(List<Integer> selectedPageIndexList, boolean isConvert2LongPicMode) {
        this.mSelectedPageIndexList = selectedPageIndexList;
        this.mIsConvert2LongPicMode = isConvert2LongPicMode;
    }

    public List<Integer> getSelectedPageIndexList() {
        return this.mSelectedPageIndexList;
    }

    public boolean isConvert2LongPicMode() {
        return this.mIsConvert2LongPicMode;
    }

    /**
     * Sets the same flag that isConvert2LongPicMode returns.
     */
    public void setIsConvertMode(boolean isConvert2LongPicMode) {
        this.mIsConvert2LongPicMode = isConvert2LongPicMode;
    }

    public void setSelectedPageIndexList(ArrayList<Integer> selectPageIndexList) {
        this.mSelectedPageIndexList = selectPageIndexList;
    }
}
