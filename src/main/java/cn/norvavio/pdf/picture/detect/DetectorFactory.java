/*
 * Marker interface with no methods; HiaiAwareDetectorFactory implements it to choose an edge
 * detector.
 */
package cn.norvavio.pdf.picture.detect;

public interface DetectorFactory {
}
