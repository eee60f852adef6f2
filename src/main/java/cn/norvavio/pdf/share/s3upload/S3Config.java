package cn.norvavio.pdf.share.s3upload;

import android.text.TextUtils;

import c.e.e.o;
import c.e.e.q;
import c.e.e.y.a_2;
import c.e.e.y.c_2;

import cn.norvavio.pdf.share.model2.JsonModel;

public class S3Config extends JsonModel {
    private static final long serialVersionUID = 1474446185273282521L;
    @a_2
    @c_2("accesskey")
    public String accesskey;
    @a_2
    @c_2("bucket")
    public String bucket;
    @a_2
    @c_2("expires")
    public long expires;
    @a_2
    @c_2("key")
    public String key;
    @a_2
    @c_2("region")
    public String region;
    @a_2
    @c_2("secretkey")
    public String secretkey;
    @a_2
    @c_2("sessiontoken")
    public String sessiontoken;
    @a_2
    @c_2("store")
    public String store;
    @a_2
    @c_2("uploadhost")
    public String uploadhost;
    @a_2
    @c_2("utctime")
    public int utctime;

    public static S3Config fromJsonObject(String str) {
        return new S3Config(str);
    }

    public static S3Config getS2InfoFromJson(String json) {
        // Unlike the constructor, reads the fields from the "uploadinfo" object through the
        // annotation-driven JsonModel mapping.
        return (S3Config) JsonModel.fromJson(new q().a(json).c().c("uploadinfo").toString(), S3Config.class);
    }

    // Reads the fields from the "uptoken" object of the given JSON.
    public S3Config(String json) {
        // A null or empty string leaves every field at its default, so callers get null strings
        // and zero numbers.
        if (!TextUtils.isEmpty(json)) {
            // Throws if the JSON has no "uptoken" object; each field lookup below also assumes its
            // key is present.
            o jobj = new q().a(json).c().c("uptoken");
            this.accesskey = jobj.a("accesskey").f();
            this.secretkey = jobj.a("secretkey").f();
            this.sessiontoken = jobj.a("sessiontoken").f();
            this.bucket = jobj.a("bucket").f();
            this.expires = jobj.a("expires").e();
            this.key = jobj.a("key").f();
            this.region = jobj.a("region").f();
            this.uploadhost = jobj.a("uploadhost").f();
            this.store = jobj.a("store").f();
            this.utctime = jobj.a("utctime").a();
        }
    }

    public S3Config(String accesskey, String secretkey, String sessiontoken, String bucket, long expires, String key, String region, String uploadhost) {
        // Starts from empty JSON so only the arguments passed here set fields; store and utctime
        // stay unset.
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
