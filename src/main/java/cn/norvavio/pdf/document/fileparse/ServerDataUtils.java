/*
 * Caches a serializable server record in CacheStore under a fixed key plus a caller-given source.
 * The record holds a function name, a result, a status and key/value extras. On load, the record
 * is discarded when its extras put the current time outside an effective/expire window. Save and
 * load swallow exceptions: save then reports false and load returns null.
 */
package cn.norvavio.pdf.document.fileparse;

import cn.norvavio.pdf.document.storage.CacheStore;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.model.SerializableModel;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ServerDataUtils {

    /**
     * Gates toast output, so with it off parseTime and logDebug show nothing.
     */
    private static boolean debugEnabled;

    /**
     * One key/value pair of a record; the Gson annotations fix the JSON names.
     */
    public static class ServerDataExtra implements SerializableModel {

        private static final long serialVersionUID = 2990071590866599544L;

        @Expose
        @SerializedName("key")
        public String key;

        @Expose
        @SerializedName("value")
        public String value;

        public ServerDataExtra(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static class ServerData implements SerializableModel {

        private static final long serialVersionUID = -3931044368022756006L;

        @Expose
        @SerializedName("extras")
        public List<ServerDataExtra> extras;

        @Expose
        @SerializedName("funcName")
        public String funcName;

        @Expose
        @SerializedName("result")
        public int result;

        @Expose
        @SerializedName("status")
        public String status;
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm" pattern to epoch milliseconds. Any parse failure leaves the
     * result at 0.
     */
    public static long parseTime(String dateString) {
        long date = 0;
        try {
            date = DateUtil.parseDate(
                dateString,
                "yyyy-MM-dd HH:mm"
            ).getTime();
            if (debugEnabled) {
                logDebug("expireTime:" + DateUtil.formatDate(new Date(date)));
            }
        } catch (Exception ignored) {
        }
        return date;
    }

    /**
     * A null record is invalid. Because a failed parse gives 0, an unparseable expireTime always
     * counts as past and makes the record invalid, while an unparseable effectiveDate never blocks
     * it.
     */
    public static boolean isValid(ServerData serverData) {
        if (serverData == null) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        // Extras are checked in list order and the first failing one returns false. Keys other
        // than these two are ignored.
        for (ServerDataExtra extra : serverData.extras) {
            if ("expireTime".equals(extra.key) && curTime >= parseTime(extra.value)) {
                return false;
            } else if ("effectiveDate".equals(extra.key) && curTime < parseTime(extra.value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every source shares this key, so entries differ only by their source argument.
     */
    private static String getConfigKey() {
        return "ServerData_en";
    }

    public static boolean saveData(String source, ServerData serverData) {
        boolean isOK = false;
        try {
            isOK = CacheStore.getInstance().put(
                getConfigKey(),
                source,
                serverData
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOK;
    }

    public static ServerData loadData(String source) {
        ServerData serverData = null;
        try {
            // A wrong stored type throws ClassCastException here, which the catch below turns into
            // a null result.
            serverData = (ServerData) CacheStore.getInstance().get(getConfigKey(), source);
            // A null or out-of-window record fails isValid and is returned as null.
            if (!isValid(serverData)) {
                serverData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverData;
    }

    private static void logDebug(String msg) {
        if (debugEnabled) {
            ToastUtil.showShort(BaseApplication.getInstance(), msg);
        }
    }
}
