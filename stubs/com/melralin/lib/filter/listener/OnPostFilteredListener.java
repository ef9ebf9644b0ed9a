// Stand-in for the maker's filter library (not served by any registry): receives a filter's result.
package com.melralin.lib.filter.listener;

import android.graphics.Bitmap;

public interface OnPostFilteredListener {
	void postFiltered(Bitmap result);
}
