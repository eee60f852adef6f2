/*
 * Overlay kinds: the factory builds three itself and hands the rest to a provider.
 */
package cn.norvavio.pdf.viewer.reader.overlay;

public enum OverlayType {
    SEARCH,
    SELECTION,
    BATTERYANDTIMETIPS,
    ANNOTATIONFRAME,
    SIGNATURE_CONTROL,
    ANNOTATIONSHAPE_CONTROL,
    PICTURE,
    PICTURE_EDITOR,
    TEXT_EDITOR,
    FILL_EDITOR;
}
