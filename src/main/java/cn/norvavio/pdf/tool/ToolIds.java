/*
 * Holds three int constants, each equal to the number in its name.
 */
package cn.norvavio.pdf.tool;

public class ToolIds {
    public final static int ID_6 = 6;
    public final static int ID_23 = 23;
    public final static int ID_24 = 24;
}
