/*
 * Picks the signing scheme for an upload based on whether the config names a region and an upload
 * host, then returns the response, or null, from the chosen uploader.
 */
package cn.norvavio.pdf.share.s3upload;

import cn.norvavio.pdf.share.crypto.S3SignatureV2Uploader;
import cn.norvavio.pdf.share.crypto.S3StreamingV4Uploader;
import cn.norvavio.pdf.share.util.ProgressInputStream;

import okhttp3.Response;

import java.io.File;

public class S3Uploader {
    // Uses SigV4 streaming upload when region and upload host are known, otherwise falls back to SigV2.
    public Response upload(S3Config s3Config, File file, ProgressInputStream.ProgressListener listener) {
        // The progress listener is used only on the SigV4 path; the SigV2 upload does not receive
        // it.
        if (isNullOrEmpty(s3Config.region) || isNullOrEmpty(s3Config.uploadhost)) {
            return new S3SignatureV2Uploader().upload(s3Config, file);
        }
        return new S3StreamingV4Uploader(s3Config.accesskey, s3Config.secretkey, s3Config.sessiontoken).upload(s3Config, file, listener);
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        // Null and zero-length both count as empty.
        return str == null || str.length() == 0;
    }
}
