/*
 * Previews PDF pages that are to be turned into pictures, with a themed header and footer around
 * the page list, a horizontal theme list at the top and a bottom card panel whose checkboxes
 * toggle a QR code card and a file-name card. onCreate writes a page selection into
 * Convert2PicManager's params, and setupView builds the view model, the page recycler with its
 * header and footer, and reads those params back. The manager singleton's params are the shared
 * state: theme picks, checkbox toggles and the preview switch all write to them. The
 * previewEnabled callback mirrors each change into params and into the recycler's header, footer
 * and background. The theme list and card panel close each other and both close on any touch of
 * the page list or when the output popup opens.
 */
package cn.norvavio.pdf.reader.shell.convert2pic;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.util.AppLog;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.Convert2PicBaseBinding;
import cn.norvavio.pdf.reader.databinding.Convert2PicHeaderBinding;
import cn.norvavio.pdf.reader.databinding.Convert2PicOutputBinding;
import cn.norvavio.pdf.reader.databinding.Convert2PicPreviewBinding;
import cn.norvavio.pdf.reader.shell.convert2pic.adapters.Convert2PicModelAdapter;
import cn.norvavio.pdf.reader.shell.convert2pic.adapters.Convert2PicRecyclerAdapter;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.shell.PopupBuilder;
import cn.norvavio.pdf.viewer.shell.ShellFragment;
import cn.norvavio.pdf.viewer.support.ResourceUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalderio.zxing.QrCodeEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * showIn passes this same route path to createPopupDialog, so the two strings must stay equal.
 */
@Route(path = "/pdf/shell/Convert2PicPreviewFragment")
public class Convert2PicPreviewFragment extends ShellFragment<Convert2PicPreviewBinding> implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "Convert2PicPreviewFragment";
    private Convert2PicHeaderBinding mHeaderBinding;
    private Convert2PicBaseBinding mFooterBinding;
    /**
     * Kept in a field so detachBars can unregister the same callback instance from previewEnabled.
     */
    private Observable.OnPropertyChangedCallback mPageEnableCallback;
    private Convert2PicRecyclerAdapter mPageAdapter;
    private PopupBuilder mPageConfigPop;
    private Context mContext;
    /**
     * Open flags for the theme list and the card panel; the show and hide methods check them so
     * repeated calls only log and return.
     */
    private boolean mShowModel;
    private boolean mShowCard;
    /**
     * QR code drawable built on first use by showFirstCard and reused until release clears it.
     */
    private BitmapDrawable codDrawable;

    /**
     * 隐藏顶部模板列表
     */
    public void hideModel() {
        // Hiding an already hidden list only logs; the visibility and text color are left as they
        // are.
        if (!mShowModel) {
            AppLog.error(TAG, "showModel: has been closed");
            return;
        }
        mShowModel = false;
        getBinding().modelLayout.setVisibility(View.GONE);
        getBinding().modelText.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * 显示底部卡片
     */
    public void showCard() {
        if (mShowCard) {
            AppLog.error(TAG, "Ignore showCard: has been shown");
            return;
        }
        // The flag is set before applyCardMargin runs, because that method picks the margin branch
        // from mShowCard.
        mShowCard = true;
        getBinding().cardLayout.setVisibility(View.VISIBLE);
        getBinding().cardText.setTextColor(getResources().getColor(R.color.public_theme_blue_select));
        // Listeners are attached here rather than during setup, so checkbox events reach
        // onCheckedChanged only once the card has been shown; setting them again replaces the
        // previous listener.
        bindCheckListeners();
        applyCardMargin();
    }

    private void applyCardMargin() {
        int height = getBinding().cardLayout.getHeight();
        // A card made visible a moment ago has not been laid out yet and reports height 0, so it
        // is measured with the screen size as an upper bound to get a usable height now.
        if (height <= 0) {
            int width = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(getContext()),
                    View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenHeight(getContext()),
                    View.MeasureSpec.AT_MOST);
            getBinding().cardLayout.measure(width, h);
            height = getBinding().cardLayout.getMeasuredHeight();
        }
        View contentView = mFooterBinding.getRoot();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        ViewGroup.MarginLayoutParams lp;
        // The footer is inflated without a parent, so it may have no RecyclerView.LayoutParams
        // yet; in that case fresh match-parent, wrap-content params are built.
        if (params instanceof RecyclerView.LayoutParams) {
            lp = (RecyclerView.LayoutParams) params;
        } else {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The footer's padding values are copied into its margins, and the bottom margin grows by
        // the card height; for example bottom padding 16 and card height 200 give a bottom margin
        // of 216.
        if (mShowCard) {// 底部卡片出现
            //设置卡片作为底部view
            lp.setMargins(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                    contentView.getPaddingRight(), contentView.getPaddingBottom() + height);
            // Asks the recycler to scroll to index itemCount + 1, past the page items, so the end
            // of the list comes into view above the card.
            getBinding().previewRecycler.scrollToItem(mPageAdapter.getItemCount() + 1);
        } else {
            //移除卡片
            lp.setMargins(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                    contentView.getPaddingRight(), 0);
        }
        contentView.setLayoutParams(lp);
    }

    /**
     * 展示顶部模板列表
     */
    public void showModel() {
        if (mShowModel) {
            AppLog.error(TAG, "showModel: has been shown");
            return;
        }
        mShowModel = true;
        getBinding().modelLayout.setVisibility(View.VISIBLE);
        getBinding().modelText.setTextColor(getResources().getColor(R.color.public_theme_blue_select));
    }

    private void hideCard() {
        if (!mShowCard) {
            AppLog.error(TAG, "Ignore showCard: has been closed");
            return;
        }
        mShowCard = false;
        getBinding().cardLayout.setVisibility(View.GONE);
        getBinding().cardText.setTextColor(getResources().getColor(R.color.text_color));
        // Recomputes the footer margin after the flag is cleared, which sets the bottom margin
        // back to 0.
        applyCardMargin();
    }

    private void dismissOutputPopup() {
        // Null until the output popup has been opened once, and again after release.
        if (mPageConfigPop != null) {
            mPageConfigPop.dismiss();
        }
    }

    /**
     * Returns a fresh mutable copy, so setupRecycler can append to it without altering the list
     * held in the manager's params; null or empty params give an empty list.
     */
    private List<Integer> getPageIndexes() {
        List<Integer> pages = Convert2PicManager.getInstance().getParams().getPageIndexes();
        if (pages != null && !pages.isEmpty()) {
            List<Integer> indexes = new ArrayList<>(pages.size());
            indexes.addAll(pages);
            return indexes;
        }
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_convert_pic_preview_fragment;
    }

    /**
     * The same bar view serves as both top and bottom bar.
     */
    @Override
    protected View getBottomBar() {
        return getBinding().barLayout;
    }

    @Override
    protected View getTopBar() {
        return getBinding().barLayout;
    }

    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected void onHiddenChange(boolean isHidden, int bottomHeight) {
        if (isHidden) {
            getBottomBar().setPadding(getBottomBar().getPaddingLeft()
                    , getBottomBar().getPaddingTop()
                    , getBottomBar().getPaddingRight()
                    , getBottomBar().getPaddingBottom() + bottomHeight);
        }
    }

    /**
     * The index is read from four parallel ConvertPicThemes arrays, so it must be valid for each
     * of them.
     */
    private void applyTheme(int index) {
        // header
        mHeaderBinding.headerImage.setImageResource(ConvertPicThemes.getTopDrawables()[index]);
        // footer
        mFooterBinding.closeIcon.setImageResource(ConvertPicThemes.getBottomDrawables()[index]);
        // viewModel
        getBinding().getViewModel().themeColor.set(
                ResourceUtils.getColor(mContext, ConvertPicThemes.getThemeColors()[index]));
        // currentPage receives a color taken from the bottom card text colors.
        getBinding().getViewModel().currentPage.set(ResourceUtils.getColor(mContext,
                ConvertPicThemes.getBottomCardTextColors()[index]));

        // Stored in a static field, so the choice outlives this fragment and the preview callback
        // uses it for the recycler background.
        ConvertPicThemes.currentThemeIndex = index;
    }

    @Override
    public void setupView(View root) {
        // initViewModel must come first: it sets mContext, initialises the manager and sets the
        // view model that setupRecycler hands to the footer.
        initViewModel();
        setupRecycler();
    }

    private void setupModelList() {
        Convert2PicModelAdapter modelAdapter = new Convert2PicModelAdapter(mContext,
                R.layout.pdf_convert_pic_model_recycler_item);
        getBinding().modelRecycler.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        getBinding().modelRecycler.setAdapter(modelAdapter);

        // Picking an entry in the theme list re-applies the theme through the same path used at
        // setup.
        modelAdapter.setOnModelSelectedListener(new PageSelectListener() {
            @Override
            public void onPageSelected(int index) {
                Convert2PicPreviewFragment.this.applyTheme(index);
            }
        });

        // The saved theme is applied before the list's visibility is decided, so header, footer
        // and view model colors are right from the start.
        applyTheme(ConvertPicThemes.currentThemeIndex);

        //先隐藏下方的配置内容
        if (mShowModel || Convert2PicManager.getInstance().isEnabled()) {
            hideModel();
        } else {
            showModel();
        }
        // The adapter receives the same index that was just applied to the fragment.
        modelAdapter.applyTheme(ConvertPicThemes.currentThemeIndex);
    }

    private void setupRecycler() {
        mPageAdapter = new Convert2PicRecyclerAdapter(mContext,
                R.layout.pdf_convert_pic_preview_recycler_item);
        getBinding().previewRecycler.setLayoutManager(
                new LinearLayoutManager(mContext));
        getBinding().previewRecycler.setHasFixedSize(false);
        getBinding().previewRecycler.setNestedScrollingEnabled(false);
        getBinding().previewRecycler.setAdapter(mPageAdapter);
        // Header and footer are inflated without a parent and kept in fields, so the preview
        // callback can add them back after removing them.
        mHeaderBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.pdf_convert_pic_recycler_header, null, false);
        mFooterBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.pdf_convert_pic_recycler_footer, null, false);
        getBinding().previewRecycler.addHeaderView(mHeaderBinding.getRoot());
        getBinding().previewRecycler.addFooterView(mFooterBinding.getRoot());

        // The footer shares the main layout's view model, so its bindings follow the same
        // observable values; the data refresh then recomputes the footer size.
        mFooterBinding.setViewModel(getBinding().getViewModel());
        // 触发刷新尾视图的size
        getBinding().previewRecycler.getAdapter().notifyDataSetChanged();

        // Any touch on the page list closes both panels; returning false leaves the touch to the
        // recycler so scrolling still works.
        getBinding().previewRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Convert2PicPreviewFragment.this.hideModel();
                Convert2PicPreviewFragment.this.hideCard();
                return false;
            }
        });

        // Example: params holding pages 2, 5 and 7 set loadingEnabled true, label the share button
        // with 3 and preview those three pages.
        List<Integer> pages = getPageIndexes();
        getBinding().getViewModel().loadingEnabled.set(!pages.isEmpty());
        int total = pages.size();
        // With no selected pages, loadingEnabled is false and the share label count is 0, yet the
        // current page is appended so one page still shows.
        if (pages.isEmpty()) {
            int currentIndex = Convert2PicManager.getInstance().getCurrentPageIndex();
            pages.add(currentIndex);
            getBinding().shareButton.setText(
                    getResources().getString(R.string.pdf_convert_pic_share, 0));
        } else {
            getBinding().shareButton.setText(
                    getResources().getString(R.string.pdf_convert_pic_share, total));
        }
        mPageAdapter.addPageIndexes(pages);

        //数据初始化完成后再与recycler进行绑定
        setupModelList();
        // 底部卡片
        refreshCardVisibility();
        // view状态
        syncPreviewState();
    }

    private void refreshCardVisibility() {
        // The params' overwrite flag and file names decide which footer cards show.
        boolean showCodCard = Convert2PicManager.getInstance().getParams().isOverwrite();
        String[] fileName = Convert2PicManager.getInstance().getParams().getFileNames();

        View codCard = getFirstCardView();
        View cardLayout = getSecondCardView();

        //非预览模式不初始化checkbox
        if (!Convert2PicManager.getInstance().isEnabled()) {
            // Outside this mode both cards are forced on, and the file names come from the default
            // card words.
            showCodCard = true;
            fileName = ResourceUtils.getStrings(mContext, ConvertPicThemes.getBottomCardWords());
        }
        // 显示二维码卡片
        if (showCodCard) {
            showFirstCard(codCard);
        }
        // 显示文件名卡片
        if (fileName != null) {
            showSecondCard(cardLayout);
        }
    }

    private View getSecondCardView() {
        return mFooterBinding.contentLayout;
    }

    private View getFirstCardView() {
        return mFooterBinding.pageImage;
    }

    private void showFirstCard(View pageImage) {
        // The QR bitmap is encoded once at a square size from a dimension resource and cached as a
        // drawable.
        if (codDrawable == null) {
            int size = getResources().getDimensionPixelOffset(R.dimen.pdf_convert_pic_card_cod_size);
            Bitmap bitmap = QrCodeEncoder.encode(ResourceUtils.getPlayStoreUrl(mContext), size, size, null);
            codDrawable = new BitmapDrawable(getResources(), bitmap);
        }
        pageImage.setBackground(codDrawable);
        pageImage.setVisibility(View.VISIBLE);
        // Keeps the params in step with the visible card; unchecking the box in onCheckedChanged
        // sets the flag back to false.
        Convert2PicManager.getInstance().getParams().setOverwrite(true);
    }

    private void showSecondCard(View cardLayout) {
        cardLayout.setVisibility(View.VISIBLE);

        //参数信息
        String[] fileTypes = ResourceUtils.getStrings(mContext,
                ConvertPicThemes.getBottomCardWords());
        // The file names are always reset to the full card word list, replacing whatever the
        // params held.
        Convert2PicManager.getInstance().getParams().setFileNames(fileTypes);
    }

    private void initPageSelection() {
        // When the params are enabled, pages are chosen within the manager's memory budget;
        // otherwise every page is taken.
        boolean limitByMemory = Convert2PicManager.getInstance().getParams().isEnabled();
        List<Integer> pages = new ArrayList<>();
        int totalCount = Convert2PicManager.getInstance().getTotalPageCount();
        if (limitByMemory) {
            float totalRatio = 0.0F;
            //每次转化占用的阈值
            int maxRatio = Convert2PicManager.getInstance().getMemoryBudget();
            // Ratios add up page by page, and the page that brings the sum to or over the budget
            // is left out; budget 10 with ratios 4, 4, 4 selects pages 0 and 1. A first page at or
            // above the budget yields an empty list.
            for (int i = 0; i < totalCount; i++) {
                totalRatio += Convert2PicManager.getInstance().getPageRatio(i);
                if (totalRatio >= maxRatio) {
                    // 超过最大限制
                    break;
                }
                pages.add(i);
            }
        } else {
            // Pages 0 to totalCount - 1; a total of 0 gives an empty list.
            pages = new ArrayList<>(totalCount);
            for (int i = 0; i < totalCount; i++) {
                pages.add(i);
            }
        }
        // 重新更新一次配置
        Convert2PicManager.getInstance().getParams().setPageIndexes(pages);
    }

    @Override
    public boolean isRetainState() {
        // When the intent asks for it, the host activity is finished and true is returned instead
        // of the parent's answer.
        if (getActivity().getIntent().getBooleanExtra("should_finish_activity", false)) {
            getActivity().finish();
            return true;
        }
        return super.isRetainState();
    }

    @Override
    public void detachBars() {
        // Undoes setup: unregisters the preview callback, releases the view model's share helper,
        // turns adapter preview back on and reinitialises the manager with the application
        // context.
        getBinding().getViewModel().previewEnabled.removeOnPropertyChangedCallback(mPageEnableCallback);
        getBinding().getViewModel().releaseShareHelper();
        mPageAdapter.setPreviewEnabled(true);
        Convert2PicManager.getInstance().reinitialize(getContext().getApplicationContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores user-chosen orientation after onResume locked the screen to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        release();
    }

    /**
     * Drops the cached QR drawable, releases the page adapter, forgets the popup and disposes the
     * manager singleton's state.
     */
    private void release() {
        codDrawable = null;
        mPageAdapter.release();
        mPageAdapter = null;
        mPageConfigPop = null;
        Convert2PicManager.getInstance().dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void syncPreviewState() {
        // The manager's enabled flag is read once and then cleared; setupModelList runs earlier
        // and still sees it set. ObservableBoolean only notifies when the value changes, so the
        // preview callback runs only if previewState differs.
        if (Convert2PicManager.getInstance().isEnabled()) {
            boolean previewState = Convert2PicManager.getInstance().getParams().isEnabled();
            Convert2PicManager.getInstance().setEnabled(false);
            getBinding().getViewModel().previewEnabled.set(previewState);
        }
    }

    private void setPreviewEnabled(boolean previewEnabled) {
        // Compared before the set, because the preview callback writes the new value into params;
        // params true and a request for false give changed = true and a data refresh.
        boolean changed = Convert2PicManager.getInstance().getParams().isEnabled() ^ previewEnabled;
        getBinding().getViewModel().previewEnabled.set(previewEnabled);
        if (changed) {
            // 触发更新尾部配置信息
            getBinding().previewRecycler.getAdapter().notifyDataSetChanged();
        }
        // The output popup closes whether or not the value changed.
        this.dismissOutputPopup();
    }

    private void bindOutputPopup(Convert2PicOutputBinding contentBinding) {
        contentBinding.setViewModel(getBinding().getViewModel());
        // The view model's page callback is replaced each time the output popup opens, binding it
        // to the newest popup.
        getBinding().getViewModel().setPageCallback(new CardActionListener() {
            @Override
            public void onPopupDismissed() {
                Convert2PicPreviewFragment.this.dismissOutputPopup();
            }

            @Override
            public void onPreviewEnabled() {
                Convert2PicPreviewFragment.this.setPreviewEnabled(true);
            }

            @Override
            public void onPreviewDisabled() {
                Convert2PicPreviewFragment.this.setPreviewEnabled(false);
            }
        });
    }

    private void bindCheckListeners() {
        // Both checkboxes share this fragment as listener; onCheckedChanged tells them apart by
        // view id.
        getBinding().qrCodeCheck.setOnCheckedChangeListener(this);
        getBinding().fileNameCheck.setOnCheckedChangeListener(this);
    }

    private void initViewModel() {
        mContext = getContext();
        // The manager singleton is initialised with the application context before the view model
        // is created.
        Convert2PicManager.getInstance().init(mContext.getApplicationContext());
        Convert2PicPreviewVM vm = new Convert2PicPreviewVM(getActivity());
        getBinding().setViewModel(vm);
        vm.setCallback(new ModelActionListener() {
            @Override
            public void onModelToggled() {
                // Opening the theme list closes the card panel first, so these toggles keep at
                // most one panel open.
                if (mShowCard) {
                    Convert2PicPreviewFragment.this.hideCard();
                }
                if (mShowModel) {
                    Convert2PicPreviewFragment.this.hideModel();
                } else {
                    Convert2PicPreviewFragment.this.showModel();
                }
            }

            @Override
            public void onOutputClicked() {
                Convert2PicOutputBinding contentBinding =
                        DataBindingUtil.inflate(getLayoutInflater(),
                                R.layout.pdf_convert_pic_output_pop_window, null, false);
                bindOutputPopup(contentBinding);

                PopupBuilder.Builder builder = new PopupBuilder.Builder(mContext);
                builder.setContentView(contentBinding.getRoot());
                builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                PopupBuilder pop = builder.build();
                //展示弹框，覆盖整个区域
                pop.showAsDropDown(getBinding().popupAnchor, 0, 0);
                mPageConfigPop = pop;
                //弹框收起模板和卡片
                Convert2PicPreviewFragment.this.hideModel();
                Convert2PicPreviewFragment.this.hideCard();
            }

            @Override
            public void onCardToggled() {
                // Same rule as onModelToggled, mirrored: opening the card panel closes the theme
                // list.
                if (mShowModel) {
                    Convert2PicPreviewFragment.this.hideModel();
                }
                if (mShowCard) {
                    Convert2PicPreviewFragment.this.hideCard();
                } else {
                    Convert2PicPreviewFragment.this.showCard();
                }
            }
        });

        mPageEnableCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Only an ObservableBoolean source is handled; propertyId is not checked.
                if (observable instanceof ObservableBoolean) {
                    boolean enable = ((ObservableBoolean) observable).get();
                    // The params always mirror the switch, which is what setPreviewEnabled
                    // compares against.
                    Convert2PicManager.getInstance().getParams().setEnabled(enable);
                    if (enable) {
                        // The counts are checked so re-enabling never adds a second copy of the
                        // header or footer attached in setupRecycler.
                        if (getBinding().previewRecycler.getHeaderViewCount() == 0) {
                            getBinding().previewRecycler.addHeaderView(mHeaderBinding.getRoot());
                        }
                        if (getBinding().previewRecycler.getFooterViewCount() == 0) {
                            getBinding().previewRecycler.addFooterView(mFooterBinding.getRoot());
                        }
                        // 更新recycler的背景色
                        getBinding().previewRecycler.setBackgroundColor(
                                ResourceUtils.getColor(mContext,
                                        ConvertPicThemes.getThemeColors()[ConvertPicThemes.currentThemeIndex]));
                    } else {
                        // Turning preview off removes header and footer, paints the default theme
                        // color instead of the current one and closes both panels.
                        getBinding().previewRecycler.removeHeaderViews();
                        getBinding().previewRecycler.removeFooterViews();

                        // 更新recycler的背景色
                        int theme = ConvertPicThemes.getDefaultThemeIndex();
                        getBinding().previewRecycler.setBackgroundColor(
                                ResourceUtils.getColor(mContext,
                                        ConvertPicThemes.getThemeColors()[theme]));

                        // 关闭卡片和模板列表
                        Convert2PicPreviewFragment.this.hideCard();
                        Convert2PicPreviewFragment.this.hideModel();
                    }
                }
            }
        };
        // Registered before setupRecycler runs, so the set in syncPreviewState already reaches
        // this callback.
        vm.previewEnabled.addOnPropertyChangedCallback(mPageEnableCallback);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any button other than the QR checkbox is treated as the file-name checkbox.
        if (buttonView.getId() == getBinding().qrCodeCheck.getId()) {
            View codCard = getFirstCardView();
            if (isChecked) {
                showFirstCard(codCard);
            } else {
                // INVISIBLE keeps the card's space in the footer, so the footer height stays the
                // same when a card is unchecked.
                codCard.setVisibility(View.INVISIBLE);
                //参数信息
                Convert2PicManager.getInstance().getParams().setOverwrite(false);
            }
        } else {
            View cardLayout = getSecondCardView();
            if (isChecked) {
                showSecondCard(cardLayout);
            } else {
                cardLayout.setVisibility(View.INVISIBLE);
                //参数信息
                Convert2PicManager.getInstance().getParams().setFileNames(null);
            }
        }
    }

    /**
     * 此页面作为子页面存在
     *
     * @param activity activity
     */
    public static void showIn(BaseFragmentActivity activity) {
        // An existing instance in the activity is reused; otherwise one is created through the
        // route path declared on this class.
        Fragment fragment = activity.findFragmentByClass(Convert2PicPreviewFragment.class);
        if (fragment == null) {
            fragment = (Fragment) activity.createPopupDialog(
                    "/pdf/shell/Convert2PicPreviewFragment").navigate();
        }
        activity.replaceFragmentWithAnim(R.id.pdf_shell_content, fragment);
    }

    /**
     * 监听顶部和底部点击事件
     */
    public interface ModelActionListener {
        void onModelToggled();

        void onOutputClicked();

        void onCardToggled();
    }

    /**
     * 输出配置弹框回调
     */
    public interface CardActionListener {
        void onPopupDismissed();

        void onPreviewEnabled();

        void onPreviewDisabled();
    }

    /**
     * Receives the index of the theme picked in the model list, which applyTheme uses for the
     * ConvertPicThemes arrays.
     */
    public interface PageSelectListener {
        void onPageSelected(int dataIndex);
    }

    //======================== begin fragment lifecycle ========================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation and overwrites the page indexes in the manager's params before
        // the preview reads them.
        initPageSelection();
    }
    //======================== end fragment lifecycle ========================

}
