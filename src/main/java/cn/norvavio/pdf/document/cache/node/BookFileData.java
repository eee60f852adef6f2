/*
 * Recent-list entry for a book being read, holding an id, a name and a path that Gson writes under
 * the JSON names given in the annotations.
 */
package cn.norvavio.pdf.document.cache.node;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 书籍阅读记录数据
 */

public class BookFileData extends RecentNode {
    @Expose
    @SerializedName("bookId")
    public long bookId;

    @Expose
    @SerializedName("bookName")
    public String bookName;

    @Expose
    @SerializedName("mPath")
    public String mPath;

    /**
     * Fixes type to TYPE_READING so this entry can be told apart from other RecentNode kinds; the
     * date argument fills the inherited modifyDate.
     */
    public BookFileData(long id, String name, String path, long date) {
        type = RecentNode.TYPE_READING;
        bookId = id;
        bookName = name;
        mPath = path;
        modifyDate = date;
    }

    @Override public String toString() {
        return "bookId = " + bookId + " , name = " + bookName + " , mPath = " + mPath;
    }
}
