/*
 * Maps a reading-background mode to a colour: mode 16 gets a dark shade, and every other mode gets
 * the same light one.
 */
package cn.norvavio.pdf.viewer.reader;

/**
 * RenderView的阅读器背景色，注意不是界面background。
 */
public class ReadBgColors {

    public static int getBgColor(int readBGMode) {
        // 模式16使用深色背景
        if (readBGMode == 16) {
            return 0xFF272725;
        }
        return 0xFFE7E7E7;
    }
}
