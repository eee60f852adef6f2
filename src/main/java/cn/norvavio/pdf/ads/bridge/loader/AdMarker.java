/*
 * Empty marker interface; it declares no methods, so implementing it adds no behavior.
 */
package cn.norvavio.pdf.ads.bridge.loader;

public interface AdMarker {
}
