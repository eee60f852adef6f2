/*
 * Contract for a browsable file entry that can be serialized and reports a type code. list returns
 * child nodes, and LocalFileNode implements it over local file data.
 */
package cn.norvavio.pdf.document.entites;

import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.share.model.SerializableModel;

import java.util.Date;

public interface FileNode extends SerializableModel, Typed {
    String getName();

    String getPath();

    boolean isDirectory();

    boolean isFolder();

    boolean exists();

    String getSpecialFolder();

    String getFormatDate();

    Date getModifyDate();

    ShareRight getRight();

    FileNode[] list();

    String getFromWhere();

    int getItemType();

    long getSize();

    boolean isTag();

}
