package app.util;

/** Short file-name-safe keys for strings (the SHA-1 hex). */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String text) {
        return HexEncoder.sha1(text);
    }

    public static String hashOf(String text) {
        return HexEncoder.sha1(text);
    }
}
