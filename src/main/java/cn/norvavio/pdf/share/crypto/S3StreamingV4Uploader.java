/*
 * Uploads a file to S3 with a SigV4 signature and a chunk-signed body. upload derives a signing
 * key with signingKey, builds the canonical request and its signature, and passes the seed
 * signature to ChunkedUploadInputStream, which wraps the file. The encoded body is read fully into
 * memory through ProgressInputStream, so the listener sees progress. The request then goes out
 * through NetworkClient with a timeout that grows on each attempt. The instance holds the keys and
 * reuses them on every upload call.
 */
package cn.norvavio.pdf.share.crypto;

import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.s3upload.S3Config;
import cn.norvavio.pdf.share.util.ProgressInputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// Uploads a file with AWS Signature Version 4 and a chunk-signed (streaming) payload.
public class S3StreamingV4Uploader {
    private String accessKey;
    private String secretKey;
    private String sessionToken;

    public S3StreamingV4Uploader(String accessKey, String secretKey, String sessionToken) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }

    private byte[] signingKey(String dateStamp, String regionName) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        byte[] bytes = ("AWS4" + this.secretKey).getBytes("UTF-8");
        // Derives the key in four chained steps, each result keying the next: first the day stamp
        // keyed with 'AWS4' plus the secret, then the region, the service 's3' and 'aws4_request'.
        return CryptoDigest.hmacSha256("aws4_request", CryptoDigest.hmacSha256("s3", CryptoDigest.hmacSha256(regionName, CryptoDigest.hmacSha256(dateStamp, bytes))));
    }

    // Tries twice; each attempt gets a longer timeout and a failed one re-signs with the server's Date header.
    public Response upload(S3Config config, File file, ProgressInputStream.ProgressListener listener) {
        InputStream progressStream = null;
        InputStream chunkedStream = null;
        String encodedMD5 = null;
        String authorizationHeader = null;
        // Grows by 120000 on each attempt, so the first attempt gets 120 seconds and the second
        // gets 240.
        int socketTimeoutMillis = 0;
        Date timeWhenRequestWasSigned = new Date();
        int i = 0;
        while (i <= 1) {
            try {
                // Both stamps come from the same instant, so the scope day always matches the
                // x-amz-date.
                String scopeDate = formatDate(timeWhenRequestWasSigned, "yyyyMMdd");
                String isoTimeStamp = formatDate(timeWhenRequestWasSigned, "yyyyMMdd'T'HHmmss'Z'");
                // Recomputed on each attempt; the result is both signed and sent as Content-MD5.
                encodedMD5 = Base642.encode(CryptoDigest.md5(file));
                String scope = scopeDate + "/" + config.region + "/" + "s3" + "/" + "aws4_request";
                byte[] signedKey = signingKey(scopeDate, config.region);
                // The canonical request is the method, the path /key, an empty query line, and the
                // six lower-case headers in sorted order, one per line. Then come a blank line,
                // the signed header list, and the streaming payload marker where a body hash would
                // go. Each value must equal the header actually sent below, or the signature check
                // fails.
                String canonicalStringToSign = "PUT\n" + "/" + config.key + "\n" + "\ncontent-md5:" + encodedMD5 + "\nhost:" + config.uploadhost + "\n" + "x-amz-content-sha256:" + "STREAMING-AWS4-HMAC-SHA256-PAYLOAD" + "\n" + "x-amz-date:" + isoTimeStamp + "\n" + "x-amz-decoded-content-length:" + file.length() + "\n" + "x-amz-security-token:" + this.sessionToken + "\n" + "\n" + "content-md5;host;x-amz-content-sha256;x-amz-date;x-amz-decoded-content-length;x-amz-security-token" + "\n" + "STREAMING-AWS4-HMAC-SHA256-PAYLOAD";
                String sha256Hash = CryptoDigest.toHex(CryptoDigest.sha256(canonicalStringToSign));
                // The string to sign is the algorithm, the timestamp, the scope and the hex
                // SHA-256 of the canonical request, signed with the derived key.
                byte[] hmacSha256 = CryptoDigest.hmacSha256("AWS4-HMAC-SHA256" + "\n" + isoTimeStamp + "\n" + scope + "\n" + sha256Hash, signedKey);
                authorizationHeader = "AWS4-HMAC-SHA256 " + ("Credential=" + this.accessKey + "/" + scope) + ", " + ("SignedHeaders=content-md5;host;x-amz-content-sha256;x-amz-date;x-amz-decoded-content-length;x-amz-security-token") + ", " + ("Signature=" + CryptoDigest.toHex(hmacSha256));
                FileInputStream fileStream = new FileInputStream(file);
                // The hex header signature seeds the chunk signatures, so each chunk's signature
                // links back to this request.
                chunkedStream = new ChunkedUploadInputStream(fileStream, signedKey, isoTimeStamp, scope, CryptoDigest.toHex(hmacSha256));
                ProgressInputStream progressIns = new ProgressInputStream(chunkedStream, listener);
                progressStream = progressIns;
                // Sized to the full encoded length of the chunked body, so the whole body is held
                // in memory; the length is narrowed to int.
                byte[] buffer = new byte[((int) ChunkedUploadInputStream.calculateStreamLength(file.length()))];
                int offset = 0;
                while (true) {
                    int len = progressIns.read(buffer, offset, buffer.length - offset);
                    // Once the buffer is full, the next read asks for zero bytes, which under the
                    // InputStream contract returns 0 and ends the loop; end of stream ends it too.
                    if (len <= 0) {
                        break;
                    }
                    offset += len;
                }
                Request.Builder requestbuilder = new Request.Builder();
                requestbuilder.url("https://" + config.uploadhost + "/" + config.key);
                requestbuilder.header("x-amz-content-sha256", "STREAMING-AWS4-HMAC-SHA256-PAYLOAD");
                requestbuilder.header("Host", config.uploadhost);
                requestbuilder.header("Authorization", authorizationHeader);
                requestbuilder.header("X-Amz-Date", isoTimeStamp);
                // The decoded length is the plain file size. Content-Length below is the larger
                // encoded length, which includes chunk headers and signatures.
                requestbuilder.header("x-amz-decoded-content-length", String.valueOf(file.length()));
                requestbuilder.header("Content-Length", String.valueOf(buffer.length));
                // Content-Type is sent but is not one of the signed headers.
                requestbuilder.header("Content-Type", "text/plain");
                requestbuilder.header("Content-MD5", encodedMD5);
                requestbuilder.header("x-amz-security-token", this.sessionToken);
                requestbuilder.put(RequestBody.create(MediaType.parse("text/plain"), buffer));
                Request okhRequest = requestbuilder.build();
                socketTimeoutMillis += 120000;
                Response response = NetworkClient.execute(okhRequest, socketTimeoutMillis);
                fileStream.close();
                progressIns.close();
                chunkedStream.close();
                // A successful response is returned still open for the caller to close.
                if (response.isSuccessful()) {
                    return response;
                }
                String dateString = response.header("Date");
                if (dateString != null && !dateString.isEmpty()) {
                    // The server's Date becomes the signing time for the retry, which re-derives
                    // the scope day and the timestamp.
                    timeWhenRequestWasSigned = parseDate(dateString);
                }
                response.close();
                i++;
            } catch (Exception e) {
                // Any exception counts as a used attempt. The wrapping streams opened so far are
                // closed before the next attempt.
                e.printStackTrace();
                try {
                    if (progressStream != null) {
                        progressStream.close();
                    }
                    if (chunkedStream != null) {
                        chunkedStream.close();
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
                i++;
            }
        }
        return null;
    }

    private String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        // GMT and the US locale keep the stamps in fixed forms, such as an eight-digit day for
        // yyyyMMdd.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(date);
    }

    private static Date parseDate(String dateString) {
        return parseDate("EEE, dd MMM yyyy HH:mm:ss z", dateString);
    }

    private static Date parseDate(String pattern, String dateString) {
        try {
            // ParseException is rethrown unchecked, and upload's catch treats it as a failed
            // attempt.
            return new SimpleDateFormat(pattern, Locale.US).parse(dateString);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
