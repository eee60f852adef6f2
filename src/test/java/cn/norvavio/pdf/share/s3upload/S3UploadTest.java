package cn.norvavio.pdf.share.s3upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.norvavio.pdf.share.net.NetworkClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;

/**
 * The cloud upload's S3 step: S3Uploader sends a file to the upload host (a local server) as a
 * SigV4 streaming PUT; the server decodes the signed chunks and checks them against AWS's rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class S3UploadTest {
    private HttpServer server;
    private final Map<String, String> seen = new HashMap<>();
    private byte[] received;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("request", exchange.getRequestMethod() + " " + exchange.getRequestURI());
            for (String name : new String[]{"Authorization", "X-Amz-Date", "Content-MD5", "Host",
                    "x-amz-decoded-content-length", "x-amz-security-token"}) {
                seen.put(name, exchange.getRequestHeaders().getFirst(name));
            }
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                received = out.toByteArray();
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        NetworkClient.setServerBaseUrl(null);
        server.stop(0);
    }

    @Test
    public void uploadsTheFileAsSignedChunks() throws Exception {
        byte[] content = new byte[200 * 1024];
        new Random(7).nextBytes(content);
        File file = File.createTempFile("upload", ".pdf");
        Files.write(file.toPath(), content);
        S3Config config = new S3Config("AKID", "SECRET", "TOKEN", "bucket", 0L, "docs/a.pdf", "eu-west-1", "s3.example");
        AtomicLong progress = new AtomicLong();

        try (Response response = new S3Uploader().upload(config, file, progress::set)) {
            assertEquals(200, response.code());
        }

        assertEquals("PUT /docs/a.pdf", seen.get("request"));
        assertEquals("s3.example", seen.get("Host"));
        assertEquals(String.valueOf(content.length), seen.get("x-amz-decoded-content-length"));
        String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(content));
        assertEquals(md5, seen.get("Content-MD5"));
        assertEquals(received.length, progress.get());

        // Seed signature, computed from AWS's SigV4 rules.
        String amzDate = seen.get("X-Amz-Date");
        String scope = amzDate.substring(0, 8) + "/eu-west-1/s3/aws4_request";
        String signedHeaders = "content-md5;host;x-amz-content-sha256;x-amz-date;x-amz-decoded-content-length;x-amz-security-token";
        String canonical = "PUT\n/docs/a.pdf\n\ncontent-md5:" + md5 + "\nhost:s3.example\n"
                + "x-amz-content-sha256:STREAMING-AWS4-HMAC-SHA256-PAYLOAD\nx-amz-date:" + amzDate + "\n"
                + "x-amz-decoded-content-length:" + content.length + "\nx-amz-security-token:TOKEN\n\n"
                + signedHeaders + "\nSTREAMING-AWS4-HMAC-SHA256-PAYLOAD";
        byte[] key = hmac(hmac(hmac(hmac(("AWS4SECRET").getBytes(StandardCharsets.UTF_8), amzDate.substring(0, 8)),
                "eu-west-1"), "s3"), "aws4_request");
        String signature = hex(hmac(key, "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n" + hex(sha256(canonical.getBytes(StandardCharsets.UTF_8)))));
        assertEquals("AWS4-HMAC-SHA256 Credential=AKID/" + scope + ", SignedHeaders=" + signedHeaders
                + ", Signature=" + signature, seen.get("Authorization"));

        // Chunks: 128 KiB, 72 KiB, then the empty one; each signed over the previous signature.
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        String body = new String(received, StandardCharsets.ISO_8859_1);
        String emptyHash = hex(sha256(new byte[0]));
        int pos = 0;
        int chunks = 0;
        while (true) {
            int lineEnd = body.indexOf("\r\n", pos);
            String[] head = body.substring(pos, lineEnd).split(";chunk-signature=");
            int size = Integer.parseInt(head[0], 16);
            byte[] data = body.substring(lineEnd + 2, lineEnd + 2 + size).getBytes(StandardCharsets.ISO_8859_1);
            signature = hex(hmac(key, "AWS4-HMAC-SHA256-PAYLOAD\n" + amzDate + "\n" + scope + "\n" + signature
                    + "\n" + emptyHash + "\n" + hex(sha256(data))));
            assertEquals(signature, head[1]);
            decoded.write(data);
            chunks++;
            pos = lineEnd + 2 + size + 2;
            if (size == 0) {
                break;
            }
        }
        assertEquals(3, chunks);
        assertEquals(received.length, pos);
        assertArrayEquals(content, decoded.toByteArray());
        assertTrue(file.delete());
    }

    private static byte[] hmac(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static String hex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
