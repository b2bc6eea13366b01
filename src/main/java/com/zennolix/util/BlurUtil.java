/*
 * Builds a blurred background for a view. The source bitmap is shrunk to 96 by 96, a central patch
 * of it is stretched to fill that size, and the result is stack-blurred and set as the view's
 * background. fastBlur makes two passes, rows and then columns. Each pass keeps a 51-slot ring of
 * pixels and running weighted sums, so every output pixel costs a fixed number of updates.
 */
package com.zennolix.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Array;

public final class BlurUtil {
	public static boolean applyBlur(Bitmap srcBitmap, View view,
			Resources resources) {
		Matrix matrix = new Matrix();
		// Width and height are scaled separately, so any source ends up exactly 96 by 96 and its
		// aspect ratio is not kept.
		matrix.postScale(96f / (float) srcBitmap.getWidth(), 96f / (float) srcBitmap
				.getHeight());
		Bitmap bm = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
				srcBitmap.getHeight(), matrix, true);

		Bitmap desBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(desBitmap);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		// The source rectangle is the central 40 by 60 area, x 28 to 68 and y 18 to 78, stretched
		// over the whole 96 by 96 target.
		canvas.drawBitmap(
				bm,
				new Rect(bm.getWidth() / 2 - 20, bm.getHeight() / 2 - 30, bm
						.getWidth() / 2 + 20, bm.getHeight() / 2 + 30),
				new RectF(0, 0, bm.getWidth(), bm.getHeight()), paint);

		Bitmap blurBitmap = fastBlur(desBitmap, 25, true);
		// setBackground only exists from API 16; older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(new BitmapDrawable(resources, blurBitmap));
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(resources, blurBitmap));
		}

		return true;
	}

	// Stack blur with a fixed radius of 25, applied in place to the given
	// bitmap.
	private static Bitmap fastBlur(Bitmap bitmap, int radius,
			boolean canReuseInBitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);

		int wm = w - 1;
		int hm = h - 1;
		int wh = w * h;
		int[] r = new int[wh];
		int[] g = new int[wh];
		int[] b = new int[wh];
		// vmin caches where the entering pixel lies for each column or row; it is sized for the
		// longer side because both passes reuse it.
		int[] vmin = new int[Math.max(w, h)];

		// division table: 256 * (26 * 26) entries
		int[] dv = new int[173056];
		for (int i = 0; i < 173056; i++) {
			// 676 is the sum of the triangle weights, 26 plus twice 1 through 25, so dv[sum] is
			// the weighted mean. The largest possible sum, 255 * 676 = 172380, fits inside the
			// table.
			dv[i] = i / 676;
		}

		// This is int[51][3]: one slot per pixel of the window, 25 on each side of the centre,
		// holding red, green and blue.
		int[][] stack = (int[][]) Array.newInstance(int.class, new int[] { 51, 3 });

		int yw = 0;
		int yi = 0;
		for (int y = 0; y < h; y++) {
			int rinsum = 0;
			int ginsum = 0;
			int binsum = 0;
			int routsum = 0;
			int goutsum = 0;
			int boutsum = 0;
			int rsum = 0;
			int gsum = 0;
			int bsum = 0;
			// Seeds the window for this row. Offsets before the row start reuse pixel 0, and
			// offsets past the end reuse the last pixel.
			for (int i = -25; i <= 25; i++) {
				int p = pix[yi + Math.min(wm, Math.max(i, 0))];
				int[] sir = stack[i + 25];
				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0x00ff00) >> 8;
				sir[2] = p & 0x0000ff;
				// Weights run from 1 at the window edges to 26 at the centre; for example, offset
				// -24 gets 2.
				int rbs = 26 - Math.abs(i);
				rsum += sir[0] * rbs;
				gsum += sir[1] * rbs;
				bsum += sir[2] * rbs;
				// The out sums hold the centre and the left half, and the in sums hold the right
				// half.
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
			}

			int stackPointer = 25;
			for (int x = 0; x < w; x++) {
				// Alpha is dropped here; only the colour means go into r, g and b.
				r[yi] = dv[rsum];
				g[yi] = dv[gsum];
				b[yi] = dv[bsum];

				// Subtracting the out sums lowers every left-half weight by one before the window
				// moves.
				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				// Slot (stackPointer - 25 + 51) % 51 holds the pixel leaving on the left, and it
				// is overwritten with the pixel entering on the right.
				int[] sir = stack[(stackPointer - 25 + 51) % 51];
				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (y == 0) {
					// The entering pixel is x + 26, clamped to the last column. It is computed on
					// the first row only because it is the same for every row.
					vmin[x] = Math.min(x + 25 + 1, wm);
				}
				int p = pix[yw + vmin[x]];
				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0x00ff00) >> 8;
				sir[2] = p & 0x0000ff;

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				// Advancing the pointer makes the next slot the centre, so that pixel moves from
				// the in sums to the out sums.
				stackPointer = (stackPointer + 1) % 51;
				sir = stack[stackPointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi++;
			}
			yw += w;
		}

		for (int x = 0; x < w; x++) {
			int rinsum = 0;
			int ginsum = 0;
			int binsum = 0;
			int routsum = 0;
			int goutsum = 0;
			int boutsum = 0;
			int rsum = 0;
			int gsum = 0;
			int bsum = 0;
			// yp starts 25 rows above the top, and Math.max clamps those offsets to row 0,
			// matching the row pass's edge handling.
			int yp = -25 * w;
			for (int i = -25; i <= 25; i++) {
				int index = Math.max(0, yp) + x;
				int[] sir = stack[i + 25];
				sir[0] = r[index];
				sir[1] = g[index];
				sir[2] = b[index];
				int rbs = 26 - Math.abs(i);
				rsum += r[index] * rbs;
				gsum += g[index] * rbs;
				bsum += b[index] * rbs;
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
				// yp stops advancing at the last row, so an image shorter than the window repeats
				// its bottom row.
				if (i < hm) {
					yp += w;
				}
			}

			int stackPointer = 25;
			int index = x;
			for (int y = 0; y < h; y++) {
				// keep the original alpha channel
				pix[index] = (0xff000000 & pix[index]) | (dv[rsum] << 16)
						| (dv[gsum] << 8) | dv[bsum];

				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				int[] sir = stack[(stackPointer - 25 + 51) % 51];
				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (x == 0) {
					// Stores the pixel offset (row times width) of the row entering below, clamped
					// to the last row.
					vmin[y] = Math.min(y + 26, hm) * w;
				}
				int p = x + vmin[y];
				sir[0] = r[p];
				sir[1] = g[p];
				sir[2] = b[p];

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				stackPointer = (stackPointer + 1) % 51;
				sir = stack[stackPointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				index += w;
			}
		}

		// The result is written back into the bitmap that was passed in, and that same bitmap is
		// returned.
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
