/*
 * Abstract Runnable base for this package; it declares nothing itself.
 */
package cn.norvavio.pdf.viewer.reader.controller.drawwindow;

abstract class DrawRunnable implements Runnable{
}
