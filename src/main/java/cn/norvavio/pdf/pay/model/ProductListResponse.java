/*
 * Response envelope whose data key holds a list of downloadable packages, each with an id, a name,
 * preview image URLs, a source SKU id and a file size.
 */
package cn.norvavio.pdf.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ProductListResponse extends BaseResponse {
    /**
     * Has getters only, so its fields are set by Gson through reflection when the response is
     * parsed and stay read-only to other code.
     */
    public static class PackageInfo2 {

        @Expose
        @SerializedName("package_id")
        private String packageId;

        @Expose
        @SerializedName("package_name")
        private String packageName;

        @Expose
        @SerializedName("preview_urls")
        private List<String> previewUrls;

        @Expose
        @SerializedName("original_sku_id")
        private String originalSkuId;

        /**
         * Primitive, so it reads 0 when the key is absent rather than null.
         */
        @Expose
        @SerializedName("package_file_size")
        private long packageFileSize;

        public String getOriginalSkuId() {
            return originalSkuId;
        }

        public long getPackageFileSize() {
            return packageFileSize;
        }

        public String getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public List<String> getPreviewUrls() {
            return previewUrls;
        }

    }

    @Expose
    @SerializedName("data")
    private List<PackageInfo2> data;

    public List<PackageInfo2> getData() {
        return data;
    }

    public void setData(List<PackageInfo2> data) {
        this.data = data;
    }

}
