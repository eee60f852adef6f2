package cn.norvavio.pdf.cloud.upload.listener;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.cloud.model.StringPair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base for one upload's progress reporting. It holds the target file pair, the listener and an id
 * that is passed with every callback.
 */
public abstract class BaseProgressListener {

    protected StringPair cloudFile;
    protected UploadListener listener;
    protected int taskId;

    public void setCloudFile(StringPair pair) {
        this.cloudFile = pair;
    }

    //通知成功
    public void notifySuccess() {
        listener.onUploadSuccess(cloudFile, taskId);
    }

    //通知失败
    public void notifyFailure() {
        //统计
        if (this instanceof UploadProgressListener) {
            // Only UploadProgressListener and DropboxProgressListener log an error event here.
            FirebaseTracker.logEventPair("cloud",
                    BaseApplication.getInstance().getString(R.string.als_wps_cloud_upload_error_key),
                    BaseApplication.getInstance().getString(R.string.als_wps_cloud_wps_cloud));
        } else if (this instanceof DropboxProgressListener) {
            FirebaseTracker.logEventPair("cloud",
                    BaseApplication.getInstance().getString(R.string.als_wps_cloud_upload_error_key),
                    BaseApplication.getInstance().getString(R.string.als_wps_cloud_drop_box));
        }
        listener.onUploadFailed(cloudFile, taskId);
    }

    private BaseProgressListener(int taskId, UploadListener listener) {
        this.taskId = taskId;
        this.listener = listener;
        cloudFile = new StringPair();
    }

    public BaseProgressListener(UploadListener listener) {
        this(500, listener);
        // The id is the local time read as a 12-hour "hhmmss" number; 02:05:09 gives 20509. It
        // replaces the 500 set by the private constructor.
        String taskStr = new SimpleDateFormat("hhmmss", Locale.getDefault()).format(new Date());
        taskId = Integer.valueOf(taskStr);
    }
}
