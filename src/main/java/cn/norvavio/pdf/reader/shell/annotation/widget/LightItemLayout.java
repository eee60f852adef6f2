/*
 * Highlight tool layout. It inflates its content layout through the base class, and initContent
 * wires the single light button. Each click shows a toast, then calls toggle and update on that
 * button. The button's width comes from the base class's one-sixth-of-screen pass.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.LightItemBinding;
import cn.norvavio.pdf.share.util.ToastUtil;

public class LightItemLayout extends AbstractAnnotationLayout<LightItemBinding> {
    public LightItemLayout(Context context) {
        this(context, null);
    }

    public LightItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContainLayout() {
        return R.layout.pdf_annotation_light_item;
    }

    @Override
    public void initContent(View container) {
        // Runs after the base class has stored the binding, so getBinding is not null inside the
        // click listener.
        getBinding().lightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(v.getContext(), "light");

                getBinding().lightButton.toggle();
                getBinding().lightButton.update();
            }
        });
    }
}
