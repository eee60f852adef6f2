/*
 * Mutable view state for one pay option: a title, subtitle and tip, plus selected, checked and
 * enabled flags, each with a plain getter and setter.
 */
package cn.norvavio.pdf.pay.model2;

import android.graphics.drawable.Drawable;

//付费单元的状态
public class PayItemState {
    private String title;
    private String subtitle;
    private String tip;

    /**
     * All three flags start as false, so a new state is unselected, unchecked and disabled until a
     * setter changes it.
     */
    private boolean selected;
    private boolean checked;
    private boolean enabled;

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable drawable) {

    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHint(String tip) {

    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAnimated(boolean animated) {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
