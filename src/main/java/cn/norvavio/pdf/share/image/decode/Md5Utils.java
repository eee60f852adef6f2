/*
 * Computes MD5 digests as lowercase hex, either by streaming a file or by hashing a string's
 * bytes. String hashing reuses the one digest created in the static initializer, and falls back to
 * the string's decimal hashCode if MD5 was unavailable. File hashing creates its own digest on
 * every call.
 */
package cn.norvavio.pdf.share.image.decode;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	private static MessageDigest md5Digest = null;

	static {
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public Md5Utils() {
		super();
	}

	/**
	 * Returns "" for a null path or one that is not an existing regular file, and null if opening,
	 * reading or hashing throws.
	 */
	public static String getFileMd5(String filePath) {
		if (filePath == null) {
			return "";
		}

		File file = new File(filePath);
		if (!file.exists() || !file.isFile()) {
			return "";
		}

		MessageDigest digest = null;
		FileInputStream in = null;
		int len = 0;
		byte buffer[] = new byte[1024];
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		BigInteger bigInt = new BigInteger(1, digest.digest());
		// BigInteger drops leading zeros, so the hex is padded back to 32 characters, like
		// toHex.
		return String.format("%032x", bigInt);
	}

	public static String getStringMd5(String text) {
		if (text == null || text.length() < 1) {
			return "";
		}

		if (md5Digest == null) {
			return String.valueOf(text.hashCode());
		} else {
			md5Digest.update(text.getBytes());
			// digest() also resets md5Digest, so the next call starts fresh.
			return toHex(md5Digest.digest());
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		int length = 0;
		int i = 0;
		for (i = 0, length = bytes.length; i < length; ++i) {
			// Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives "ff", and
			// a one-digit result such as "a" is padded to "0a".
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				builder.append('0');
			}
			builder.append(hex);
		}
		return builder.toString();
	}
}
