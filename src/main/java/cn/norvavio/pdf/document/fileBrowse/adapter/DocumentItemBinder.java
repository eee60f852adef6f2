/*
 * Binds one file entry of a document list to its row views and wires the row's taps, long presses
 * and favorite toggle. The adapter creates a binder with its settings, then calls bind with a
 * FileNode and its binding, then updateView. updateView fills the name, date and icon, and picks
 * either selection mode or normal open and share handling. The listeners read the item and binding
 * fields when the event fires, so they act on whatever row was bound last. Favorite flags and
 * labels are read and written through DatabaseManager async loaders keyed by the file's full path.
 * Results that arrive after the row was rebound to another item are dropped.
 */
package cn.norvavio.pdf.document.fileBrowse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import base.util.debug.assertion.Assert;
import app.util.FileUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.CheckableItemBindingBase;
import cn.norvavio.pdf.document.fileparse.FileNameSanitizer;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalPermissionActivity;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.searchDocument.SearchDocumentActivity;
import cn.norvavio.pdf.document.item.Selectable;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.label.FavoriteAndLabelsActivity;
import cn.norvavio.pdf.document.label.labelResult.LabelResultActivity;
import cn.norvavio.pdf.document.shares.ShareActionActivity;
import cn.norvavio.pdf.document.tooldocument.ReaderNavigator;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.entites.OfficeFileChecker;
import cn.norvavio.pdf.document.stream.TryEditFileChecker;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.ShareSwitchConfig;
import cn.norvavio.pdf.share.converter.ConverterLauncher;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.convertItems.ConverterItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatAgentWrapper;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.norvavio.pdf.database.ConverterItemDao;
import com.norvavio.pdf.database.LabelFileItemDao;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * One binder serves a row whose item and binding are replaced on each bind, while adapter,
 * settings and mode stay fixed for its lifetime.
 */
public final class DocumentItemBinder {
    /**
     * Both fields are set only by bind, so updateView and every listener require bind to have been
     * called first.
     */
    private CheckableItemBindingBase binding;
    private FileNode item;
    /**
     * In openDocument an empty value sends the file through RecentReadingManager, and any other
     * value opens it through ReaderNavigator by this id.
     */
    private String toolId;
    private final BaseDocumentAdapter adapter;
    /**
     * Read once from the activity intent at construction and used by the select-mode tap to decide
     * the converter selection flag.
     */
    private final String converterMethod;
    private final AdapterSettings config;
    /**
     * When true, a Selectable row shows the selection checkbox and taps toggle selection instead
     * of opening the file.
     */
    private final boolean selectMode;
    /**
     * Persists the favorite flag for the bound file and, on the favorites screen, removes
     * un-favorited rows from section 99.
     */
    private CompoundButton.OnCheckedChangeListener favoriteListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // Probes with a null context; if no database manager is returned, the toggle is not
            // stored.
            if (DatabaseManager.getInstance((Context) null) == null) {
                return;
            }
            // Settings that are not checkable never write favorites.
            if (!DocumentItemBinder.this.config.isCheckable()) {
                return;
            }
            // The path is captured now because the binder may be rebound to another file before
            // the loader runs.
            final String tappedPath = DocumentItemBinder.this.item.getPath();
            DatabaseManager.getInstance(buttonView.getContext()).requestDatabase(new AsyncLoader<LabelFileItem>() {
                @Override
                public LabelFileItem loadData(DatabaseManager manager) {
                    String path = tappedPath;
                    // The lookup is by exact full path, and greenDAO's unique returns null when no
                    // record matches.
                    LabelFileItem labelFileItem = manager.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(path)).unique();
                    // A file with no record gets a new one, so save inserts it the first time and
                    // updates it afterwards.
                    if (labelFileItem == null) {
                        labelFileItem = new LabelFileItem();
                        labelFileItem.setFullPath(path);
                    }
                    labelFileItem.setFavorite(isChecked);
                    StatisticsReporter.getInstance().logFavorite(isChecked);
                    manager.getLabelFileItemDao().save(labelFileItem);
                    return labelFileItem;
                }

                @Override
                public void onLoaded(DatabaseManager manager, LabelFileItem data) {
                    super.onLoaded(manager, data);
                    // Only the favorites screen drops rows, and only when the flag was cleared;
                    // elsewhere the list is left as it is.
                    if (DocumentItemBinder.this.adapter.activity instanceof FavoriteAndLabelsActivity) {
                        if (!isChecked) {
                            // Linear search of section 99 by path, with -1 meaning not found; for
                            // example, rows [a.pdf, b.pdf] and an unfavorited b.pdf give index 1,
                            // and only that row is removed.
                            int index = -1;
                            List<Typed> favoriteSection = DocumentItemBinder.this.adapter.getSection(99);
                            int i = 0;
                            while (true) {
                                if (i >= favoriteSection.size()) {
                                    break;
                                } else if (((FileNode) favoriteSection.get(i)).getPath().equals(data.getFullPath())) {
                                    index = i;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            if (index >= 0) {
                                DocumentItemBinder.this.adapter.removeItem(99, index);
                            }
                        }
                    }
                }
            });
        }
    };
    /**
     * In select mode a tap toggles the file: a selected file goes through deselectFile, an unselected
     * one through selectFile. Afterwards the checkbox is synced from the adapter's own
     * selection state, not flipped locally.
     */
    private DebouncedClickListener shareClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            // The cast holds because updateView installs this listener only when the item is
            // Selectable.
            Selectable it = (Selectable) DocumentItemBinder.this.item;
            String path = DocumentItemBinder.this.item.getPath();
            if (it.isSelected()) {
                DocumentItemBinder.this.adapter.deselectFile(path);
            } else if (AppUtils.isConverter(v.getContext())) {
                // In the converter app, the second argument is whether the converter method from
                // the intent is a supported type; other apps always pass false.
                DocumentItemBinder.this.adapter.selectFile(path, ConverterLauncher.isSupportedType(DocumentItemBinder.this.converterMethod));
            } else {
                DocumentItemBinder.this.adapter.selectFile(path, false);
            }
            // The row's flag is copied back from the adapter, so the adapter's selection decides
            // the result even if selectFile refused the path.
            it.setSelected(DocumentItemBinder.this.adapter.isSelected(path));
            // The row is found in section 99 by equality with the bound item and redrawn there.
            int itemIndex = DocumentItemBinder.this.adapter.getSection(99).indexOf(DocumentItemBinder.this.item);
            DocumentItemBinder.this.adapter.updateItem(99, itemIndex, null);
        }
    };
    /**
     * Handles a plain tap: the converter app starts a conversion, and the other apps open the
     * document.
     */
    private DebouncedClickListener itemClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            // Taps do nothing when the settings are not checkable or no activity is attached.
            if (DocumentItemBinder.this.config.isCheckable() && DocumentItemBinder.this.adapter.activity != null) {
                AppUtils.AppType type = AppUtils.getAppType(v.getContext());
                if (type == AppUtils.AppType.CONVERTER) {
                    DocumentItemBinder.this.reportConverterEvent();
                    // Read again from the intent at tap time rather than taken from the
                    // converterMethod field.
                    final String method = DocumentItemBinder.this.adapter.activity.getIntent().getStringExtra("_converter_method");
                    if ("pdf2image".equals(method)) {
                        // For pdf2image, an earlier conversion record for this file is looked up
                        // so its cloud flag can be reused.
                        DatabaseManager.getInstance(DocumentItemBinder.this.adapter.activity).requestDatabase(new AsyncLoader<ConverterItem>(true) {
                            @Override
                            public ConverterItem loadData(DatabaseManager manager) {
                                // The source path is matched in its Gson JSON form, so /a.pdf is
                                // compared as the quoted string "/a.pdf", together with the method
                                // name.
                                return manager.getConverterItemDao().queryBuilder().where(ConverterItemDao.Properties.SrcFilePath.eq(new com.google.gson.Gson().toJson(DocumentItemBinder.this.item.getPath())), new WhereCondition[0]).where(ConverterItemDao.Properties.Method.eq(method), new WhereCondition[0]).unique();
                            }

                            @Override
                            public void onLoaded(DatabaseManager manager, ConverterItem data) {
                                // Without an earlier record the conversion starts with the cloud
                                // flag false.
                                ConverterLauncher.convertPdfToImage(DocumentItemBinder.this.adapter.activity, DocumentItemBinder.this.item.getPath(), data != null ? data.getIsCloud().booleanValue() : false);
                            }
                        });
                    } else {
                        // Any other method, including a missing extra, lets the user choose the
                        // conversion type.
                        ConverterLauncher.showTypeChooser(DocumentItemBinder.this.adapter.activity, DocumentItemBinder.this.item.getPath());
                    }
                } else {
                    // PDF and editor apps set the current_page_form extra to 3 on the activity
                    // intent before opening.
                    if (type == AppUtils.AppType.PDF || type == AppUtils.AppType.EDITOR) {
                        if (DocumentItemBinder.this.adapter.activity.getIntent() != null) {
                            DocumentItemBinder.this.adapter.activity.getIntent().putExtra("current_page_form", 3);
                        }
                    }
                    DocumentItemBinder.this.openDocument(v.getContext());
                }
            }
        }
    };
    /**
     * Returns false, leaving the event unconsumed, when there is no activity, the settings are not
     * checkable or the file is a trial-edit file; otherwise it consumes the press.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (DocumentItemBinder.this.adapter.activity == null) {
                return false;
            }
            if (!DocumentItemBinder.this.config.isCheckable()) {
                return false;
            }
            if (TryEditFileChecker.isTryEditFile(v.getContext(), new File(DocumentItemBinder.this.item.getPath()))) {
                return false;
            }
            if (DocumentItemBinder.this.config.isVisible()) {
                // PDF, fill-sign and editor apps use the in-module share flow; other apps route to
                // the converter share screen.
                if (AppUtils.isPdf(v.getContext()) || AppUtils.isFillSign(v.getContext()) || AppUtils.isEditor(v.getContext())) {
                    DocumentItemBinder.this.shareDocument(v.getContext());
                } else {
                    // An empty encoded path is passed on as a null Uri rather than parsed.
                    String path = ExternalStorageUtil.encodePath(DocumentItemBinder.this.adapter.activity.getApplicationContext(), DocumentItemBinder.this.item.getPath());
                    long size = DocumentItemBinder.this.item.getSize();
                    // Opens the converter share route with the path, size and optional document
                    // Uri, using a bottom enter animation and -1 as the exit animation.
                    ARouter.getInstance().build("/converter/main/shareActivity").withTransition(R.anim.activity_bottom_enter, -1).withString("file_full_path", DocumentItemBinder.this.item.getPath()).withLong("file_size", size).withParcelable("file_full_document_path", path.isEmpty() ? null : Uri.parse(path)).navigation(DocumentItemBinder.this.adapter.activity);
                }
            }
            return true;
        }
    };

    /**
     * Dereferences adapter.activity and its intent, so the adapter must already have an activity
     * when binders are created.
     */
    DocumentItemBinder(BaseDocumentAdapter adapter, boolean selectMode, AdapterSettings config) {
        this.adapter = adapter;
        this.converterMethod = adapter.activity.getIntent().getStringExtra("_converter_method");
        this.config = config;
        this.selectMode = selectMode;
    }

    /**
     * Only stores the references; nothing is drawn until updateView is called.
     */
    public void bind(FileNode item, CheckableItemBindingBase binding) {
        this.item = item;
        this.binding = binding;
    }

    /**
     * Redraws the bound row and sets which listeners are active; a row reused for another item
     * must be run through bind and then updateView again.
     */
    void updateView() {
        boolean isEnableLabel = AppSettings.isEnableLabel(this.adapter.activity);
        this.binding.radarText.setText(getRadarText());
        this.binding.fileName.setText(getHighlightedName());
        this.binding.fileIcon.setImageResource(getFileIcon(this.item.getName()));
        // If Assert.fail returns, the next check sends such a row down the normal, non-select
        // branch.
        if (this.selectMode && !(this.item instanceof Selectable)) {
            Assert.fail("Data must implements DocumentItemType.ItemAdditionalAttribute");
        }
        if (this.selectMode && (this.item instanceof Selectable)) {
            showSelectionBox((Selectable) this.item);
            this.binding.getRoot().setOnClickListener(this.shareClickListener);
        } else {
            // In the PDF app the favorite visibility set here is replaced on the next lines by the
            // checkable setting.
            updateCheckVisibility();
            this.binding.getRoot().setOnClickListener(this.itemClickListener);
            if (AppUtils.isPdf(BaseApplication.getInstance())) {
                // 0 is View.VISIBLE and 8 is View.GONE, so the favorite box shows only when the
                // settings are checkable.
                this.binding.favoriteCheckBox.setVisibility(this.config.isCheckable() ? 0 : 8);
                this.binding.favoriteCheckBox.setOnCheckedChangeListener(this.favoriteListener);
            }
            if (this.config.isVisible()) {
                this.binding.getRoot().setOnLongClickListener(this.longClickListener);
            } else {
                // Clears a long-click listener set during an earlier bind of the same row view.
                this.binding.getRoot().setOnLongClickListener(null);
            }
        }
        // Only the PDF app shows labels, following the label setting; every other app hides both
        // the favorite and label views.
        if (AppUtils.isPdf(BaseApplication.getInstance())) {
            this.binding.labelLayout.setVisibility(isEnableLabel ? 0 : 8);
            loadLabels(isEnableLabel);
            return;
        }
        this.binding.favoriteCheckBox.setVisibility(View.GONE);
        this.binding.labelLayout.setVisibility(View.GONE);
    }

    private String getRadarText() {
        // Builds the from-line by putting the relative modification time and the special folder
        // name into a string resource.
        return this.adapter.activity.getResources().getString(R.string.home_file_radar_from, DateUtil.formatRelativeTime(this.item.getModifyDate().getTime()), this.item.getSpecialFolder());
    }

    /**
     * Returns the file name with every case-insensitive occurrence of the search keyword coloured
     * with the accent colour, or the plain name when there is no keyword.
     */
    private Spanned getHighlightedName() {
        String keywords = this.config.getSearchKeyword();
        SpannableString ss = new SpannableString(this.item.getName());
        if (TextUtils.isEmpty(keywords)) {
            return ss;
        }
        // Matching runs on a lowercased copy, but spans go on ss, which keeps the original case;
        // for Report.pdf and keyword rep, the match at 0 to 3 colours Rep.
        String srcString = this.item.getName().toLowerCase();
        String targetString = keywords.toLowerCase();
        SpannableString spann = new SpannableString(srcString);
        if (srcString.contains(targetString)) {
            // Flag 2 is Pattern.CASE_INSENSITIVE, and quoting makes characters like a dot in the
            // keyword match literally.
            Pattern pt = Pattern.compile(Pattern.quote(targetString), 2);
            Matcher mc = pt.matcher(spann);
            while (mc.find()) {
                int start = mc.start();
                int end = mc.end();
                ForegroundColorSpan span = new ForegroundColorSpan(this.adapter.activity.getResources().getColor(R.color.colorAccent));
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not spread to
                // text inserted at either end.
                ss.setSpan(span, start, end, 33);
            }
        }
        return ss;
    }

    /**
     * Logs where the long press came from, then opens the share screen for an existing file; a
     * missing file gets a toast and is handed to RecentReadingManager.openFromEntry.
     */
    private void shareDocument(Context v) {
        reportLongPressSource(v);
        String path = ExternalStorageUtil.encodePath(this.adapter.activity.getApplicationContext(), this.item.getPath());
        if (FileUtils.isExistingFile(this.item.getPath())) {
            // The editor share route is used only when the remote share switch from cloud control
            // is on.
            boolean checkSwitch = CloudControlManager.getInstance().getFirebaseValue(ShareSwitchConfig.class).isShareSwitch();
            if (AppUtils.isEditor(v) && checkSwitch) {
                ShareActionActivity.navigate("/document/share/action/editorActivity", v, this.item.getPath(), this.item.getSize(), path.isEmpty() ? null : Uri.parse(path), this.config.isMultiSelect());
            } else {
                ShareActionActivity.start(v, this.item.getPath(), this.item.getSize(), path.isEmpty() ? null : Uri.parse(path), this.config.isMultiSelect());
            }
        } else {
            ToastUtil.showShort(v, R.string.home_file_delete);
            RecentReadingManager.openFromEntry(false, this.item, this.adapter.activity);
        }
        // Sends an ACTION_CANCEL event (action 3) to the window so the touch sequence that started
        // the long press is cancelled.
        this.adapter.activity.getWindow().superDispatchTouchEvent(MotionEvent.obtain(0, 0, 3, 0.0f, 0.0f, 0));
    }

    /**
     * The reflective page lookup returns -1 on failure, which matches neither page 0 nor page 1.
     */
    private boolean isPageZero(Context v) {
        return getCurrentPageIndex(v) == 0;
    }

    private boolean isPageOne(Context v) {
        return getCurrentPageIndex(v) == 1;
    }

    /**
     * The screen checks compare class names as strings, so a subclass of these activities does not
     * match.
     */
    private boolean isPhoneDocumentActivity(String className) {
        return PhoneDocumentActivity.class.getName().equals(className);
    }

    private boolean isRecentlyDocumentActivity(String className) {
        return RecentlyDocumentActivity.class.getName().equals(className);
    }

    private boolean isLabelResultActivity(String className) {
        return LabelResultActivity.class.getName().equals(className);
    }

    private boolean isExternalDocumentActivity(String className) {
        return ExternalDocumentActivity.class.getName().equals(className);
    }

    /**
     * Hides the selection box and shows the favorite box only in the PDF app and never on the
     * search screen.
     */
    private void updateCheckVisibility() {
        this.binding.selectCheckBox.setVisibility(View.GONE);
        if (this.adapter.activity instanceof SearchDocumentActivity) {
            this.binding.favoriteCheckBox.setVisibility(View.GONE);
        } else if (AppUtils.isPdf(BaseApplication.getInstance())) {
            this.binding.favoriteCheckBox.setVisibility(View.VISIBLE);
        } else {
            this.binding.favoriteCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * The selection box reflects the item's own flag, and the favorite box is hidden while
     * selecting.
     */
    private void showSelectionBox(Selectable item) {
        this.binding.selectCheckBox.setVisibility(View.VISIBLE);
        this.binding.favoriteCheckBox.setVisibility(View.GONE);
        this.binding.selectCheckBox.setChecked(item.isSelected());
    }

    /**
     * Shows a single unstyled placeholder label in the first box, limited to the label layout's
     * width, and keeps the other two boxes invisible so their space is kept.
     */
    private void showUnclassifiedLabel() {
        this.binding.labelFirst.setVisibility(View.VISIBLE);
        this.binding.labelSecond.setVisibility(View.INVISIBLE);
        this.binding.labelThird.setVisibility(View.INVISIBLE);
        bindLabelBox(this.binding.labelFirst, this.adapter.activity.getResources().getString(R.string.home_pdf_label_unclassified), this.binding.labelLayout.getWidth(), false);
    }

    /**
     * Opens an existing file, or asks for storage permission first when needed; a missing file
     * gets a toast and goes to RecentReadingManager.openFromEntry.
     */
    private void openDocument(Context context) {
        if (FileUtils.isExistingFile(this.item.getPath())) {
            if (TextUtils.isEmpty(this.toolId)) {
                // On Lollipop and later, an external-storage path with no persisted root
                // permission starts the permission screen instead of opening the file.
                if (!TextUtils.isEmpty(this.item.getPath()) && ExternalStorageUtil.isExternalPath(new File(this.item.getPath())) && ExternalStorageUtil.persistRootPermission(this.binding.getRoot().getContext().getApplicationContext()) == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ExternalPermissionActivity.start(this.binding.getRoot().getContext().getApplicationContext());
                    return;
                }
                RecentReadingManager.openPdf(true, this.item.getPath(), this.adapter.activity);
                return;
            }
            ReaderNavigator.getInstance().openByType(this.toolId, context, new File(this.item.getPath()));
            return;
        }
        ToastUtil.showShort(this.adapter.activity, R.string.home_file_delete);
        RecentReadingManager.openFromEntry(false, this.item, this.adapter.activity);
    }

    /**
     * Loads the bound file's tags and favorite flag, then fills up to three label boxes and the
     * favorite box when the result arrives.
     */
    private void loadLabels(boolean isLabelEnable) {
        if (DatabaseManager.getInstance((Context) null) != null) {
            // Captured so the result can be checked against the item bound at delivery time.
            final FileNode loadedItem = this.item;
            DatabaseManager.getInstance(this.adapter.activity).requestDatabase(new AsyncLoader<LabelState>() {
                @Override
                public LabelState loadData(DatabaseManager manager) {
                    LabelState state = new LabelState();
                    LabelFileItemDao dao = manager.getLabelFileItemDao();
                    ObjectUtils.requireNonNull(dao);
                    LabelFileItem labelFileItem = dao.queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(loadedItem.getPath()), new WhereCondition[0]).unique();
                    if (isLabelEnable && labelFileItem != null && labelFileItem.getTags() != null && !labelFileItem.getTags().isEmpty()) {
                        Iterator<LabelTagItem> it = labelFileItem.getTags().iterator();
                        while (it.hasNext()) {
                            LabelTagItem tagItem = it.next();
                            // With no label filter every tag counts as unselected; with a filter,
                            // tags in it are selected and the rest unselected.
                            if (DocumentItemBinder.this.config.getSelectedLabels().isEmpty()) {
                                // Keys are the current size, so the SparseArray acts as a list
                                // indexed 0, 1, 2 in insertion order.
                                state.unselectedTags.put(state.unselectedTags.size(), tagItem.getTagName());
                            } else if (DocumentItemBinder.this.config.getSelectedLabels().contains(tagItem.getTagName())) {
                                state.selectedTags.put(state.selectedTags.size(), tagItem.getTagName());
                            } else {
                                state.unselectedTags.put(state.unselectedTags.size(), tagItem.getTagName());
                            }
                        }
                    }
                    if (AppUtils.isPdf(BaseApplication.getInstance())) {
                        // A missing record or a null flag both read as not favorite.
                        state.favorite = (labelFileItem == null || labelFileItem.getFavorite() == null) ? false : labelFileItem.getFavorite().booleanValue();
                    }
                    return state;
                }

                @Override
                public void onLoaded(DatabaseManager manager, LabelState data) {
                    // The row has been rebound to another file, so this result would draw the
                    // wrong labels and is dropped.
                    if (DocumentItemBinder.this.item != loadedItem) {
                        return;
                    }
                    if (isLabelEnable) {
                        if (data.selectedTags.size() >= 1 || data.unselectedTags.size() >= 1) {
                            // Width is shared across all tags, not only the three shown; a 300 px
                            // layout with 2 selected and 2 unselected tags gives 75 px each, and
                            // the check above rules out a zero divisor.
                            int labelWidth = DocumentItemBinder.this.binding.labelLayout.getWidth() / (data.selectedTags.size() + data.unselectedTags.size());
                            int index = 0;
                            // Selected tags fill boxes first, then unselected ones, stopping at
                            // three boxes in total.
                            for (int i = 0; i < data.selectedTags.size() && index < 3; i++) {
                                DocumentItemBinder.this.bindLabelBox(DocumentItemBinder.this.getLabelBox(index), data.selectedTags.valueAt(i), labelWidth, true);
                                index++;
                            }
                            for (int i2 = 0; i2 < data.unselectedTags.size() && index < 3; i2++) {
                                DocumentItemBinder.this.bindLabelBox(DocumentItemBinder.this.getLabelBox(index), data.unselectedTags.valueAt(i2), labelWidth, true);
                                index++;
                            }
                            // Unused boxes are cleared and made INVISIBLE, so they keep their
                            // space in the layout.
                            for (int i3 = index; i3 < 3; i3++) {
                                CheckBox box = DocumentItemBinder.this.getLabelBox(i3);
                                box.setBackground(new ColorDrawable());
                                box.setText("");
                                box.setVisibility(View.INVISIBLE);
                            }
                            DocumentItemBinder.this.binding.labelLayout.requestLayout();
                        } else {
                            DocumentItemBinder.this.showUnclassifiedLabel();
                        }
                    }
                    if (AppUtils.isPdf(BaseApplication.getInstance())) {
                        DocumentItemBinder.this.binding.favoriteCheckBox.setChecked(data.favorite);
                    } else {
                        DocumentItemBinder.this.binding.favoriteCheckBox.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Fills one label box; a styled box gets the selector background, padding and a checked state
     * from the label filter, while an unstyled one is plain and unchecked.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void bindLabelBox(CheckBox box, String label, int width, boolean visible) {
        int padding = 0;
        box.setVisibility(View.VISIBLE);
        box.setText(label);
        if (visible) {
            box.setBackgroundResource(R.drawable.pdf_home_label_bg_selector);
            box.setChecked(this.config.getSelectedLabels().contains(label));
            padding = DisplayUtils.dipToPx(box.getContext(), 7);
        } else {
            box.setChecked(false);
            box.setBackground(new ColorDrawable());
        }
        box.setPadding(padding, 0, padding, 0);
        // A width of zero or less, for example from a layout not yet measured, is replaced by the
        // text width plus padding on both sides; 60 px of text with 14 px of padding gives 88.
        if (width <= 0) {
            width = (padding << 1) + ((int) box.getPaint().measureText(label));
        }
        box.setMaxWidth(width);
        // Labels are display-only, so every touch is consumed.
        box.setOnTouchListener((view, event) -> true);
    }

    /**
     * Maps 0, 1 and 2 to the three label boxes and throws for any other index; callers keep the
     * index below 3.
     */
    private CheckBox getLabelBox(int index) {
        switch (index) {
            case 0:
                return this.binding.labelFirst;
            case 1:
                return this.binding.labelSecond;
            case 2:
                return this.binding.labelThird;
            default:
                throw new IllegalArgumentException("Error index");
        }
    }

    /**
     * Checks the sanitized name for Word, PowerPoint and Excel types in that order; anything else
     * gets the fill-sign icon in that app or the PDF icon.
     */
    private int getFileIcon(String fileName) {
        String name = FileNameSanitizer.sanitizeName(fileName);
        if (OfficeFileChecker.isDocx(name)) {
            return R.drawable.pdf_icon_word;
        }
        if (OfficeFileChecker.isPptx(name)) {
            return R.drawable.pdf_icon_ppt;
        }
        if (OfficeFileChecker.isXlsx(name)) {
            return R.drawable.pdf_icon_excel;
        }
        return AppUtils.isFillSign(BaseApplication.getInstance()) ? R.drawable.fill_document_icon : R.drawable.pdf_icon_pdf;
    }

    // Reads the main screen's current page through reflection; falls back to -1.
    private int getCurrentPageIndex(Context context) {
        try {
            // The method is looked up on a class found by name and invoked on the given context,
            // so the context must be that activity. Any failure, including a different context
            // type, gives -1.
            Method method = Class.forName("cn.norvavio.pdf.MainActivity").getMethod("getCurrentPage", new Class[0]);
            method.setAccessible(true);
            // The invoked method's result is converted through toString and parsed as an int.
            return Integer.parseInt(method.invoke(context, new Object[0]).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Logs a long-press source event to both trackers for each matching case, so a press can be
     * logged more than once.
     */
    private void reportLongPressSource(Context context) {
        String className = context.getClass().getName();
        if (isPageZero(context)) {
            FirebaseTracker.logEventResource("app_frame", "longPress", R.string.als_long_press_recent);
            StatAgentWrapper.logEventResource("appframe_longpress", "source", R.string.als_long_press_recent);
        }
        isPageOne(context);
        if (isPhoneDocumentActivity(className)) {
            FirebaseTracker.logEventResource("app_frame", "longPress", R.string.als_long_press_phone_phone);
            StatAgentWrapper.logEventResource("appframe_longpress", "source", R.string.als_long_press_phone_phone);
        }
        if (isPhoneDocumentActivity(className)) {
            FirebaseTracker.logEventResource("app_frame", "longPress", R.string.als_long_press_phone_phone);
            StatAgentWrapper.logEventResource("appframe_longpress", "source", R.string.als_long_press_phone_phone);
        }
        if (isRecentlyDocumentActivity(className)) {
            FirebaseTracker.logEventResource("app_frame", "longPress", R.string.als_long_press_recent_rec);
            StatAgentWrapper.logEventResource("appframe_longpress", "source", R.string.als_long_press_recent_rec);
        }
        if (isLabelResultActivity(className)) {
            FirebaseTracker.logEventResource("app_frame", "longPress", R.string.als_long_press_label);
            StatAgentWrapper.logEventResource("appframe_longpress", "source", R.string.als_long_press_label);
        }
        if (isExternalDocumentActivity(className)) {
            FirebaseTracker.logEventResource("app_frame", "longPress", R.string.als_long_press_sd);
            StatAgentWrapper.logEventResource("appframe_longpress", "source", R.string.als_long_press_sd);
        }
    }

    /**
     * The stored fragment flag picks which open and click events are logged; values other than 0
     * and 1 log nothing.
     */
    private void reportConverterEvent() {
        FragmentActivity fragmentActivity = this.adapter.activity;
        if (fragmentActivity != null) {
            int fragmentId = TemporaryPrefs.getFragmentFlag(fragmentActivity);
            if (fragmentId == 0) {
                StatisticsReporter.getInstance().logFileOpen(215);
                StatisticsReporter.getInstance().reportHomeClick(173);
            } else if (fragmentId == 1) {
                StatisticsReporter.getInstance().logFileOpen(216);
                StatisticsReporter.getInstance().logDocumentTabClick(176);
            }
        }
    }

    /**
     * Carries the loader's results from loadData to onLoaded: the favorite flag and tag names
     * split by the current label filter, each sized for three entries.
     */
    class LabelState {
        boolean favorite;
        SparseArray<String> selectedTags;
        SparseArray<String> unselectedTags;

        LabelState() {
            this.selectedTags = new SparseArray<>(3);
            this.unselectedTags = new SparseArray<>(3);
            this.favorite = false;
        }
    }
}
