// Stand-in for the maker's filter library (not served by any registry): the filters the filter tool bar offers.
package com.melralin.lib.filter.gpu;

public enum GPUFilterType {
	NOFILTER, GRAY, WARM, COOL
}
