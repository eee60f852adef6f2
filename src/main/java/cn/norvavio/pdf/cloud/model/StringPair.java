/*
 * Mutable holder for two strings with no equals or hashCode of its own.
 */
package cn.norvavio.pdf.cloud.model;

public class StringPair {
    public String first;
    public String second;
}
