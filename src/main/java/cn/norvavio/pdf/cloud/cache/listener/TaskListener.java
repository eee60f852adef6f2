/*
 * Empty marker interface; ShareUploadTask implements it without adding any methods.
 */
package cn.norvavio.pdf.cloud.cache.listener;

public interface TaskListener {
}
