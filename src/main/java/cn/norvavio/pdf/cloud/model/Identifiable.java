/*
 * Anything that exposes a string key through getUniqueId, such as FileMeta.
 */
package cn.norvavio.pdf.cloud.model;

public interface Identifiable {
    String getUniqueId();
}
