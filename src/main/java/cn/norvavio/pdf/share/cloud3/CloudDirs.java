package cn.norvavio.pdf.share.cloud3;

import cn.norvavio.pdf.share.path.AppPaths;

import java.io.File;

/**
 * Local folders that files opened from each cloud drive are downloaded to (each ends with a
 * separator). Read through CloudApiConfig; kept apart so that the request helpers there do not
 * need the app's paths.
 */
public interface CloudDirs {
    String GOOGLE_DRIVE_PATH = AppPaths.workDir + File.separator + "Google Drive" + File.separator;
    String DROPBOX_PATH = AppPaths.workDir + File.separator + "Dropbox" + File.separator;
    String ONE_DRIVE_PATH = AppPaths.workDir + File.separator + "OneDrive" + File.separator;
    String WPS_CLOUD_PATH = AppPaths.workDir + File.separator + "Cloud" + File.separator;
    /** The cloud folder; each account mode has its own folder under it. */
    String wpsCloudDir = WPS_CLOUD_PATH;
}
