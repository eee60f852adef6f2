/*
 * Holds one plurals id, for which Resources.getQuantityString picks a text form by count.
 */
package cn.norvavio.pdf.picture;

public final class R$plurals {
    public static final int pdf_picture_all_picture_confirm_text = 2131558400;

    private R$plurals() {
    }
}
