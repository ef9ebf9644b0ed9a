// Stand-in for the maker's GPU filter library (not served by any registry), computed on the CPU.
package com.melralin.lib.filter.gpu.adjust;

import com.melralin.lib.filter.gpu.GPUImageFilter;

/** A temperature above 5000 warms the picture (more red, less blue), one below cools it. */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
	public GPUImageWhiteBalanceFilter(float temperature) {
		float warmth = (temperature - 5000f) / 10000f;
		mMatrix[0] = 1f + warmth;
		mMatrix[10] = 1f - warmth;
	}
}
