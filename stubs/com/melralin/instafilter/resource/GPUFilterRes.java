// Stand-in for the maker's filter library (not served by any registry): a filter tool bar item.
package com.melralin.instafilter.resource;

import com.melralin.lib.filter.gpu.GPUFilterType;
import com.melralin.lib.resource.WBImageRes;

public class GPUFilterRes extends WBImageRes {
	private GPUFilterType mFilterType = GPUFilterType.NOFILTER;

	public GPUFilterType getFilterType() {
		return mFilterType;
	}

	public void setFilterType(GPUFilterType filterType) {
		mFilterType = filterType;
	}
}
