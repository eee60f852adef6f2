/*
 * Contract for one unit of save-time document work that reports success as a boolean.
 */
package cn.norvavio.pdf.viewer.save.task;

public interface SaveTask {
    boolean execute();
}
