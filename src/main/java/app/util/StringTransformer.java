package app.util;

import cn.norvavio.pdf.share.database.crypto.CipherFactory;

/** Encrypts and decrypts text with a password (the app's DES cipher). */
public final class StringTransformer {
    private StringTransformer() {
    }

    public static String encrypt(String text, String password) {
        return CipherFactory.getInstance().getCipher("DES", password).encrypt(text);
    }

    public static String decrypt(String text, String password) {
        return CipherFactory.getInstance().getCipher("DES", password).decrypt(text);
    }
}
