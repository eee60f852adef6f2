/*
 * Supplies a group cloud listing as a single RxJava emission. A set folderId lists that folder
 * through CloudFileApi. At the top level, marked by folderId -1, each group stored in AccountPrefs
 * becomes a synthetic folder entry.
 */
package cn.norvavio.pdf.cloud.files;

import android.text.TextUtils;

import cn.norvavio.pdf.cloud.model.GroupInfo;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.cloud3.CloudFileApi;

import java.util.ArrayList;
import java.util.List;

public class FileListSource implements io.reactivex.ObservableOnSubscribe<List<CloudFile>> {
    private long userId;
    private long folderId;
    private String path;

    public FileListSource(long folderId, long userId, String path) {
        this.userId = userId;
        this.folderId = folderId;
        this.path = path;
    }
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<List<CloudFile>> emitter) {
        // -1 stands for the level above all groups. Below it, the userId field is sent as the
        // first listGroupFiles argument.
        if(folderId != -1L) {
            String json = CloudFileApi.listGroupFiles(String.valueOf(userId), folderId, path);
            if(!TextUtils.isEmpty(json)) {
                emitter.onNext(CloudFile.getGroupFilesFromJson(json).mFileItems);
            } else {
                emitter.onNext(null);
            }

        } else {
            List<CloudFile> groups = loadCloudGroups();
            emitter.onNext(groups);
        }
    }

    /**
     * Returns null when no group JSON is stored, but an empty list when the stored JSON lists no
     * groups.
     */
    private List<CloudFile> loadCloudGroups(){
        AccountPrefs prefs = AccountPrefs.getInstance();
        String groupJson = prefs.getCloudGroupInfo();
        if(!TextUtils.isEmpty(groupJson)) {
            List<GroupInfo> userGroups = GroupInfo.getCloudGroups(groupJson).mUserGroups;
            List<CloudFile> groupFiles = new ArrayList<>();
            for(GroupInfo info : userGroups) {
                CloudFile file = new CloudFile();
                file.fname = info.name;
                file.mTime = info.mTime;
                file.cTime = info.cTime;
                // Each group becomes a folder entry with id 0 and parent -1, carrying the group's
                // own id in groupId.
                file.id = 0L;
                file.groupId = info.id;
                file.parentId = -1L;
                file.fType = "folder";
                groupFiles.add(file);
            }

            return groupFiles;
        }

        return null;
    }
}
