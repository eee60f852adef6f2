/*
 * Holds six process-wide pools for reused rendering objects: rects, matrices, canvases, pages,
 * renders and rasters. Each pool is built from an anonymous ObjectFactory with capacity 16.
 * acquire takes an idle object or makes a new one. release runs the factory's reset hook before
 * storing the object, so the next caller gets a cleared object. clearAll drains every pool;
 * objects still held by callers are unaffected.
 */
package cn.norvavio.moffice.pdf.core.pool;

import android.graphics.Matrix;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.shared.ResettableCanvas;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPageRaster;
import cn.norvavio.moffice.pdf.core.std.PDFPageRender;

public class PdfPools {

	public static final ObjectPool<Rect> rectPool = new ObjectPool<Rect>(new ObjectFactory<Rect>() {
		@Override
		public Rect create() {
			return new Rect();
		}

		@Override
		public void reset(Rect rect) {
			// setEmpty zeroes all four edges.
			rect.setEmpty();
		}

		@Override
		public int getCapacity() {
			// Limits how many idle objects are kept, not how many are created; a release while 16
			// are idle drops the object.
			return 16;
		}
	});

	public static final ObjectPool<Matrix> matrixPool = new ObjectPool<Matrix>(new ObjectFactory<Matrix>() {
		@Override
		public Matrix create() {
			return new Matrix();
		}

		@Override
		public void reset(Matrix matrix) {
			// Matrix.reset restores the identity matrix.
			matrix.reset();
		}

		@Override
		public int getCapacity() {
			return 16;
		}
	});

	public static final ObjectPool<ResettableCanvas> sharedPool = new ObjectPool<ResettableCanvas>(new ObjectFactory<ResettableCanvas>() {
		@Override
		public ResettableCanvas create() {
			return new ResettableCanvas();
		}

		@Override
		public void reset(ResettableCanvas socket) {
			socket.reset();
		}

		@Override
		public int getCapacity() {
			return 16;
		}
	});

	public static final ObjectPool<PDFPage> pagePool = new ObjectPool<PDFPage>( new ObjectFactory<PDFPage>() {
		@Override
		public void reset(PDFPage page) {
			page.reset();
		}

		@Override
		public PDFPage create() {
			return new PDFPage();
		}

		@Override
		public int getCapacity() {
			return 16;
		}
	});

	public static final ObjectPool<PDFPageRender> renderPool = new ObjectPool<PDFPageRender>(new ObjectFactory<PDFPageRender>() {
		@Override
		public void reset(PDFPageRender t) {
			t.reset();
		}

		@Override
		public PDFPageRender create() {
			return new PDFPageRender();
		}

		@Override
		public int getCapacity() {
			return 16;
		}
	});

	public static final ObjectPool<PDFPageRaster> rasterPool = new ObjectPool<PDFPageRaster>(new ObjectFactory<PDFPageRaster>() {
		@Override
		public void reset(PDFPageRaster t) {
			t.reset();
		}

		@Override
		public PDFPageRaster create() {
			return new PDFPageRaster();
		}

		@Override
		public int getCapacity() {
			return 16;
		}
	});

	/**
	 * Each pool drains on its own, so the order of these calls does not matter.
	 */
	public static void clearAll() {
		rectPool.clear();
		matrixPool.clear();
		sharedPool.clear();
		pagePool.clear();
		renderPool.clear();
		rasterPool.clear();
	}

}
