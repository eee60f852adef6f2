/*
 * Holds ids for two XML resources, read statically, and the constructor blocks instantiation.
 */
package cn.norvavio.pdf.picture;

public final class R$xml {
    public static final int appsflyer_backup_rules = 2131886080;
    public static final int network_security_config = 2131886082;

    private R$xml() {
    }
}
