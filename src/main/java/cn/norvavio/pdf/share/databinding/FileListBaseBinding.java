package cn.norvavio.pdf.share.databinding;

/**
 * Base for the share sheet's file row: the file info header, five share buttons (layout, icon
 * and label each) and the action row below a divider.
 */
public abstract class FileListBaseBinding extends android.databinding.ViewDataBinding {

    protected FileListBaseBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.LinearLayout fileInfoLayout
        , android.widget.TextView fileName
        , android.widget.TextView fileSize
        , android.widget.ImageView firstIcon
        , android.widget.ImageView secondIcon
        , android.widget.ImageView thirdIcon
        , android.widget.ImageView fourthIcon
        , android.widget.ImageView fifthIcon
        , android.widget.LinearLayout firstLayout
        , android.widget.LinearLayout secondLayout
        , android.widget.LinearLayout thirdLayout
        , android.widget.LinearLayout fourthLayout
        , android.widget.LinearLayout fifthLayout
        , android.widget.TextView firstTitle
        , android.widget.TextView secondTitle
        , android.widget.TextView thirdTitle
        , android.widget.TextView fourthTitle
        , android.widget.TextView fifthTitle
        , android.widget.LinearLayout actionContainer
        , android.view.View dividerLine
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.rootLayout = rootLayout;
        this.fileInfoLayout = fileInfoLayout;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.fourthTitle = fourthTitle;
        this.fifthTitle = fifthTitle;
        this.actionContainer = actionContainer;
        this.dividerLine = dividerLine;
    }
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout fileInfoLayout;
    public final android.widget.TextView fileName;
    public final android.widget.TextView fileSize;
    public final android.widget.ImageView firstIcon;
    public final android.widget.ImageView secondIcon;
    public final android.widget.ImageView thirdIcon;
    public final android.widget.ImageView fourthIcon;
    public final android.widget.ImageView fifthIcon;
    public final android.widget.LinearLayout firstLayout;
    public final android.widget.LinearLayout secondLayout;
    public final android.widget.LinearLayout thirdLayout;
    public final android.widget.LinearLayout fourthLayout;
    public final android.widget.LinearLayout fifthLayout;
    public final android.widget.TextView firstTitle;
    public final android.widget.TextView secondTitle;
    public final android.widget.TextView thirdTitle;
    public final android.widget.TextView fourthTitle;
    public final android.widget.TextView fifthTitle;
    public final android.widget.LinearLayout actionContainer;
    public final android.view.View dividerLine;
}
