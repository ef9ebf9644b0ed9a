// Stand-in for the maker's GPU filter library (not served by any registry), computed on the CPU.
package com.melralin.lib.filter.gpu.adjust;

import com.melralin.lib.filter.gpu.GPUImageFilter;

/** Moves each colour from its grey (saturation 0) through itself (1) and beyond. */
public class GPUImageSaturationFilter extends GPUImageFilter {
	private static final float[] LUMINANCE = {0.299f, 0.587f, 0.114f};

	public GPUImageSaturationFilter(float saturation) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				mMatrix[row * 4 + col] = (1f - saturation) * LUMINANCE[col] + (row == col ? saturation : 0f);
			}
		}
	}
}
