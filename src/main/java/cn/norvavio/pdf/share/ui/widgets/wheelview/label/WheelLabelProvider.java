package cn.norvavio.pdf.share.ui.widgets.wheelview.label;

/**
 * this interface provide item label for dialog wheel
 */

public interface WheelLabelProvider {

    /**
     * @return label for current item in wheel
     */
    String getLabel();
}
