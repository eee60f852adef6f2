/*
 * Holds the single menu resource id, menu_main, as an inlined compile-time constant.
 */
package cn.norvavio.pdf.picture;

public final class R$menu {
    public static final int menu_main = 2131492864;

    private R$menu() {
    }
}
