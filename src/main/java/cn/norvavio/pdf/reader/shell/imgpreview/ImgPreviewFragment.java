/*
 * Image preview shown as a shell fragment. setupView reads one image path from the
 * EXTRA_IMAGE_PATHS argument, decodes it on a background task and posts the bitmap to the main
 * thread for the photo view. A long press opens ImgPreviewDialog for the same path, and a tap on
 * or outside the photo triggers back navigation. detachBars undoes this: it removes listeners,
 * cancels a pending decode held in loadTask and drops a queued display runnable held in
 * refreshTask.
 */
package cn.norvavio.pdf.reader.shell.imgpreview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import app.util.AppLog;
import app.util.SizeFormatter;
import app.util.StreamUtils;
import app.util.task.BackgroundTask;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.PdfImgPreviewFragmentBinding;
import cn.norvavio.pdf.share.util.BitmapUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.ui.widgets.view.listener.OnOutsidePhotoTapListener;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.Future;

/**
 * PictureMenuController passes this route path to createPopupDialog to build the fragment.
 */
@Route(path = "/pdf/shell/ImgPreviewFragment")
public class ImgPreviewFragment extends ShellFragment<PdfImgPreviewFragmentBinding>{

    /**
     * Argument key whose value is a single image file path, read by loadFromArguments.
     */
    public static String EXTRA_IMAGE_PATHS = "cn.norvavio.pdf_extra_image_paths";

    //用于解析图片文件的
    private Future loadTask = null;
    //用于加载图片的
    private Runnable refreshTask = null;

    //当前长按的图片
    private String currentPath = null;


    @Override
    protected int getLayoutId() {
        return R.layout.pdf_img_preview_fragment;
    }

    @Override
    public void detachBars() {

        // Avoid leaking the view
        unbindListeners();
        // These two calls cancel the decode task and remove the pending main-thread post, so a
        // decode that finishes later does not reach the photo view after detach.
        addLayoutListener();
        removeLayoutListener();
    }

    @Override
    public void setupView(View view)
    {
        loadFromArguments();
        bindListeners();
    }

    private void addLayoutListener() {

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = null;
    }

    private void removeLayoutListener() {
        if (refreshTask != null) {
            MainThreadHandler.getInstance().removeCallback(refreshTask);
        }
        refreshTask = null;
    }

    private void loadFromArguments() {
        // PictureMenuController fills this argument before showing the fragment. A missing key
        // yields null, which loadImage logs and ignores.
        loadImage(getArguments().getString(ImgPreviewFragment.EXTRA_IMAGE_PATHS));
    }

    private void bindListeners() {
        binding.photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // currentPath is the last non-empty path given to loadImage, so the dialog acts on
                // the image being shown.
                ImgPreviewDialog dialog = new ImgPreviewDialog(getActivity(), currentPath);
                dialog.show();

                return true;
            }
        });
        binding.photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {

                // isDetached stops a tap that arrives after the fragment has left its activity,
                // when getActivity() would return null.
                if (isDetached()) {
                    AppLog.error("ImgPreviewFragment", "onOutsidePhotoTap: has already detach view, just ignore");
                    return;
                }

                getActivity().onBackPressed();
            }
        });
        binding.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDetached()) {
                    AppLog.error("ImgPreviewFragment", "setOnClickListener: has already detach view, just ignore");
                    return;
                }
                getActivity().onBackPressed();
            }
        });
    }


    //Call on detach
    private void unbindListeners() {

        if (binding.photoView != null) {
            binding.photoView.setOnLongClickListener(null);
            binding.photoView.setOnOutsidePhotoTapListener(null);
        }
    }

    /**
     * 解码Bitmap
     *
     * @param imgPath img file path
     * @return Bitmap
     */
    private Bitmap decodeBitmap(String imgPath) {

        if (imgPath != null && !SizeFormatter.isEmpty(imgPath)) {
            File imgFile = new File(imgPath); // 获得图片文件
            if (!imgFile.exists()) // 若该文件不存在，直接返回null
            {
                AppLog.error("ImgPreviewFragment", "Ignore, loadImg imgFile is not exists");
                return null;
            }

            Bitmap bmp = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(imgFile);
                // Decoding options come from BitmapUtils, given the open stream and the context.
                // decodeStream returns null for data it cannot decode, which loadImage's task
                // logs. The finally block closes the stream whether or not decoding succeeds.
                bmp = BitmapFactory.decodeStream(inputStream, null, BitmapUtils.getBitmapOptions(inputStream, getContext()));
            } catch (FileNotFoundException e) {
                AppLog.error("ImgPreviewFragment","getImgPreviewFromFile decode bitmap failed",e);
            } finally {
                StreamUtils.closeQuietly(inputStream);
            }

            return bmp;
        }
        AppLog.error("ImgPreviewFragment", "Ignore, loadImg imgPath = " + imgPath);

        return null;
    }

    /**
     * 刷新页面图像
     *
     * @param imgPath
     */
    private void loadImage(final String imgPath) {
        // A null or empty path starts no task and leaves currentPath at its previous value.
        if (imgPath != null && !SizeFormatter.isEmpty(imgPath)) {
            currentPath = imgPath;
            // The Future is kept so detachBars can cancel the decode. Both decoding and the null
            // check run off the main thread.
            loadTask = BackgroundTask.submit(new Runnable() {
                @Override
                public void run() {

                    Bitmap bitMap = decodeBitmap(imgPath);

                    if (bitMap != null) {
                        showBitmap(bitMap);
                    }else {
                        AppLog.error("ImgPreviewFragment", " bit map is null");
                    }

                }
            });
        } else {
            AppLog.error("ImgPreviewFragment", "Ignore, loadImg imgPath = " + imgPath);
        }

    }

    private void showBitmap(final Bitmap bitMap){

        AppLog.debug("ImgPreviewFragment", "onRefresh");
        // drop any pending refresh
        removeLayoutListener();
        // set the bitmap
        refreshTask = new Runnable() {
            @Override
            public void run() {
                binding.photoView.setImageBitmap(bitMap);
            }
        };
        // Only the latest runnable is tracked, so detachBars can remove it if the fragment
        // detaches before the main thread runs it.
        MainThreadHandler.getInstance().post(refreshTask);
    }
    }
