/*
 * Static helpers for hashing and encoding. They cover MD5 of bytes, text and files, SHA-1 of
 * files, lower-case hex and Base64 encoding, an HTTP date string, and AES encryption. The hash
 * helpers share toHex for their output, and aesEncrypt builds its key from md5Bytes. Failures are
 * caught and come back as a null return rather than an exception.
 */
package cn.norvavio.pdf.share.util;

import android.util.Base64;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class FileHashUtil {
    private static String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final int ALPHABET_SIZE = ALPHABET.length();

    /**
     * Ignores null and swallows an IOException from close, so it can be called from finally
     * blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static String base64Encode(byte[] bytes) {
        String encodedStr = null;
        try {
            // Flag 8 is Base64.URL_SAFE, so '-' and '_' replace '+' and '/'. NO_WRAP is not set,
            // so long output still contains line breaks.
            byte[] encoded = Base64.encode(bytes, 8);
            encodedStr = new String(encoded, "utf-8");
            return encodedStr;
        } catch (UnsupportedEncodingException e) {
            return encodedStr;
        }
    }

    public static String md5Bytes(byte[] bytes) {
        String md5Str = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            md5Str = toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        return md5Str;
    }

    public static String formatHttpDate(Date date) {
        // Builds a new formatter on each call, using the US locale for English day and month names
        // and UTC. The pattern ends in a space, so appending "GMT" gives the usual HTTP date form.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(date).concat("GMT");
    }

    public static String toHex(byte[] input) {
        if (input == null) {
            return null;
        }
        StringBuilder output = new StringBuilder(input.length * 2);
        for (int i = 0; i < input.length; i++) {
            // Masking turns signed bytes into 0..255; for example, byte -1 becomes 255 and prints
            // as "ff".
            int current = input[i] & 255;
            // Pads single-digit values so every byte takes exactly two characters; for example, 10
            // becomes "0a".
            if (current < 16) {
                output.append('0');
            }
            output.append(Integer.toHexString(current));
        }
        return output.toString();
    }

    public static String md5Text(String text) {
        String md5Str = null;
        try {
            md5Str = md5Bytes(text.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return md5Str;
    }

    /**
     * Hashes the file in 4 KB chunks and returns from inside the loop at end of stream. If opening
     * or reading fails, md5Str stays null, and that null is returned after the stream is closed.
     */
    public static String md5File(File file) {
        String md5Str = null;
        FileInputStream input = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            input = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            while (true) {
                int len = input.read(buffer);
                if (len != -1) {
                    md5.update(buffer, 0, len);
                } else {
                    return toHex(md5.digest());
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
        } finally {
            closeQuietly(input);
        }
        return md5Str;
    }

    /** Lower-case hex SHA-1 of the file's bytes; null when it cannot be read. */
    public static String getSha1(File file) {
        FileInputStream input = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            input = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                sha1.update(buffer, 0, len);
            }
            return toHex(sha1.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            closeQuietly(input);
        }
    }

    public static byte[] aesEncrypt(String content, String key) {
        byte[] encrypted = null;
        try {
            // The key bytes are the 32 ASCII hex characters of the MD5 of key, which is encoded
            // with the platform default charset. The cipher therefore gets a 256-bit AES key.
            SecretKeySpec keySpec = new SecretKeySpec(md5Bytes(key.getBytes()).getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. The plaintext is encoded as UTF-8, and any of the
            // listed exceptions leaves the result null.
            cipher.init(1, keySpec);
            encrypted = cipher.doFinal(content.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException e) {
        }
        return encrypted;
    }
}
