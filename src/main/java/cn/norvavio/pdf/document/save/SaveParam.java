package cn.norvavio.pdf.document.save;

import c.e.e.y.c_2;

/**
 * Keys are given explicitly, so renaming the fields does not change their serialized names.
 */
public class SaveParam {
    @c_2("SaveParam_dstPath")
    public String dstPath;
    @c_2("SaveParam_rootDir")
    public String rootDir;

}
