/*
 * Full-screen pager that previews a list of image files passed in the launch intent. Its toolbar
 * can delete the current image, share the images, or send every path to the media scanner.
 * initData builds the toolbar and an empty adapter; initView then fills the adapter and looks up
 * the database record whose source paths and conversion method match the intent extras. A deletion
 * removes the file at once, but the record is updated only in onPause: deletedPaths collects paths
 * until the background update clears them on the main thread. Once the last image is deleted, back
 * goes to the main converter screen.
 */
package cn.norvavio.pdf.picture;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;


import cn.norvavio.pdf.picture.binding.PdfPictureOnlyPreviewLayoutBinding;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.convertItems.ConverterItem;
import cn.norvavio.pdf.share.stat.CenterStatAgent;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.sharing.ShareManager;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.norvavio.pdf.database.ConverterItemDao;

import app.util.task.BackgroundTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
@Route(path = "/picture/preview/PicturePreviewActivity")
public final class PicturePreviewActivity extends BaseActivity {
    private PreviewPagerAdapter previewAdapter;
    private ConverterItem converterItem;
    /**
     * Paths deleted but not yet removed from the database record. Only the main thread changes the
     * list; the background update works on a copy.
     */
    private List<String> deletedPaths = new ArrayList<>();

    @Override
    protected void initView() {
        ArrayList<String> paths = getPreviewPaths();
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        // previewAdapter is created in initData, so initData must run before this.
        previewAdapter.paths = paths;
        previewAdapter.notifyDataSetChanged();

        // When no manager is returned, converterItem stays null, so later deletions are written to
        // no record.
        DatabaseManager databaseManager = DatabaseManager.getInstance(null);
        if (databaseManager != null) {
            databaseManager.requestDatabase(new AsyncLoader(false) {
                @Override
                public Object loadData(DatabaseManager databaseManager) {
                    String method = getConverterMethod();
                    // The record key is the JSON array of the source paths, for example
                    // ["/a.jpg","/b.jpg"], so the same paths in the same order are needed for a
                    // match.
                    String key = new Gson().toJson(getConverterPaths());

                    // Assigned on the loader's thread; it stays null when no record matches.
                    converterItem = databaseManager.getConverterItemDao().queryBuilder()
                        .where(ConverterItemDao.Properties.SrcFilePath.eq(key))
                        .where(ConverterItemDao.Properties.Method.eq(method)).unique();
                    return null;
                }
            });
        }
    }

    private String getConverterMethod() {
        return getIntent().getStringExtra("_converter_method");
    }

    private ArrayList<String> getConverterPaths() {
        return getIntent().getStringArrayListExtra("_converter_path");
    }

    private ArrayList<String> getPreviewPaths() {
        return getIntent().getStringArrayListExtra("_paths");
    }

    @Override
    protected void initData() {
        final PdfPictureOnlyPreviewLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.pdf_picture_only_preview_layout);
        binding.toolbar.setLeftButtonClickEnabled(true);
        binding.toolbar.setOnLeftButtonClickListener(new KSToolbar.LeftButtonClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.toolbar.setOnRightButtonOneClickListener(new KSToolbar.RightButtonOneClickListener() {
            @Override
            public void onClick(View view) {
                CenterStatAgent.getInstance().logPreviewClick(65);

                // The page being shown picks the path to delete.
                int position = binding.viewPager.getCurrentItem();
                String path = previewAdapter.paths.get(position);
                if (!TextUtils.isEmpty(path)) {
                    deletedPaths.add(path);
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    // Asks the media scanner to rescan the path so the gallery reflects the
                    // deletion.
                    Uri data = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
                    sendBroadcast(intent);

                    // remove(Object) drops only the first equal entry; a duplicate path would
                    // stay.
                    previewAdapter.paths.remove(path);
                    // With no images left, onBackPressed routes to the main converter screen.
                    if (previewAdapter.paths.isEmpty()) {
                        onBackPressed();
                    } else {
                        // Because getItemPosition returns POSITION_NONE, this rebuilds every page
                        // instead of keeping pages tied to old positions.
                        previewAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        binding.toolbar.setOnRightButtonTwoClickListener(new KSToolbar.RightButtonTwoClickListener() {
            @Override
            public void onClick(View view) {
                // 分享
                CenterStatAgent.getInstance().logPreviewClick(66);

                ArrayList<String> paths = getPreviewPaths();
                ShareManager.Builder builder = new ShareManager.Builder(view.getContext());
                // An empty list matches neither branch, so the dialog is built with only the mime
                // type and chooser flag set.
                if (paths == null) {
                    return;
                } else if (paths.size() == 1) {
                    builder.addFile(new File(paths.get(0)));
                } else if (paths.size() > 1) {
                    List<File> files = new ArrayList<>(paths.size());
                    for (String path : paths) {
                        files.add(new File(path));
                    }
                    builder.setFiles(files);
                }
                builder.setMimeType("image/*");
                builder.setChooser(false);
                builder.build().showDialog("share_share");
            }
        });
        binding.toolbar.setOnRightButtonThreeClickListener(new KSToolbar.RightButtonThreeClickListener() {
            @Override
            public void onClick(View view) {
                // 保存到相册
                CenterStatAgent.getInstance().logPreviewClick(67);
                BackgroundTask.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> paths = getPreviewPaths();
                        // Saving here means sending each existing path to the media scanner; no
                        // file is copied.
                        if (paths != null && !paths.isEmpty()) {
                            for (String path : paths) {
                                Uri data = Uri.fromFile(new File(path));
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
                                sendBroadcast(intent);
                            }
                        }
                        // The toast is posted back to the main thread once every broadcast has
                        // been sent.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(PicturePreviewActivity.this, R.string.pdf_picture_preview_save_finish);
                            }
                        });
                    }
                });
            }
        });
        // The adapter starts with no paths, so it shows nothing until initView sets them.
        binding.viewPager.setAdapter(previewAdapter = new PreviewPagerAdapter(this));
        // Up to three pages on each side of the current one stay built.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onBackPressed() {
        // Empty only after every image has been deleted.
        if (previewAdapter.paths.isEmpty()) {
            ARouter.getInstance()
                .build("/converter/main/mainActivity")
                .withTransition(R.anim.push_right_in, R.anim.push_right_out)
                .navigation(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending deletions are written whenever the screen leaves the foreground.
        applyDeletions();
    }

    private void applyDeletions() {
        if (deletedPaths.isEmpty()) {
            return;
        }

        // The snapshot lets the background update work on a fixed list while deletedPaths can
        // still grow on the main thread.
        final List<String> removed = new ArrayList<>(deletedPaths);
        DatabaseManager databaseManager = DatabaseManager.getInstance(null);
        databaseManager.requestDatabase(new AsyncLoader(false) {
            @Override
            public Object loadData(DatabaseManager databaseManager) {
                // 同步数据库
                if (converterItem != null) {
                    // removeAll drops every occurrence of each removed path; for example targets
                    // [a, b, c] with removed [b] become [a, c].
                    ArrayList<String> paths = converterItem.getTargetFilePaths();
                    paths.removeAll(removed);
                    // Copied into an array because setTargetFilePaths takes a String[].
                    String[] targets = new String[paths.size()];
                    for (int p = 0; p < targets.length; p++) {
                        targets[p] = paths.get(p);
                    }
                    converterItem.setTargetFilePaths(targets);
                    databaseManager.getConverterItemDao().updateInTx(converterItem);
                    // Only the synced paths are cleared, so paths deleted during the update stay
                    // pending until the next onPause.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            deletedPaths.removeAll(removed);
                        }
                    });
                }
                // With no record, nothing is synced and deletedPaths keeps its entries.
                return null;
            }
        });
    }

    class PreviewPagerAdapter extends PagerAdapter {
        private final Context context;
        /**
         * Set by initView; while it is null the count is 0.
         */
        private ArrayList<String> paths;

        public PreviewPagerAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
            // SubsamplingScaleImageView decodes large images in tiles, so full-resolution files
            // can be paged without decoding them whole.
            imageView.setImage(ImageSource.uri(Uri.fromFile(new File(paths.get(position)))));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Forces every page to be recreated after notifyDataSetChanged, because pages are tied
            // only to their position and a removal shifts every later path.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
