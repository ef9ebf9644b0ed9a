// Stand-in for the maker's GPU filter library (not served by any registry). There is no OpenGL here, so a
// filter computes on the CPU over the bitmap's pixels. The base filter maps each pixel's red, green and blue
// through a colour matrix, the identity unless a subclass sets it, so on its own it copies the picture.
package com.melralin.lib.filter.gpu;

import android.graphics.Bitmap;

public class GPUImageFilter {
	/** One row each for red, green and blue: the weights of r, g and b, then an offset in 0..255. */
	protected final float[] mMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0};

	/** Returns the filtered picture as a new mutable bitmap; the given one is left as it is. */
	public Bitmap filter(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		filterPixels(px, w, h);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(px, 0, w, 0, 0, w, h);
		return result;
	}

	protected void filterPixels(int[] px, int w, int h) {
		float[] m = mMatrix;
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			float r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			px[i] = (c & 0xff000000) | clamp(m[0] * r + m[1] * g + m[2] * b + m[3]) << 16
					| clamp(m[4] * r + m[5] * g + m[6] * b + m[7]) << 8 | clamp(m[8] * r + m[9] * g + m[10] * b + m[11]);
		}
	}

	protected static int clamp(float v) {
		return Math.max(0, Math.min(255, Math.round(v)));
	}
}
