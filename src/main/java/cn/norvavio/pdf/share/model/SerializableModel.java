/*
 * Adds no members; model types implement it to become Java-serializable.
 */
package cn.norvavio.pdf.share.model;

import java.io.Serializable;

public interface SerializableModel extends Serializable {
}
