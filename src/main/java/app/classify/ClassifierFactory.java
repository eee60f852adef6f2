package app.classify;

import android.content.Context;

public class ClassifierFactory {
    /**
     * The unchecked cast means the caller picks T; a wrong type surfaces as a ClassCastException
     * at the call site. Unlisted types get a NoOpModel.
     */
    public static <T extends Analyzer> T create(Context context, ModelType type) {
        ModelTask mt = null;
        switch (type) {
            case TITLE_CLASSIFY:
                mt = new TitleClassifier(context);
                break;
            //文档分类模型
            case DOC_CLASSIFY:
                mt = new DocClassifierModel(context);
                break;
            //二次检测模型
            case SCAN_DETECT:
                mt = new SecondDetector(context);
                break;
            //图片分类模型
            case IMAGE_CLASSIFY:
                mt = new DocImageClassifier(context);
                break;
            case PROMETHEUS_ANALYSE:
                mt = new PrometheusClassifier(context);
                break;
            case LABEL_CLASSIFY:
                mt = new LabelClassifier(context);
                break;
            case VOLTUNTEER_CLASSIFY:
                mt = new DocClassifierModel(context);
                break;
            case NOVEL_CLASSIFY:
                mt = new NovelClassifier(context);
                break;
            case UNION_CLASSIFY:
                mt = new UnionClassifier(context);
                break;
            case UNION_LABEL:
                mt = new UnionLabelClassifier(context);
                break;
            case DEWARP:
                mt = new DewarpModel(context);
                break;
            default:
                mt = new NoOpModel(context);
                break;
        }
        return (T) mt;
    }

    /**
     * Returns null for any type other than SEC_NOVEL_CLASSIFY.
     */
    public static <T extends Analyzer> T createNovel(Context context, SecNovelType type) {
        NovelClassifier mt = null;
        switch (type) {
            case SEC_NOVEL_CLASSIFY:
                mt = new NovelClassifier(context);
                break;
            default:
                break;
        }
        return (T) mt;
    }

    /**
     * The string names the model's directory under the base dir, and ModelDirs and isReady rely on
     * it.
     */
    public enum ModelType {
        DOC_CLASSIFY("doc_classifier"),
        SCAN_DETECT("rect_detection"),
        IMAGE_CLASSIFY("image_classifier"),
        PROMETHEUS_ANALYSE("prometheus"),
        TITLE_CLASSIFY("title_lexicon"),
        LABEL_CLASSIFY("senior_classify"),
        VOLTUNTEER_CLASSIFY("volunteer_classifier"),
        DEWARP("dewarp"),
        UNION_LABEL("union_label"),
        NOVEL_CLASSIFY("novel_classify"),
        UNION_CLASSIFY("union_classify"),
        DEFAULT("default");

        private final String name;

        ModelType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum SecNovelType {
        SEC_NOVEL_CLASSIFY("novel");

        private final String name;

        SecNovelType(String name) {
            this.name = name;
        }

        /**
         * Returns null when no name matches.
         */
        public static SecNovelType fromString(String name) {
            for (SecNovelType type : values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
