/*
 * Mutable settings for one conversion, read by Convert2PicEngine and its generators. Several
 * setters write the same field under another name: setTopImagePath shares outputPath,
 * setBottomImagePath shares outputName, setBackgroundColor shares resolution, setBottomTextColor
 * shares quality and setThemeIndex shares threadCount. Because of this, whichever setter runs last
 * decides the stored value.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.request;

import java.util.Collections;
import java.util.List;

import cn.norvavio.pdf.reader.shell.convert2pic.ConvertListener;

public class ConvertParams {

    private List<Integer> pageIndexes;
    private String outputPath = null;
    private String outputName = null;
    private int resolution = 0;
    private boolean overwrite = false;
    private String[] fileNames = null;
    private int quality = 0;
    /**
     * Defaults to true, which makes the engine use LongPicGenerator.
     */
    private boolean enabled = true;
    private int threadCount = 0;
    /**
     * May stay null; the engine checks for null before calling it.
     */
    private ConvertListener listener = null;

    public ConvertListener getListener() {
        return this.listener;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    public boolean isOverwrite() {
        return this.overwrite;
    }

    public int getResolution() {
        return this.resolution;
    }

    public String getOutputName() {
        return this.outputName;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    public List<Integer> getPageIndexes() {
        return this.pageIndexes;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setListener(ConvertListener convertListener) {
        this.listener = convertListener;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public int getQuality() {
        return this.quality;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setPageIndexes(List<Integer> list) {
        // Sorts the caller's own list in place into ascending order and keeps that same list; a
        // null list throws from Collections.sort.
        Collections.sort(list);
        this.pageIndexes = list;
    }

    public String[] getFileNames() {
        return this.fileNames;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    public void setFileNames(String[] fileNames) {
        this.fileNames = fileNames;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setTopImagePath(String topImagePath) {
        this.outputPath = topImagePath;
    }

    public void setBottomImagePath(String bottomImagePath) {
        this.outputName = bottomImagePath;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.resolution = backgroundColor;
    }

    public void setBottomTextColor(int bottomTextColor) {
        this.quality = bottomTextColor;
    }

    public void setThemeIndex(int themeIndex) {
        this.threadCount = themeIndex;
    }
}
