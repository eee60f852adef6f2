/*
 * Holds two fixed int constants for XML resources, above every R$layout value.
 */
package com.zalderio.zxing;

public final class R$xml {
    public static final int appsflyer_backup_rules = 2131886080;
    public static final int network_security_config = 2131886082;

    private R$xml() {
    }
}
