/*
 * Draw tool layout. It inflates its content layout through the base class, and initContent wires
 * the pen and erase buttons. Each button currently shows a short toast naming itself. Their widths
 * come from the base class's one-sixth-of-screen pass.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.DrawItemBinding;
import cn.norvavio.pdf.share.util.ToastUtil;

public class DrawItemLayout extends AbstractAnnotationLayout<DrawItemBinding> {
    public DrawItemLayout(Context context) {
        this(context, null);
    }

    public DrawItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContainLayout() {
        return R.layout.pdf_annotation_draw_item;
    }

    /**
     * Called from onFinishInflate only after the binding has been stored, so getBinding is not
     * null here.
     */
    @Override
    public void initContent(View container) {
        getBinding().penButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(v.getContext(), "pen");
            }
        });

        getBinding().eraseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(v.getContext(), "erase");
            }
        });
    }

}
