// Stand-in for the maker's GPU filter library (not served by any registry), computed on the CPU.
package com.melralin.lib.filter.gpu.adjust;

import com.melralin.lib.filter.gpu.GPUImageFilter;

/** Pushes each channel away from the mean of its four neighbours by sharpness: 0 leaves it as it is, -1 gives the mean. */
public class GPUImageSharpenFilter extends GPUImageFilter {
	private final float mSharpness;

	public GPUImageSharpenFilter(float sharpness) {
		mSharpness = sharpness;
	}

	@Override
	protected void filterPixels(int[] px, int w, int h) {
		int[] src = px.clone();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int[] near = {src[y * w + Math.max(x - 1, 0)], src[y * w + Math.min(x + 1, w - 1)],
						src[Math.max(y - 1, 0) * w + x], src[Math.min(y + 1, h - 1) * w + x]};
				int c = src[y * w + x];
				int out = c & 0xff000000;
				for (int shift = 0; shift <= 16; shift += 8) {
					float mean = 0;
					for (int n : near) {
						mean += ((n >> shift) & 0xff) / 4f;
					}
					int v = (c >> shift) & 0xff;
					out |= clamp(v + mSharpness * (v - mean)) << shift;
				}
				px[y * w + x] = out;
			}
		}
	}
}
