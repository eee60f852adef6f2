package cn.norvavio.pdf.wifi.transfer.file;

import c.e.e.y.c_2;

/**
 * One entry of the JSON header sent before any file data.
 */
public class FileInfo {
    @c_2("fileName")
    public String fileName;

    @c_2("fileSize")
    public long fileSize;

}
