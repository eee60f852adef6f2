/*
 * Adds to the upload listener a callback that receives the uploaded item.
 */
package cn.norvavio.pdf.cloud.upload.listener;

import cn.norvavio.pdf.cloud.model.Identifiable;

public interface UploadCallback extends UploadListener {
    void onResult(Identifiable cloudItem);
}
