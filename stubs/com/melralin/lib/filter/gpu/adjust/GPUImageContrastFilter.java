// Stand-in for the maker's GPU filter library (not served by any registry), computed on the CPU.
package com.melralin.lib.filter.gpu.adjust;

import com.melralin.lib.filter.gpu.GPUImageFilter;

/** Scales each channel's distance from mid-grey by contrast (1 leaves the picture as it is). */
public class GPUImageContrastFilter extends GPUImageFilter {
	public GPUImageContrastFilter(float contrast) {
		mMatrix[0] = mMatrix[5] = mMatrix[10] = contrast;
		mMatrix[3] = mMatrix[7] = mMatrix[11] = 127.5f * (1f - contrast);
	}
}
