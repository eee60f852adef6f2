/*
 * A type-5 toggle item whose checked state starts true.
 */
package cn.norvavio.pdf.document.item.model;

public final class SwitchItem extends BaseItem {
    boolean checked = true;

    /**
     * The text argument is not stored.
     */
    public SwitchItem(String text) {
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int type() {
        return 5;
    }
}
