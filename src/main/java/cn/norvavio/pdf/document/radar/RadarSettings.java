/*
 * Holds the radar switches: a static enabled flag, plus a recent-record switch and record string
 * stored in the "fileradar_record" preferences. Saving a record can announce a new file by
 * broadcast.
 */
package cn.norvavio.pdf.document.radar;

import android.content.Context;
import android.content.Intent;

import cn.norvavio.pdf.document.storage.PreferenceStore;
import cn.norvavio.pdf.document.entites.FileRadarRecord;
import cn.norvavio.pdf.share.BaseApplication;

public class RadarSettings {
    private static boolean enabled = true;

    public static boolean isRadarRecordEnabled(Context context) {
        if (context == null) {
            return false;
        }

        // Defaults to true when the switch was never stored; a null context reads as off.
        return PreferenceStore.get(context, "fileradar_record").getBoolean("fileradar_recent_record_switch", true);
    }

    public static void saveRecentRecord(Context context, FileRadarRecord record, boolean sendBroadCast) {
        // A null record is saved as an empty string. commit writes synchronously, before any
        // broadcast is sent.
        PreferenceStore.get(context, "fileradar_record").edit().putString("fileradar_recent_record", record == null ? "" : FileRadarRecord.getFileRadarRecordStr(record)).commit();

        if (sendBroadCast && isRadarRecordEnabled(context)) {
            Intent intent = new Intent("cn_norvavio_moffice_fileradar_receive_file");
            //use application to send
            BaseApplication.getInstance().sendBroadcast(intent);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
