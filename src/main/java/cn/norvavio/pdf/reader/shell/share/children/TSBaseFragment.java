/*
 * Base for the themed share cards: it binds a TSViewModel built from the "_share" argument, makes
 * a QR code, keeps the card at a minimum height and renders the card into a PNG file. Subclasses
 * supply the scroll view, the content view and the watched text view, and may react when the card
 * is shorter than the minimum. shareAsImage posts the work to the main thread: captureBitmap draws
 * the scroll view into shareBitmap, the bitmap is written to a fixed cache file, and the path, or
 * null, is posted to the callback. A progress view taken from ProgressCache is shown and hidden
 * around this work.
 */
package cn.norvavio.pdf.reader.shell.share.children;

import android.app.Application;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppLog;
import app.util.FileUtils;
import app.util.task.BackgroundTask;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.TSBaseBinding;
import cn.norvavio.pdf.reader.databinding.TextShareBlueBinding;
import cn.norvavio.pdf.reader.databinding.TextShareDefaultBinding;
import cn.norvavio.pdf.reader.databinding.TextShareYellowBinding;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.viewer.common.progress.popup.CircleProgressView;
import cn.norvavio.pdf.viewer.common.progress.popup.ProgressCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public abstract class TSBaseFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    /**
     * PNG is used for the file and for the first compression pass in captureBitmap.
     */
    private final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * Filled by captureBitmap, recycled after each share attempt and again in onDestroy if still
     * live.
     */
    private Bitmap shareBitmap = null;
    /**
     * Fetched once from the cache; it can stay null, and then no progress is shown.
     */
    private CircleProgressView imageRenderer;
    /**
     * Set in onDataLoaded; onDestroy uses it to release the QR code.
     */
    protected TSViewModel viewModel;

    /**
     * Receives the written file path, or null when capturing or writing failed.
     */
    public interface ShareCallback {
        void onBitmapSaved(String path);
    }

    public abstract ScrollView getScrollView();

    public abstract View getContentView();

    public abstract TextView getTextView();

    /**
     * Hook with an empty default; shortfall is the number of pixels the card lacks to reach
     * getMinContentHeight.
     */
    protected void onHeightShortfall(int shortfall) {

    }

    protected int getMinContentHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.pdf_text_share_content_min_height);
    }

    private void acquireRenderer() {
        if (imageRenderer == null) {
            // progress view shown while the share image is generated
            imageRenderer = (CircleProgressView) ProgressCache.getInstance().get(12);
        }
        if (imageRenderer == null) {
            return;
        }
        // Showing is posted to the main thread handler instead of called directly.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                imageRenderer.showIfHidden();
            }
        });
    }

    private void releaseRenderer() {
        if (imageRenderer != null) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    imageRenderer.hide();
                }
            });
        }
    }

    /**
     * Recycles a bitmap left over from an unfinished share and releases the QR code held by the
     * view model.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        releaseRenderer();
        viewModel.releaseQrCode();
    }

    /**
     * The listener removes itself on the first text change, so the height check runs once per text
     * view.
     */
    private void addTextWatcher() {
        final TextView textView = getTextView();
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    textView.removeTextChangedListener(this);

                    View contentView = getContentView();
                    if (contentView != null) {
                        // Both measure specs 0 mean UNSPECIFIED, so the measured height is the
                        // content's natural height; with a minimum of 600 and a natural height of
                        // 450, onHeightShortfall gets 150.
                        contentView.measure(0, 0);
                        int minHeight = getMinContentHeight();
                        int preferredHeight = contentView.getMeasuredHeight();
                        // The minimum is set in every case, so a card never lays out shorter than
                        // it.
                        contentView.setMinimumHeight(minHeight);
                        if (preferredHeight < minHeight) {
                            onHeightShortfall(minHeight - preferredHeight);
                        }
                        // The parent is laid out again so the new minimum and any padding change
                        // take effect.
                        contentView.getParent().requestLayout();
                    }
                }
            });
        }
    }

    @Override
    protected void onDataLoaded(View emptyView, Bundle arguments, Object data) {
        // The watcher is put in place before the view model is bound to the layout.
        addTextWatcher();

        Application application = requireActivity().getApplication();
        Bundle bundle = getArguments();
        // Throws when the fragment has no arguments; the "_share" string becomes the card's text
        // source.
        ObjectUtils.requireNonNull(bundle, "Arguments is null");
        viewModel = new TSViewModel(application, bundle.getString("_share"));
        // QR code color: black for every layout but the TSBaseBinding one, which gets its own
        // color.
        int dataColor = Color.BLACK;
        if (getBinding() instanceof TextShareDefaultBinding) {
            ((TextShareDefaultBinding) getBinding()).setViewModel(viewModel);
        } else if (getBinding() instanceof TextShareYellowBinding) {
            ((TextShareYellowBinding) getBinding()).setViewModel(viewModel);
        } else if (getBinding() instanceof TSBaseBinding) {
            ((TSBaseBinding) getBinding()).setViewModel(viewModel);
            dataColor = getResources().getColor(R.color.pdf_text_share_black_qr_color);
        } else if (getBinding() instanceof TextShareBlueBinding) {
            ((TextShareBlueBinding) getBinding()).setViewModel(viewModel);
        }
        View view = emptyView;
        // QR code sized by a dimension resource and drawn in dataColor.
        viewModel.createQrCode(view.getContext(), view.getResources().getDimensionPixelSize(R.dimen.pdf_text_share_qr_size), dataColor);
        view.setClickable(true);
    }

    public void shareAsImage(final ShareCallback callback) {
        ScrollView content = getScrollView();
        // Throws when the subclass gives no scroll view.
        ObjectUtils.requireNonNull(content, "Content can't be null");
        final ScrollView scrollView = content;
        // The capture and the file write run on the main thread, where the views may be drawn;
        // the result is posted back through the callback.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                scrollView.setDrawingCacheEnabled(true);
                String path = null;
                try {
                    // Always the same name in the cache directory, so each share overwrites the
                    // previous image.
                    File shareFile = new File(FileUtils.getCacheDirectory(scrollView.getContext()).getAbsolutePath()
                            + "/wps_pdf_share_file.png");
                    FileUtils.createFileIfAbsent(shareFile.getAbsolutePath(), true);
                    if (!shareFile.exists()) {
                        AppLog.warn("TextShareFragment", "Create " + shareFile.getAbsolutePath() + " fail!!!");
                        // Returning inside try still runs finally, so the callback gets null.
                        return;
                    }

                    String filePath = shareFile.getAbsolutePath();
                    AppLog.debug("TextShareFragment", "Share path: " + filePath);

                    acquireRenderer();
                    // The result lands in shareBitmap; the first try uses ARGB_8888 without
                    // compression and allows two retries.
                    captureBitmap(scrollView, Bitmap.Config.ARGB_8888, false, 2);
                    if (shareBitmap == null) {
                        AppLog.warn("TextShareFragment", "Get bitmap fail!!!");
                        return;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                    // PNG is lossless, so the quality value is ignored here.
                    shareBitmap.compress(compressFormat, 100, fileOutputStream);
                    fileOutputStream.close();
                    // only a completely written file is passed to the callback
                    path = filePath;
                } catch (Exception e) {
                    AppLog.error("TextShareFragment", "Exception", e);
                } finally {
                    final String shareFilePath = path;
                    if (callback != null) {
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onBitmapSaved(shareFilePath);
                            }
                        });
                    }
                    // Safe to recycle right after the callback is posted because the image already
                    // lives in the file; each share draws a new bitmap.
                    if (shareBitmap != null && !shareBitmap.isRecycled()) {
                        shareBitmap.recycle();
                    }
                    releaseRenderer();
                }
            }
        });
    }

    /**
     * Draws the whole content of the scroll view into a bitmap, retrying with
     * compression while retries are left when memory runs out.
     */
    private Bitmap captureBitmap(ScrollView scrollView, Bitmap.Config sizeLimit, boolean compress, int retry) {
        // Ends the retry chain: starting from 2, an ARGB_8888 failure retries with ARGB_4444 at 1,
        // then RGB_565 at 0, and a further failure calls with -1 and returns null.
        if (retry < 0) {
            return null;
        }

        try {
            int h = 0;
            Bitmap bitmap;
            // Child heights are summed because the drawn height must include the content outside
            // the visible scroll area.
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
            }
            // The height is the sum of all children, so content scrolled out of view is also
            // drawn; the config is the one given in sizeLimit.
            shareBitmap = Bitmap.createBitmap(scrollView.getWidth(), h, sizeLimit);
            scrollView.draw(new Canvas(shareBitmap));

            // Compression is only used on retries after an out-of-memory error.
            if (compress) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                shareBitmap.compress(compressFormat, 100, out);
                int quality = 100;

                // Quality drops by 10 until the JPEG is at most 100 KB or quality 0 was tried; for
                // example 150 KB at quality 100 leads to another try at 90.
                while ((out.toByteArray().length / 1024) > 100 && quality >= 0) {
                    out.reset();
                    shareBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    quality = quality - 10;
                }

                // Decoding the final bytes replaces shareBitmap with the smaller image; when the
                // first PNG is already 100 KB or less, the loop is skipped and the PNG bytes are
                // decoded.
                ByteArrayInputStream isBm = new ByteArrayInputStream(out.toByteArray());
                bitmap = BitmapFactory.decodeStream(isBm, null, null);
                shareBitmap = bitmap;
            }

        } catch (OutOfMemoryError e) {
            AppLog.error("TextShareFragment", "Error", e);
            // Each failure steps down to a config with fewer bytes per pixel, in the order the
            // branches list.
            Bitmap.Config rType = null;
            if (sizeLimit.equals(Bitmap.Config.ARGB_8888)) {
                rType = Bitmap.Config.ARGB_4444;
            } else if (sizeLimit.equals(Bitmap.Config.ARGB_4444)) {
                rType = Bitmap.Config.RGB_565;
            } else if (sizeLimit.equals(Bitmap.Config.RGB_565)) {
                rType = Bitmap.Config.ALPHA_8;
            }
            return captureBitmap(scrollView, rType, true, retry - 1);
        }
        return shareBitmap;
    }
}
