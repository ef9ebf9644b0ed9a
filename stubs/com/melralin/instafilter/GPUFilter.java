// Stand-in for the maker's filter library (not served by any registry). Filters off the main thread, leaves
// the given bitmap untouched and hands the new bitmap to the listener on the main thread.
package com.melralin.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.melralin.lib.filter.gpu.GPUFilterType;
import com.melralin.lib.filter.gpu.GPUImageFilter;
import com.melralin.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import com.melralin.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import com.melralin.lib.filter.listener.OnPostFilteredListener;

public class GPUFilter {

	public static void asyncFilterForType(Context context, Bitmap src, GPUFilterType type, OnPostFilteredListener listener) {
		asyncFilterForFilter(src, createFilterForType(type), listener);
	}

	public static void asyncFilterForFilter(final Bitmap src, final GPUImageFilter filter, final OnPostFilteredListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap result = filter.filter(src);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.postFiltered(result);
					}
				});
			}
		}).start();
	}

	private static GPUImageFilter createFilterForType(GPUFilterType type) {
		switch (type) {
		case GRAY:
			return new GPUImageSaturationFilter(0f);
		case WARM:
			return new GPUImageWhiteBalanceFilter(7000f);
		case COOL:
			return new GPUImageWhiteBalanceFilter(3000f);
		default:
			return new GPUImageFilter();
		}
	}
}
