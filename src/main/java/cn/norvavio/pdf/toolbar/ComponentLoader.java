/*
 * Provides two static hooks whose bodies do nothing when called.
 */
package cn.norvavio.pdf.toolbar;

public class ComponentLoader {

    public static void onAttach() {
    }

    public static void onInitialize() {
    }
}
