/*
 * Data-binding glue that makes SettingSwitchLayout's check attribute two-way. Reads go through
 * getCheck, and the checkAttrChanged adapter reports switch toggles back to the binding.
 */
package cn.norvavio.pdf.document.widget;

import android.databinding.BindingAdapter;
import android.databinding.InverseBindingListener;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;

@InverseBindingMethods(
        {
        @InverseBindingMethod(type = SettingSwitchLayout.class, attribute = "check", method = "getCheck", event
                = "checkAttrChanged"),
}
)
public class SettingSwitchBindingAdapter {

    @BindingAdapter(value = "checkAttrChanged")
    public static void bindCheckAttrChanged(SettingSwitchLayout view, final InverseBindingListener check) {
        // A null listener leaves the switch untouched; a non-null one replaces any change listener
        // set earlier on the switch.
        if (check != null) {
            // Reaches the protected switchButton through package access; it is non-null only after
            // the layout's onFinishInflate has run.
            view.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> check.onChange());
        }
    }
}
