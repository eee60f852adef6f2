/*
 * Lets the user pick pictures from the device gallery in a four-column grid and pass them on for
 * saving. An AllPictureLoader, started through the LoaderManager in onCreate, delivers LocalImage
 * lists to the adapter. Reaching the end of the grid asks the loader for more, and choosing a
 * folder in the popup changes its bucket. Taps go through a SelectionModel, whose callbacks update
 * the confirm button's label and look. Confirming pushes the selected images into
 * ImageListManager, then either returns to the save screen or opens it.
 */
package cn.norvavio.pdf.picture.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.util.AppLog;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.data.AllPictureLoader;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.data.LocalImage;
import cn.norvavio.pdf.picture.binding.AllPictureBinding;
import cn.norvavio.pdf.picture.imageproc.FolderEntry;
import cn.norvavio.pdf.picture.imageproc.ImageListManager;
import cn.norvavio.pdf.picture.statistics.PictureReporter;
import cn.norvavio.pdf.picture.ui.AllPictureAdapter;
import cn.norvavio.pdf.picture.ui.PictureFolderPopup;
import cn.norvavio.pdf.picture.widgets.SelectionModel;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.widgets.recycler.GridSpacingItemDecoration;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(
        path = "/picture/AllPictureFragment"
)
public class AllPictureFragment extends BaseScannerFragment<AllPictureBinding> implements View.OnClickListener, LoaderManager.LoaderCallbacks<List<LocalImage>>, SelectionModel.SelectionListener {
    public static final String TAG4 = AllPictureFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private SelectionModel selector;
    private AllPictureAdapter adapter;
    private AllPictureLoader loader;
    /**
     * Runs on every scroll event, so more data can be requested several times while the end of the
     * grid stays in view.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int childCount = recyclerView.getChildCount();
            // Reads the fragment's layoutManager field, which initViews sets before setupViews
            // adds this listener.
            int lastIndex = AllPictureFragment.this.layoutManager.findLastVisibleItemPosition();
            int totalCount = recyclerView.getLayoutManager().getItemCount();
            AppLog.error3("@@@", "lastIndex : " + lastIndex + "; totalCount : " + totalCount);
            // load the next page once the last item is shown
            if (lastIndex == totalCount - 1) {
                AllPictureFragment.this.loadMore();
            }

        }
    };
    private GridLayoutManager layoutManager;
    private PictureFolderPopup albumPopup;
    /**
     * A folder choice reaches the grid by changing the loader's bucket id. The title is set at
     * once, and onLoadFinished later sets it again from the loader's current album. Both null
     * checks make a late popup callback do nothing instead of failing.
     */
    private PictureFolderPopup.OnFolderSelectedListener albumSelectListener = new PictureFolderPopup.OnFolderSelectedListener() {
        @Override
        public void onItemSelected(FolderEntry.FolderInfo folder) {
            if (AllPictureFragment.this.loader != null) {
                AllPictureFragment.this.loader.setBucketId(folder.bucketId);
            }

            if (AllPictureFragment.this.getBinding() != null) {
                AllPictureFragment.this.getBinding().titleText.setText(folder.name);
            }

        }
    };

    /**
     * Does nothing until onCreate has stored the loader.
     */
    private void loadMore() {
        if (this.loader != null) {
            AppLog.error3("@@@", "doFeedMore");
            this.loader.loadMore();
        }

    }

    /**
     * Must run after initViews, because it uses the recyclerView, adapter and selector created
     * there. Registering as the selection listener is what routes onSelectionStateChanged and
     * onItemToggled to this fragment.
     */
    private void setupViews() {
        this.getBinding().titleText.setOnClickListener(this);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);
        this.selector.setListener(this);
    }

    /**
     * The selection model is built before the adapter because the adapter takes it. The grid and
     * the spacing decoration share the column count of 4, and the same margin resource fills both
     * spacing arguments.
     */
    private void initViews() {
        this.selector = new SelectionModel(this.getContext());
        this.recyclerView = this.getBinding().recyclerView;
        this.adapter = new AllPictureAdapter(this.getActivity(), this.selector);
        this.layoutManager = new GridLayoutManager(this.getContext(), 4);
        int itemMargins = this.getResources().getDimensionPixelOffset(R.dimen.pdf_picture_all_picture_recycleview_margin);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, itemMargins, itemMargins);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(decoration);
        this.albumPopup = new PictureFolderPopup(this.getContext(), this.getBinding().getRoot(), this.albumSelectListener);
    }

    /**
     * The popup lists the loader's folders, so without a loader a title tap does nothing. A tap
     * while the popup is open closes it. The tracking event is recorded either way.
     */
    private void toggleAlbumPopup() {
        PictureReporter.track(35);
        if (this.loader != null) {
            if (this.albumPopup.isShowing()) {
                this.albumPopup.dismiss();
            } else {
                this.albumPopup.show(this.loader.getFolders());
            }
        }

    }

    /**
     * Needs arguments to be set. 'fragment_tag' names the screen that opened this one; it is read
     * and then cleared so a later confirm does not reuse it. Images are added to ImageListManager
     * before navigating. When the caller was SavePictureFragment the user goes back to it;
     * otherwise one is opened with no arguments.
     */
    private void confirmSelection() {
        List<EditedImage> datas = this.selector.getSelectedItems();
        PictureReporter.track(34);
        PictureReporter.trackAction(36, String.valueOf(datas.size()));
        Bundle args = this.getArguments();
        String formTag = args.getString("fragment_tag");
        args.putString("fragment_tag", null);
        ImageListManager.getInstance().addImages(datas);
        if (SavePictureFragment.class.getSimpleName().equals(formTag)) {
            this.getActivity().onBackPressed();
        } else {
            this.openFragment(SavePictureFragment.class, "/picture/SavePictureFragment", null);
        }

    }

    /**
     * The quantity string chooses its form by the selected count and fills the count in; for
     * example, 3 selected picks the plural form with 3.
     */
    private void updateConfirmButton() {
        int count = this.selector.getSelectedCount();
        String confirmText = this.getResources().getQuantityString(R.plurals.pdf_picture_all_picture_confirm_text, count, new Object[]{count});
        AllPictureBinding binding = this.getBinding();
        binding.confirmButton.setText(confirmText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_all_picture_main_layout;
    }

    @Override
    protected String getDialogMessage() {
        return this.getResources().getString(R.string.pdf_picture_allpicture_dialog_message);
    }

    @Override
    protected View getTopBarView() {
        return this.getBinding().backButton;
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected View getBottomBarView() {
        return this.getBinding().confirmButton;
    }

    @Override
    protected View getContentView() {
        return this.getBinding().getRoot();
    }

    /**
     * Any selected item makes the base class show its save-or-leave dialog.
     */
    @Override
    protected boolean hasPendingChanges() {
        return this.selector.getSelectedItems().size() > 0;
    }

    /**
     * Only titleText is given this listener in setupViews. backButton and confirmButton get the
     * base class's bar listener in its onViewCreated.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.top_bar_all_picture) {
            this.toggleAlbumPopup();
        } else if (viewId == R.id.top_bar_back) {
            this.getActivity().onBackPressed();
        } else if (viewId == R.id.top_bar_confim) {
            this.confirmSelection();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLoader returns the LoaderManager's existing loader with id 0, or calls
        // onCreateLoader to make one. The result is kept so that scrolling and the folder popup
        // can drive it.
        this.loader = (AllPictureLoader) this.getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsReporter.getInstance().logScreen(this.getActivity(), 22350);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = this.getArguments();
        String formTag = args.getString("fragment_tag");
        this.initViews();
        this.setupViews();
    }

    /**
     * State 0 enables the confirm button at full opacity and shows the count. State 1 dims it to
     * 60%, makes it unclickable and shows the plain confirm text. Any other value changes nothing.
     */
    @Override
    public void onSelectionStateChanged(int state) {
        TextView confirmButton = this.getBinding().confirmButton;
        switch(state) {
            case 0:
                confirmButton.setTextColor(this.getResources().getColor(R.color.pdf_picture_blue));
                confirmButton.setClickable(true);
                confirmButton.setAlpha(1.0F);
                this.updateConfirmButton();
                break;
            case 1:
                confirmButton.setText(this.getResources().getText(R.string.pdf_picture_confirm_text));
                confirmButton.setAlpha(0.6F);
                confirmButton.setClickable(false);
        }

    }

    /**
     * The confirm button reaches here through the base class's bar listener with 2, as does the
     * dialog's save button. A different tracking code is recorded for each choice.
     */
    @Override
    public void onExitChoice(int which) {
        boolean confirmed = which == 2;
        PictureReporter.track(confirmed ? 34 : 33);
        if (confirmed) {
            this.confirmSelection();
        }

    }

    /**
     * Reuses the field when it is already set, so one fragment instance makes a single
     * AllPictureLoader. The id and args are ignored.
     */
    @Override
    public Loader<List<LocalImage>> onCreateLoader(int id, Bundle args) {
        if (this.loader == null) {
            this.loader = new AllPictureLoader(this.getContext());
        }

        return this.loader;
    }

    @Override
    public void onLoadFinished(Loader<List<LocalImage>> loader, List<LocalImage> data) {
        if (data != null) {
            AppLog.error3(TAG4, "data size : " + data.size());
            this.adapter.setData(data);
            this.getBinding().titleText.setText(this.loader.getCurrentAlbum().getBucketName());
        }

    }

    @Override
    public void onLoaderReset(Loader<List<LocalImage>> loader) {
    }

    /**
     * Keeps the count on the confirm label in step with each selection change.
     */
    @Override
    public void onItemToggled(EditedImage item) {
        this.updateConfirmButton();
    }
}
