/*
 * Settings row showing a title, a tip and a switch, with the texts taken from the title and tip
 * XML attributes. Attributes are read in the constructor, but the children are inflated in
 * onFinishInflate, so the texts are applied and switchButton exists only once the layout has been
 * inflated from XML. getCheck and setCheck read and write the switch state for the binding
 * adapter.
 */
package cn.norvavio.pdf.document.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

public class SettingSwitchLayout extends RelativeLayout {

    private String title;

    private String tip;

    protected SwitchCompat switchButton;

    public SettingSwitchLayout(Context context) {
        // The shorter constructors chain down to the three-argument one, with null attrs and a
        // default style of 0.
        this(context, null);
    }

    public SettingSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs, defStyleAttr);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SettingSwitchLayout, defStyleAttr, 0);
        title = ta.getString(R.styleable.SettingSwitchLayout_title);
        tip = ta.getString(R.styleable.SettingSwitchLayout_tip);
        // Both strings are copied out before the TypedArray is recycled; a missing attribute
        // leaves its field null.
        ta.recycle();
    }

    public boolean getCheck() {
        // Requires onFinishInflate to have run, since switchButton is null before then.
        return switchButton.isChecked();
    }

    public void setCheck(boolean value) {
        // Before inflation the value is dropped, not stored for later.
        if (switchButton != null) {
            // Skips setChecked when unchanged, so the change listener, and with it the binding's
            // inverse update, does not fire for a value the switch already has.
            if (switchButton.isChecked() != value) {
                switchButton.setChecked(value);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is true, so the returned root is this layout and the lookups search its
        // newly added children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.activity_setting_switch_layout, this, true);
        TextView titleView = (TextView) root.findViewById(R.id.tv_title);
        TextView tipView = (TextView) root.findViewById(R.id.tv_tip);
        switchButton = (SwitchCompat) root.findViewById(R.id.switch_btn);
        titleView.setText(title);
        tipView.setText(tip);
    }
}
