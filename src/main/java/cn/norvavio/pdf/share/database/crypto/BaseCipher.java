/*
 * Base for string ciphers: it holds and validates the key. Its public encrypt and decrypt turn
 * empty input into an empty string, and they turn every failure from the subclass's doEncrypt or
 * doDecrypt into an unchecked RuntimeException that carries the cause.
 */
package cn.norvavio.pdf.share.database.crypto;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class BaseCipher {
    /**
     * Protected and non-final because CipherFactory reassigns it on cached instances; subclasses
     * read it on each cipher build.
     */
    protected String key;

    BaseCipher(String key) {
        this.key = key;

        // Null and empty are checked first, so length() is never called on null; a 16-character
        // key passes, while a 7- or 33-character key throws.
        if (TextUtils.isEmpty(key) || key.length() < 8 || key.length() > 32)
            throw new RuntimeException("The private key is error, Key is " + (key == null ? "null" : key));
    }

    public String decrypt(String data) {
        // Null or empty data skips the cipher entirely and returns an empty string.
        if (!TextUtils.isEmpty(data)) {
            try {
                return doDecrypt(data);
            } catch (Exception e) {
                throw new RuntimeException("Decrypt failed", e);
            }
        }

        return "";
    }

    protected abstract String doDecrypt(String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException;

    public String encrypt(String data) {
        // Same empty-input rule as decrypt: null or empty gives an empty string without calling
        // doEncrypt.
        if (!TextUtils.isEmpty(data)) {
            try {
                return doEncrypt(data);
            } catch (Exception e) {
                throw new RuntimeException("Encrypt failed", e);
            }
        }

        return "";
    }

    protected abstract String doEncrypt(String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException;
}
