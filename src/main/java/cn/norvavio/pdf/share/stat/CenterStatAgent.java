package cn.norvavio.pdf.share.stat;

/**
 * Events of the file actions in a document's share sheet: 68 delete, 69 rename. They are the
 * long-press menu's delete and rename events of StatisticsReporter.
 */
public final class CenterStatAgent {

    private static final CenterStatAgent INSTANCE = new CenterStatAgent();

    private CenterStatAgent() {
    }

    public static CenterStatAgent getInstance() {
        return INSTANCE;
    }

    public void logShareOperate(int typeValue) {
        if (typeValue == 68) {
            StatisticsReporter.getInstance().logLongPress(14, null);
        } else if (typeValue == 69) {
            StatisticsReporter.getInstance().logLongPress(13, null);
        }
    }
}
