/*
 * Turns a byte array into Base64 text. A static initializer fills the lookup tables once, then
 * encode walks the input three bytes at a time, writing four characters per group. A trailing
 * remainder of one or two bytes is padded with '='. The class holds no changing state after
 * loading.
 */
package cn.norvavio.pdf.share.crypto;

// Base64 encoder with the standard alphabet and '=' padding.
final class Base642 {
    private static final byte[] DECODE_TABLE = new byte[128];
    /**
     * Maps each 6-bit value from 0 to 63 to its output character: 0-25 are upper-case letters,
     * 26-51 lower-case letters, 52-61 digits, then '+' and '/'.
     */
    private static final char[] ENCODE_TABLE = new char[64];

    static {
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 65; i <= 90; i++) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (int i = 97; i <= 122; i++) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 48; i <= 57; i++) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
        // Fills the table from character codes: 65 is 'A', 97 is 'a' and 48 is '0', each offset by
        // the index within its range, so index 26 gets 'a' and index 51 gets 'z'.
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        int lowerIndex = 26;
        int lowerOffset = 0;
        while (lowerIndex <= 51) {
            ENCODE_TABLE[lowerIndex] = (char) (lowerOffset + 97);
            lowerIndex++;
            lowerOffset++;
        }
        int digitIndex = 52;
        int digitOffset = 0;
        while (digitIndex <= 61) {
            ENCODE_TABLE[digitIndex] = (char) (digitOffset + 48);
            digitIndex++;
            digitOffset++;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static String encode(byte[] raw) {
        // Null input gives null, and an empty array gives an empty string.
        if (raw == null) {
            return null;
        }
        // Works in bits, where each 24-bit group of three bytes becomes four characters. For 4
        // bytes, rawLength is 32, full24 is 1 and mod24 is 8, so the output holds two groups: 8
        // characters, the last group ending in '=='.
        int rawLength = raw.length * 8;
        if (rawLength == 0) {
            return "";
        }
        int mod24 = rawLength % 24;
        int full24 = rawLength / 24;
        char[] encoded = new char[((mod24 == 0 ? full24 : full24 + 1) * 4)];
        int iIndex = 0;
        int encodedIndex = 0;
        int groupIndex = 0;
        while (groupIndex < full24) {
            byte b1 = raw[iIndex];
            byte b2 = raw[iIndex + 1];
            byte b3 = raw[iIndex + 2];
            byte b2Low = (byte) (b2 & 15);
            byte b1Low = (byte) (b1 & 3);
            int b1High = b1 >> 2;
            // Java bytes are signed, so shifting a negative byte right fills the top with copies
            // of the sign bit. The XOR clears those bits and the byte cast keeps the low eight,
            // leaving the unsigned top six bits. For 0xFF, b1 >> 2 is -1, XOR 0xc0 gives ...FF3F,
            // and the cast yields 63.
            byte val1 = (byte) ((b1 & ~0x7f) == 0 ? b1High : b1High ^ 0xc0);
            int b2High = b2 >> 4;
            byte val2 = (byte) ((b2 & ~0x7f) == 0 ? b2High : b2High ^ 0xf0);
            int b3High = b3 >> 6;
            byte val3 = (byte) ((b3 & ~0x7f) == 0 ? b3High : b3High ^ 0xfc);
            // For the input 'Man' (77, 97, 110): 77 >> 2 is 19, giving 'T'; (1 << 4) | 6 is 22,
            // giving 'W'; (1 << 2) | 1 is 5, giving 'F'; 110 & 0x3f is 46, giving 'u'. So the
            // group encodes as TWFu.
            encoded[encodedIndex] = ENCODE_TABLE[val1];
            encoded[encodedIndex + 1] = ENCODE_TABLE[(b1Low << 4) | val2];
            encoded[encodedIndex + 2] = ENCODE_TABLE[(b2Low << 2) | val3];
            encoded[encodedIndex + 3] = ENCODE_TABLE[b3 & 0x3f];
            iIndex += 3;
            encodedIndex += 4;
            groupIndex++;
        }
        // One leftover byte yields two characters and two '=' signs, with its low two bits moved
        // to the top of the second 6-bit value; the byte 0xFF encodes as /w==.
        if (mod24 == 8) {
            byte b1 = raw[iIndex];
            byte b1Low = (byte) (b1 & 3);
            int b1High = b1 >> 2;
            byte val1 = (byte) ((b1 & ~0x7f) == 0 ? b1High : b1High ^ 0xc0);
            encoded[encodedIndex] = ENCODE_TABLE[val1];
            encoded[encodedIndex + 1] = ENCODE_TABLE[b1Low << 4];
            encoded[encodedIndex + 2] = '=';
            encoded[encodedIndex + 3] = '=';
        } else if (mod24 == 16) {
            byte b1 = raw[iIndex];
            byte b2 = raw[iIndex + 1];
            byte b2Low = (byte) (b2 & 15);
            byte b1Low = (byte) (b1 & 3);
            int b1High = b1 >> 2;
            byte val1 = (byte) ((b1 & ~0x7f) == 0 ? b1High : b1High ^ 0xc0);
            int b2High = b2 >> 4;
            byte val2 = (byte) ((b2 & ~0x7f) == 0 ? b2High : b2High ^ 0xf0);
            encoded[encodedIndex] = ENCODE_TABLE[val1];
            encoded[encodedIndex + 1] = ENCODE_TABLE[val2 | (b1Low << 4)];
            encoded[encodedIndex + 2] = ENCODE_TABLE[b2Low << 2];
            encoded[encodedIndex + 3] = '=';
        }
        return new String(encoded);
    }
}
