/*
 * Implements BaseCipher's string encryption with the AES cipher from the standard Java crypto API
 * and wraps the ciphertext as Android Base64 text. The key string's UTF-8 bytes form the secret
 * key, and its first eight characters form the IV passed at every init. A fresh Cipher is built
 * for each call.
 */
package cn.norvavio.pdf.share.database.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesCipher extends BaseCipher {
    private IvParameterSpec ivSpec = null;

    AesCipher(String key) {
        super(key);
        try {
            // substring cannot fail here because BaseCipher already rejected keys shorter than
            // eight characters.
            ivSpec = new IvParameterSpec(key.substring(0, 8).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private Cipher createCipher(boolean isEncrypt) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES/CBC/PKCS5Padding");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher;
    }

    @Override
    protected String doDecrypt(String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Reverses doEncrypt: Base64 text to bytes, decrypt, then a String in the platform default
        // charset; Base64.DEFAULT decoding tolerates the line breaks the encoder adds.
        return new String(createCipher(false).doFinal(Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT)));
    }

    @Override
    protected String doEncrypt(String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Base64.DEFAULT wraps output at 76 characters and ends it with a newline, so stored text
        // carries line breaks.
        return Base64.encodeToString(createCipher(true).doFinal(data.getBytes("UTF-8")), Base64.DEFAULT);
    }
}
