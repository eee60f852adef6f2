/*
 * Implements BaseCipher with DES in CBC mode and PKCS5 padding, exchanging ciphertext as Android
 * Base64 text. Each call builds a new Cipher whose DES key comes from the key string's UTF-8 bytes
 * through SecretKeyFactory. The IV is fixed at construction from the key's first eight characters.
 */
package cn.norvavio.pdf.share.database.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class DesCipher extends BaseCipher {
    private IvParameterSpec ivSpec = null;

    DesCipher(String key) {
        super(key);
        try {
            // DES works on 8-byte blocks, so this prefix gives an 8-byte IV for ASCII keys;
            // multi-byte characters give a longer IV, which init rejects.
            ivSpec = new IvParameterSpec(key.substring(0, 8).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private Cipher createCipher(boolean isEncrypt) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec reads only the first 8 bytes, so a 16-character key encrypts the same as its
        // first eight characters alone.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec), ivSpec);
        return cipher;
    }

    @Override
    protected String doDecrypt(String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return new String(createCipher(false).doFinal(Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT)));
    }

    @Override
    protected String doEncrypt(String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // PKCS5 pads to the next 8-byte boundary: 5 input bytes become 8, and 8 bytes become 16,
        // since a full block always gets a whole padding block.
        return Base64.encodeToString(createCipher(true).doFinal(data.getBytes("UTF-8")), Base64.DEFAULT);
    }
}
