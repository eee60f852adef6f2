/*
 * Holds a string resource id constant; the private constructor prevents instances.
 */
package cn.pelveno;

public final class R$string {
    public static final int app_name = 2131689836;

    private R$string() {
    }
}
