// Stand-in for the maker's GPU filter library (not served by any registry), computed on the CPU.
package com.melralin.lib.filter.gpu.adjust;

import com.melralin.lib.filter.gpu.GPUImageFilter;

/** Adds brightness (-1..1, 0 leaves the picture as it is) times full scale to each channel. */
public class GPUImageBrightnessFilter extends GPUImageFilter {
	public GPUImageBrightnessFilter(float brightness) {
		mMatrix[3] = mMatrix[7] = mMatrix[11] = brightness * 255f;
	}
}
