/*
 * Two named int constants, 0x7f120000 and 0x7f120002, with 0x7f120001 unused here.
 */
package cn.norvavio.pdf.cloud;

public final class R$xml {
    public static final int appsflyer_backup_rules = 0x7f120000;
    public static final int network_security_config = 0x7f120002;

    private R$xml() {}
}
