/*
 * Uploads a file to S3 in a single PUT signed with HMAC-SHA1. upload hashes the file once with
 * md5OfFile. Each attempt then formats the signing time, builds the string to sign with
 * buildStringToSign, signs it with hmacSha1 and sends the file through NetworkClient's shared
 * client. After a failed attempt, the server's Date header, read by parseDate, becomes the signing
 * time for the next one. Failures end in a null return rather than an exception.
 */
package cn.norvavio.pdf.share.crypto;

import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.s3upload.S3Config;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class S3SignatureV2Uploader {
    // Tries twice; a failed attempt re-signs with the server's Date header to correct clock skew.
    public Response upload(S3Config config, File file) {
        System.currentTimeMillis();
        Date timeWhenRequestWasSigned = new Date();
        try {
            // The MD5 is computed once and reused by both attempts. It is sent as Content-MD5 and
            // is also signed, so the two must match.
            String contentMd5 = Base642.encode(md5OfFile(file));
            Map<String, String> header = null;
            for (int i = 0; i <= 1; i++) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                // Formats the time in GMT with US-locale day and month names. The same string goes
                // into both the signature and the Date header, so they must agree for the
                // signature to verify.
                String date = dateFormat.format(timeWhenRequestWasSigned);
                // The signature is the Base64 of HMAC-SHA1 over the UTF-8 string to sign, keyed
                // with the UTF-8 secret key.
                String sig = Base642.encode(hmacSha1(buildStringToSign("PUT", contentMd5, "text/plain", date, config.sessiontoken, config.bucket, config.key).getBytes("UTF-8"), config.secretkey.getBytes("UTF-8")));
                header = new HashMap<>();
                header.put("Content-Type", "text/plain");
                header.put("Date", date);
                // Bucket-style host, with the bucket name in front of the S3 endpoint; the URL
                // below uses the same form.
                header.put("Host", config.bucket + "." + "s3.amazonaws.com");
                header.put("Content-MD5", contentMd5);
                header.put("Authorization", "AWS " + config.accesskey + ":" + sig);
                // The token is sent both as this header and inside the signed string, which lists
                // it as a signed x-amz header.
                header.put("x-amz-security-token", config.sessiontoken);
                RequestBody body = RequestBody.create(MediaType.parse("text/plain"), file);
                Request.Builder requestbuilder = NetworkClient.newRequestBuilder("https://" + config.bucket + "." + "s3.amazonaws.com" + "/" + config.key, header);
                requestbuilder.put(body);
                Request request = requestbuilder.build();
                Response response = NetworkClient.httpClient().newCall(request).execute();
                // A successful response is returned still open, and the caller must close it.
                if (response.isSuccessful()) {
                    return response;
                }
                // The Date header is read before close and becomes the new signing time, so the
                // retry is dated by the server's clock.
                String dateString = response.header("Date");
                response.close();
                if (dateString != null && !dateString.isEmpty()) {
                    // An unparsable Date throws IllegalArgumentException, which the outer catch
                    // turns into null, ending the attempts.
                    timeWhenRequestWasSigned = parseDate(dateString);
                }
            }
            return null;
        } catch (Exception e) {
            // Any IO, crypto or parse error ends the upload with null and no detail.
            return null;
        }
    }

    private static byte[] hmacSha1(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(data);
    }

    private static Date parseDate(String dateString) {
        return parseDate("EEE, dd MMM yyyy HH:mm:ss z", dateString);
    }

    private static Date parseDate(String pattern, String dateString) {
        try {
            // The 'z' field reads the zone name from the text itself, so the parser needs no time
            // zone set.
            return new SimpleDateFormat(pattern, Locale.US).parse(dateString);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] md5OfFile(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fis);
        try {
            MessageDigest message = MessageDigest.getInstance("MD5");
            // Reads in 16 KB chunks until end of stream, feeding each chunk to the digest.
            byte[] buffer = new byte[16384];
            while (true) {
                int readLen = bis.read(buffer, 0, buffer.length);
                if (readLen == -1) {
                    return message.digest();
                }
                message.update(buffer, 0, readLen);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                // Closing the buffered stream also closes the file stream underneath; errors from
                // close are ignored.
                bis.close();
            } catch (Exception e2) {
            }
        }
    }

    private static String buildStringToSign(String method, String contentMd5, String contentType, String date, String securityToken, String bucket, String key) {
        StringBuilder builder = new StringBuilder();
        // Joins the method, MD5, content type and date with newlines, then adds the signed token
        // header and the resource path. For bucket b and key k, the last line is /b/k.
        return builder.append(method + "\n").append(contentMd5 + "\n").append(contentType + "\n").append(date + "\n").append("x-amz-security-token:" + securityToken + "\n").append("/" + bucket + "/" + key).toString();
    }
}
