/*
 * Decodes images into Bitmaps from files or streams through one lazily created instance.
 * decodeFile opens the file and passes the stream to decodeSampled, which builds sampling options
 * from BitmapOptionsFactory only when both requested sizes are positive. Otherwise it decodes at
 * full size. Sampled decodes are made mutable and offered a reusable bitmap from ImageLoader to
 * decode into.
 */
package cn.norvavio.pdf.share.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.norvavio.pdf.share.image.core.ImageLoader;
import cn.norvavio.pdf.share.image.options.BitmapOptionsFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {
	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile BitmapDecoder instance = null;

	private BitmapDecoder() {
	}

	public static BitmapDecoder getInstance() {
		if (instance == null) {
			synchronized (BitmapDecoder.class) {
				if (instance == null) {
					instance = new BitmapDecoder();
				}
			}
		}
		return instance;
	}

	/**
	 * Yields null when decoding fails or throws; exceptions are logged, not rethrown.
	 */
	private Bitmap decodeWithOptions(InputStream in, BitmapFactory.Options options) {
		this.attachReusableBitmap(options);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			ImageLoaderLog.error("BitmapDecoder",
					"decodeBitmapWithOption: error ", e);
		}
		return bitmap;
	}

	private void attachReusableBitmap(BitmapFactory.Options options) {
		// BitmapFactory only reuses a mutable inBitmap, so inMutable is set before asking
		// ImageLoader for a candidate.
		options.inMutable = true;
		Bitmap reuseBitmap = ImageLoader.getInstance().getReuseBitmap(
				options);
		if (reuseBitmap != null) {
			options.inBitmap = reuseBitmap;
		}
	}

	public Bitmap decodeStream(InputStream in) {
		return BitmapFactory.decodeStream(in, null, null);
	}

	public final Bitmap decodeFile(File source, int reqWidth, int reqHeight) {
		FileInputStream in = null;
		try {
			// The stream opened here is closed once decoding finishes.
			in = new FileInputStream(source);
			return decodeSampled(in, reqWidth, reqHeight);
		} catch (FileNotFoundException e) {
			ImageLoaderLog.error("BitmapDecoder",
					"decodeBitmap FileNotFoundException", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		// Reached only after FileNotFoundException, since a successful open returns from inside
		// the try.
		return null;
	}

	public final Bitmap decodeSampled(InputStream in, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		// A zero or negative size in either dimension, e.g. 0x300, skips sampling.
		if (reqWidth > 0 && reqHeight > 0) {
			BitmapFactory.Options options = new BitmapOptionsFactory(reqWidth,
					reqHeight).create(in);
			bitmap = decodeWithOptions(in, options);
		} else {
			bitmap = decodeStream(in);
		}
		return bitmap;
	}
}
