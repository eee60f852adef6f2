/*
 * Holds a list of pen strokes and a selected index, with a deep copy that replaces this object's
 * strokes with duplicates of another instance's strokes.
 */
package cn.norvavio.pdf.viewer.annotation.eraser;

import cn.norvavio.pdf.viewer.annotation.common.Marker;

import java.util.ArrayList;
import java.util.List;

public class InkData implements Marker {

    /**
     * -1 until setSelectedIndex is called; copyFrom also overwrites it with the source's value.
     */
    private int selectedIndex = -1;
    private List<PenData> strokes;


    public InkData() {
        strokes = new ArrayList<>();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public synchronized void addStroke(PenData data) {
        this.strokes.add(data);
    }

    /**
     * Returns the internal list itself, not a copy, so callers see and make live changes to this
     * object's strokes.
     */
    public synchronized List<PenData> getStrokes() {
        return strokes;
    }

    /**
     * 从另一个ink对象拷贝数据到自身
     *
     * @param inkData 笔迹的原始对象
     */
    public void copyFrom(InkData inkData) {
        selectedIndex = inkData.getSelectedIndex();

        // Duplicates go into a temporary list before strokes is cleared, so copying from this same
        // instance still leaves the duplicated strokes in place.
        List<PenData> penDataList = new ArrayList<>(inkData.strokes.size());
        for (PenData penData : inkData.strokes) {
            penDataList.add(PenData.duplicate(penData));
        }
        strokes.clear();
        strokes.addAll(penDataList);
    }
}
