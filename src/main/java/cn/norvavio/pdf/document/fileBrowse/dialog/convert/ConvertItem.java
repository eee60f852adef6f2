/*
 * Describes one entry of the conversion chooser: a display title, an icon resource and a checked
 * flag. Objects are built only through the static factories, and each factory formats the shared
 * two-argument string R.string.pdf_converter_home_type_2 with the PDF name first and the target
 * format second.
 */
package cn.norvavio.pdf.document.fileBrowse.dialog.convert;

import android.content.Context;

import cn.norvavio.pdf.document.R;

public class ConvertItem {
    public String text;
    public int iconRes;
    public boolean checked;

    private ConvertItem(String text, int iconRes, boolean checked) {
        this.text = text;
        this.iconRes = iconRes;
        this.checked = checked;
    }

    /**
     * ConvertToOtherVM later matches this title to pick the conversion code, so the argument order
     * (PDF, then target) sets the direction. This one maps to pdf2xlsx.
     */
    public static ConvertItem createPdfToExcel(Context context, boolean checked) {
        return new ConvertItem(context.getString(
                        R.string.pdf_converter_home_type_2,
                        context.getString(R.string.pdf_converter_pdf),
                        context.getString(R.string.pdf_converter_excel)),
                R.drawable.pdf_converter_type_pdf2excel, checked);
    }

    public static ConvertItem createPdfToWord(Context c, boolean checked) {
        return new ConvertItem(c.getString(
                        R.string.pdf_converter_home_type_2,
                        c.getString(R.string.pdf_converter_pdf),
                        c.getString(R.string.pdf_converter_word)),
                R.drawable.pdf_converter_type_pdf2word, checked);
    }

    public static ConvertItem createPdfToPpt(Context c, boolean checked) {
        return new ConvertItem(c.getString(
                        R.string.pdf_converter_home_type_2,
                        c.getString(R.string.pdf_converter_pdf),
                        c.getString(R.string.pdf_converter_ppt)),
                R.drawable.pdf_converter_type_pdf2ppt, checked);
    }
}
