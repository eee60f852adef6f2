/*
 * Builds a RadarConfig from the server data stored under FileRadarHelper's radar tag. It reads the
 * "paths" and "tipsType" extras. Path entries are parsed and kept only if they exist under
 * external storage. The result is null unless the data is on and at least one path survives.
 */
package cn.norvavio.pdf.document.fileparse;

import android.os.Environment;
import android.text.TextUtils;

import app.util.FileUtils;
import cn.norvavio.pdf.document.entites.FileEntity;

import java.util.ArrayList;
import java.util.List;

public class RadarConfigLoader {
    /**
     * Holder for the parsed extras; paths is never empty when returned by getRadarConfig.
     */
    public static class RadarConfig {
        public FileEntity[] paths;
        public String tipsType;
    }

    public static RadarConfig getRadarConfig() {
        RadarConfig res = null;
        ServerDataUtils.ServerData data = ServerDataUtils.loadData(FileRadarHelper.getRadarTag());
        if (data != null && "on".equals(data.status) && data.extras != null) {
            RadarConfig config = new RadarConfig();
            List<ServerDataUtils.ServerDataExtra> list = data.extras;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ServerDataUtils.ServerDataExtra item = list.get(i);
                // Keys are matched ignoring case; a later duplicate key overwrites an earlier one.
                if ("paths".equalsIgnoreCase(item.key)) {
                    config.paths = parsePaths(item.value);
                } else if ("tipsType".equalsIgnoreCase(item.key)) {
                    config.tipsType = item.value;
                }
            }
            // A config with tipsType but no usable paths is discarded, so the result is null.
            if (config.paths != null) {
                res = config;
            }
        }
        return res;
    }

    // Entries are separated by semicolons, each one "name#type#path" relative to external storage
    private static FileEntity[] parsePaths(String text) {
        if (!TextUtils.isEmpty(text)) {
            // ASCII semicolons are turned into full-width ones so both kinds split entries. For
            // example, "A#pdf#/Download;B#doc#/Docs" yields two entries.
            String separator = text.contains(";") ? text.replace(";", "；") : text;
            String[] files = separator.split("；");
            if (files.length >= 1) {
                List<FileEntity> fileEntities = new ArrayList();
                for (int i = 0; i < files.length; i++) {
                    String[] group = files[i].split("#");
                    // Exactly three fields are required. Because split drops trailing empty
                    // strings, "a#b#" gives two fields and is skipped, like "a#b#c#d".
                    if (group != null && group.length == 3) {
                        String name = group[0];
                        String type = group[1];
                        String path = group[2];
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type) || TextUtils.isEmpty(path)) {
                            continue;
                        } else if (FileUtils.isExistingPath(Environment.getExternalStorageDirectory().getAbsolutePath() + path)) {
                            fileEntities.add(new FileEntity(name, type, path));
                        }
                    }
                }
                // No surviving entries gives null rather than an empty array.
                if (!fileEntities.isEmpty()) {
                    FileEntity[] result = new FileEntity[fileEntities.size()];
                    fileEntities.toArray(result);
                    return result;
                }
            }
        }
        return null;
    }
}
