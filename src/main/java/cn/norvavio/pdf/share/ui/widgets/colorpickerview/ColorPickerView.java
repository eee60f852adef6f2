package cn.norvavio.pdf.share.ui.widgets.colorpickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Color picker host: sliders report the picked color through notifyColorChanged, which passes it
 * to the listener. With ACTON_UP set, sliders report only when the finger lifts.
 */
public class ColorPickerView extends FrameLayout {

    public interface ColorListener {
        void onColorSelected(int color, boolean fromUser);
    }

    private boolean ACTON_UP = false;
    private ColorListener colorListener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getACTON_UP() {
        return ACTON_UP;
    }

    public void setACTON_UP(boolean value) {
        this.ACTON_UP = value;
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    public void notifyColorChanged(int color, boolean fromUser) {
        if (colorListener != null) {
            colorListener.onColorSelected(color, fromUser);
        }
    }
}
