/*
 * Holds two xml resource ids as constants; instances cannot be created.
 */
package cn.norvavio.pdf.login;

public final class R$xml {
    public static final int appsflyer_backup_rules = 2131886080;
    public static final int network_security_config = 2131886082;

    private R$xml() {
    }
}
