/*
 * Callable that lists the folder with the given folderId through
 * ConvertShareTools.listGoogleDriveFiles and returns Drive File entries, the input type of
 * DriveFileConverter.
 */
package cn.norvavio.pdf.viewer.save.engine.target;

import com.google.api.services.drive.model.File;

import cn.norvavio.pdf.viewer.save.ConvertShareTools;

import java.util.List;

public class DriveFileQuery extends CallableQuery<List<File>> {
    private String folderId;

    public DriveFileQuery(String folderId) {
        this.folderId = folderId;
    }

    @Override
    public List<File> query() {
        return ConvertShareTools.listGoogleDriveFiles(folderId);
    }
}
