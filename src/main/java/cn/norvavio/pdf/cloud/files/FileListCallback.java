/*
 * Gets either a converted CloudItem list or a failure with no details.
 */
package cn.norvavio.pdf.cloud.files;

import cn.norvavio.pdf.cloud.model.CloudItem;

import java.util.List;

/**
 * 文件数据加载完成回调接口
 */
public interface FileListCallback {
    void onFilesLoaded(List<CloudItem> files);
    void onError();
}
