package cn.norvavio.pdf.share.stat;

/**
 * Events of the file actions in a document's share sheet (68 delete, 69 rename: the long-press
 * menu's delete and rename events of StatisticsReporter) and of the picture preview's buttons.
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

    /** Buttons of the picture preview: 65 delete, 66 share, 67 save. */
    public void logPreviewClick(int typeValue) {
        if (typeValue == 65) {
            StatAgentWrapper.logEvent("picture_preview", "click", "delete");
        } else if (typeValue == 66) {
            StatAgentWrapper.logEvent("picture_preview", "click", "share");
        } else if (typeValue == 67) {
            StatAgentWrapper.logEvent("picture_preview", "click", "save");
        }
    }
}
