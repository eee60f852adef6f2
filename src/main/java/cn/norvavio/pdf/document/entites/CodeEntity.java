/*
 * Holds one int code, read back through getValue, as a Typed item whose type is always 15.
 */
package cn.norvavio.pdf.document.entites;

import cn.norvavio.pdf.document.item.Typed;

public class CodeEntity implements Typed{
    private int code;

    public CodeEntity(int code) {
        this.code = code;
    }

    /**
     * The flag argument is neither stored nor read.
     */
    public CodeEntity(boolean flag, int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    @Override
    public int type() {
        return 15;
    }

}
