/*
 * Record that links a source uri string to the SHA-1 of its content, the path of its cached copy,
 * and a permission level taken from intent flags. Gson stores the fields under their
 * @SerializedName keys. Identity depends on the uri alone, which lets the cache replace an entry
 * while its hash and path change.
 */
package cn.norvavio.pdf.document.stream;

import android.content.Intent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;

public class StreamFileEntry implements SerializableModel {

    /**
     * The values work as bits: READ (1) | WRITE (2) = READ_WRITE (3).
     */
    public static final int PERMISSION_READ = 1;
    public static final int PERMISSION_WRITE = 2;
    public static final int PERMISSION_READ_WRITE = 3;


    @Expose
    @SerializedName("uri")
    private String uri;

    @Expose
    @SerializedName("sha1")
    private String sha1;

    @Expose
    @SerializedName("filePath")
    private String filePath;

    @Expose
    @SerializedName("permission")
    private int permission;


    public StreamFileEntry(String uri, String sha1, String filePath,
                           int permission) {
        this.uri = uri;
        this.sha1 = sha1;
        this.filePath = filePath;
        this.permission = permission;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getPermission() {
        return permission;
    }

    public String getSha1() {
        return sha1;
    }

    public String getUri() {
        return uri;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Both grant flags give 3 and write alone gives 2. Read alone, or no flags at all, falls
     * through to READ, e.g. flags 0 gives 1.
     */
    public static int convertPermission(int flags) {
        if ((flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0
                && (flags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0)
            return PERMISSION_READ_WRITE;

        if ((flags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0)
            return PERMISSION_WRITE;

        return PERMISSION_READ;
    }

    /**
     * Only uri is compared, and two null uris are equal; hashCode uses the same field, so the two
     * stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        /*
         * Entries are identified by their uri.
         */
        if (obj == null || StreamFileEntry.class != obj.getClass())
            return false;

        StreamFileEntry streamFile = (StreamFileEntry) obj;

        return uri != null ? uri.equals(streamFile.uri) : streamFile.uri == null;
    }

    @Override
    public int hashCode() {
        return uri != null ? uri.hashCode() : 0;
    }
}
