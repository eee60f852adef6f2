/*
 * Pairs an integer type with a name; the constructor sets both and the getters only read them
 * back.
 */
package cn.norvavio.pdf.ads.s2s.core.model;

public class AdSlot {
    private String name;
    private int type;

    public AdSlot(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
