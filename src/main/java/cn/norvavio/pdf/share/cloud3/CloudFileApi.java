package cn.norvavio.pdf.share.cloud3;

import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * Blocking calls of the cloud drive API (run them off the main thread). Each one sends the
 * session cookie and returns the server's JSON, or null when the request fails.
 */
public final class CloudFileApi {
    private static final String HOST = "https://drive.example";

    private CloudFileApi() {
    }

    public static String listGroups(String sid) {
        return get(HOST + "/api/v3/groups", sid);
    }

    /** {"files": [...]} of one folder of a group. */
    public static String listGroupFiles(String groupId, long parentId, String sid) {
        return get(HOST + "/api/v3/groups/" + CloudApiConfig.encodeValue(groupId) + "/files?parentid=" + parentId, sid);
    }

    public static String searchFiles(String sid, String keyword) {
        return get(HOST + "/api/v3/files/search?keyword=" + CloudApiConfig.encodeValue(keyword), sid);
    }

    /** {"fileinfo": {...}} of one file. */
    public static String getFileInfo(String fileId, String sid) {
        return get(HOST + "/api/v3/files/" + CloudApiConfig.encodeValue(fileId), sid);
    }

    /** {"fileinfo": {..., "url": download url}} of one file. */
    public static String downloadGroupFile(String groupId, String fileId, String sid) {
        return get(HOST + "/api/v3/groups/" + CloudApiConfig.encodeValue(groupId) + "/files/"
                + CloudApiConfig.encodeValue(fileId) + "/download", sid);
    }

    /** Creates a share link of a file. */
    public static String shareGroupFile(String sid, long groupId, String fileId) {
        JsonObject body = new JsonObject();
        body.addProperty("groupid", groupId);
        body.addProperty("fileid", fileId);
        return post(HOST + "/api/v3/links", sid, body);
    }

    /** Asks for an upload slot: {"uploadinfo": {S3Config fields}}. */
    public static String requestUpload(String sid, long groupId, String fileName, File file, String store,
            long parentId, long size, String contentType) {
        JsonObject body = new JsonObject();
        body.addProperty("name", fileName);
        body.addProperty("parentid", parentId);
        body.addProperty("size", size);
        body.addProperty("store", store);
        body.addProperty("content_type", contentType);
        return post(HOST + "/api/v3/groups/" + groupId + "/files/upload/request", sid, body);
    }

    /** Adds the uploaded object to the group: the new file's JSON. */
    public static String commitUpload(String sid, long groupId, String key, long size, String fileName, String store,
            String sha1, String etag, long fileId, long parentId) {
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("size", size);
        body.addProperty("name", fileName);
        body.addProperty("store", store);
        body.addProperty("sha1", sha1);
        body.addProperty("etag", etag);
        body.addProperty("fileid", fileId);
        body.addProperty("parentid", parentId);
        return post(HOST + "/api/v3/groups/" + groupId + "/files/upload/commit", sid, body);
    }

    private static String get(String url, String sid) {
        ApiRequestImpl request = (ApiRequestImpl) HttpClientManager.newGetBuilder();
        return request.url(url).headers(CloudApiConfig.buildCookieHeaders(sid)).execute();
    }

    private static String post(String url, String sid, JsonObject body) {
        ApiRequestImpl request = (ApiRequestImpl) HttpClientManager.newFormBuilder();
        return request.url(url).headers(CloudApiConfig.buildCookieHeaders(sid))
                .mediaType(HttpClientManager.JSON_MEDIA_TYPE).body(body.toString()).execute();
    }
}
