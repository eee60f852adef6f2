package cn.norvavio.pdf.share.crypto;

import java.io.IOException;
import java.io.InputStream;

// Encodes a payload as "aws-chunked" data: each chunk carries a signature chained from the seed
// (header) signature, and a final empty chunk ends the stream (AWS SigV4 streaming upload).
class ChunkedUploadInputStream extends InputStream {
    static final int CHUNK_SIZE = 128 * 1024;
    private static final String CHUNK_SIGNATURE = ";chunk-signature=";
    private static final int SIGNATURE_LENGTH = 64;
    private static final String CRLF = "\r\n";

    private final InputStream in;
    private final byte[] signingKey;
    private final String dateTime;
    private final String scope;
    private final String emptyHash;
    private String previousSignature;
    private ByteArrayReader currentChunk;
    private boolean finished;

    ChunkedUploadInputStream(InputStream in, byte[] signingKey, String dateTime, String scope, String seedSignature) throws IOException {
        this.in = in;
        this.signingKey = signingKey;
        this.dateTime = dateTime;
        this.scope = scope;
        this.previousSignature = seedSignature;
        try {
            this.emptyHash = CryptoDigest.toHex(CryptoDigest.sha256(""));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The length of the encoded stream for a payload of the given length. */
    static long calculateStreamLength(long payloadLength) {
        long fullChunks = payloadLength / CHUNK_SIZE;
        long remainder = payloadLength % CHUNK_SIZE;
        return fullChunks * signedChunkLength(CHUNK_SIZE)
                + (remainder > 0 ? signedChunkLength(remainder) : 0)
                + signedChunkLength(0);
    }

    private static long signedChunkLength(long dataLength) {
        return Long.toHexString(dataLength).length() + CHUNK_SIGNATURE.length() + SIGNATURE_LENGTH
                + CRLF.length() + dataLength + CRLF.length();
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int len = read(one, 0, 1);
        return len == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        while (currentChunk == null || !currentChunk.hasRemaining()) {
            if (finished) {
                return -1;
            }
            currentChunk = new ByteArrayReader(nextChunk());
        }
        return currentChunk.read(b, off, len);
    }

    private byte[] nextChunk() throws IOException {
        byte[] data = new byte[CHUNK_SIZE];
        int count = 0;
        while (count < CHUNK_SIZE) {
            int len = in.read(data, count, CHUNK_SIZE - count);
            if (len == -1) {
                break;
            }
            count += len;
        }
        if (count == 0) {
            finished = true;
        }
        return encodeChunk(data, count);
    }

    private byte[] encodeChunk(byte[] data, int length) throws IOException {
        String signature;
        try {
            String stringToSign = "AWS4-HMAC-SHA256-PAYLOAD\n" + dateTime + "\n" + scope + "\n" + previousSignature + "\n"
                    + emptyHash + "\n" + CryptoDigest.toHex(CryptoDigest.sha256(data, 0, length));
            signature = CryptoDigest.toHex(CryptoDigest.hmacSha256(stringToSign, signingKey));
        } catch (Exception e) {
            throw new IOException(e);
        }
        previousSignature = signature;
        byte[] header = (Integer.toHexString(length) + CHUNK_SIGNATURE + signature + CRLF).getBytes("UTF-8");
        byte[] chunk = new byte[header.length + length + CRLF.length()];
        System.arraycopy(header, 0, chunk, 0, header.length);
        System.arraycopy(data, 0, chunk, header.length, length);
        chunk[chunk.length - 2] = '\r';
        chunk[chunk.length - 1] = '\n';
        return chunk;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
