package cn.norvavio.pdf.document.entites;

/**
 * One radar location from the server config ("name#type#path"): a display name, a second
 * (localized) name and a path relative to external storage.
 */
public class FileEntity {
    public final String name;
    public final String type;
    public final String path;

    public FileEntity(String name, String type, String path) {
        this.name = name;
        this.type = type;
        this.path = path;
    }
}
