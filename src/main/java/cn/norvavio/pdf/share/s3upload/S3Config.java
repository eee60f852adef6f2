/*
 * Holds the credentials and target for one S3 upload, filled from a server JSON reply or directly
 * by the caller. The string constructor reads the 'uptoken' object field by field.
 * getS2InfoFromJson passes the 'uploadinfo' object to JsonModel.fromJson. The long constructor
 * takes its values from the caller.
 */
package cn.norvavio.pdf.share.s3upload;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.model2.JsonModel;

public class S3Config extends JsonModel {
    private static final long serialVersionUID = 1474446185273282521L;
    @Expose
    @SerializedName("accesskey")
    public String accesskey;
    @Expose
    @SerializedName("bucket")
    public String bucket;
    @Expose
    @SerializedName("expires")
    public long expires;
    @Expose
    @SerializedName("key")
    public String key;
    /**
     * S3Uploader uses region and uploadhost to choose the signing scheme: both must be non-empty
     * for the streaming SigV4 upload.
     */
    @Expose
    @SerializedName("region")
    public String region;
    @Expose
    @SerializedName("secretkey")
    public String secretkey;
    @Expose
    @SerializedName("sessiontoken")
    public String sessiontoken;
    @Expose
    @SerializedName("store")
    public String store;
    @Expose
    @SerializedName("uploadhost")
    public String uploadhost;
    @Expose
    @SerializedName("utctime")
    public int utctime;

    public static S3Config fromJsonObject(String json) {
        // Same as the string constructor, so it reads the 'uptoken' object.
        return new S3Config(json);
    }

    public static S3Config getS2InfoFromJson(String json) {
        // Unlike the constructor, this reads the 'uploadinfo' object rather than 'uptoken'.
        return JsonModel.fromJson(new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("uploadinfo").toString(), S3Config.class);
    }

    // Reads the fields from the "uptoken" object of the given JSON.
    public S3Config(String json) {
        // Null or empty JSON leaves every field at its default. Otherwise all ten keys must be
        // present: Gson's get returns null for a missing key, and the getAs call on it throws
        // NullPointerException.
        if (!TextUtils.isEmpty(json)) {
            JsonObject jobj = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("uptoken");
            this.accesskey = jobj.get("accesskey").getAsString();
            this.secretkey = jobj.get("secretkey").getAsString();
            this.sessiontoken = jobj.get("sessiontoken").getAsString();
            this.bucket = jobj.get("bucket").getAsString();
            this.expires = jobj.get("expires").getAsLong();
            this.key = jobj.get("key").getAsString();
            this.region = jobj.get("region").getAsString();
            this.uploadhost = jobj.get("uploadhost").getAsString();
            this.store = jobj.get("store").getAsString();
            this.utctime = jobj.get("utctime").getAsInt();
        }
    }

    public S3Config(String accesskey, String secretkey, String sessiontoken, String bucket, long expires, String key, String region, String uploadhost) {
        // store and utctime are not set here, so they keep their defaults of null and 0.
        super(JsonModel.EMPTY_JSON);
        this.accesskey = accesskey;
        this.secretkey = secretkey;
        this.sessiontoken = sessiontoken;
        this.bucket = bucket;
        this.expires = expires;
        this.key = key;
        this.region = region;
        this.uploadhost = uploadhost;
    }
}
