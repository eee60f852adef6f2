package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Walle's channel reader (com.meituan.android.walle:library, not served): reads the
 * channel that Walle writes into the APK Signing Block (id 0x71777777, a JSON object with a
 * "channel" key). Without an APK, or without that block, there is no channel: null.
 */
public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk == null) {
                return null;
            }
            try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
                String json = readChannelBlock(file);
                return json == null ? null : new JSONObject(json).optString("channel", null);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(RandomAccessFile file) throws Exception {
        long length = file.length();
        // End of central directory record without a comment: 22 bytes at the end.
        if (length < 22) {
            return null;
        }
        ByteBuffer eocd = read(file, length - 22, 22);
        if (eocd.getInt(0) != 0x06054b50) {
            return null;
        }
        long centralDirOffset = eocd.getInt(16) & 0xffffffffL;
        if (centralDirOffset < 32) {
            return null;
        }
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        long blockSize = footer.getLong(0);
        long pairsStart = centralDirOffset - blockSize - 8 + 8;
        ByteBuffer pairs = read(file, pairsStart, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            int id = pairs.getInt();
            int valueLength = (int) (pairLength - 4);
            if (valueLength < 0 || valueLength > pairs.remaining()) {
                return null;
            }
            byte[] value = new byte[valueLength];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
