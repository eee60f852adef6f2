/*
 * A typewriter annotation options panel inflated from pdf_annotation_type_write_item, with four
 * colour check marks and two font size buttons. initContent collects the check marks, wires every
 * control to onClick and takes the check mark already checked as the selection. onClick maps the
 * clicked view's id either to a check mark passed to selectMark, which keeps exactly one mark
 * checked, or to a font button. Font buttons and colour choices only show a toast.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationTypeWriteItemBinding;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * The binding type argument gives typed access to the layout's views through getBinding.
 */
public class TypeWriterItemLayout extends AbstractAnnotationLayout<PdfAnnotationTypeWriteItemBinding>
        implements View.OnClickListener{

    /**
     * 字体颜色选择
     */
    private List<CheckMarkView> markViews;
    /**
     * 当前选中的Mark View
     */
    private CheckMarkView selectedMark;
    public TypeWriterItemLayout(Context context) {
        this(context, null);
    }

    public TypeWriterItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeWriterItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContainLayout() {
        return R.layout.pdf_annotation_type_write_item;
    }

    @Override
    public void initContent(View contentView) {
        // The list order is dark, green, blue, red.
        markViews = new LinkedList<>();
        markViews.add(getBinding().checkMarkDark);
        markViews.add(getBinding().checkMarkGreen);
        markViews.add(getBinding().checkMarkBlue);
        markViews.add(getBinding().checkMarkRed);
        getBinding().imgFontReduce.setOnClickListener(this);
        getBinding().imgFontPlus.setOnClickListener(this);
        for (CheckMarkView view : markViews) {
            view.setOnClickListener(this);
            // If several marks start checked, the last one in list order becomes the selection; if
            // none does, selectedMark stays null until the first click.
            if(view.isChecked()) selectedMark = view;
        }
    }

    private void selectMark(CheckMarkView mark) {
        // Guards the case where no mark was initially checked.
        if(selectedMark != null) selectedMark.uncheck();
        selectedMark = mark;
        // Clicking the mark that is already selected unchecks and then re-checks it, so it stays
        // selected.
        selectedMark.check();
        ToastUtil.show(mark.getContext(), "color " + selectedMark.getMainColor());
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below are ignored.
        int id = v.getId();
        Context ctx = v.getContext();
        if(id == R.id.img_font_reduce){
            // Both font buttons only show a toast; no size value is changed here.
            ToastUtil.show(ctx, "font reduce");
        } else if (id == R.id.img_font_plus) {
            ToastUtil.show(ctx, "font plus");
        } else if(id == R.id.check_mark_dark) {
            selectMark(getBinding().checkMarkDark);
        } else if(id == R.id.check_mark_green) {
            selectMark(getBinding().checkMarkGreen);
        } else if(id == R.id.check_mark_blue) {
            selectMark(getBinding().checkMarkBlue);
        } else if(id == R.id.check_mark_red) {
            selectMark(getBinding().checkMarkRed);
        }
    }
}
