// Stand-in for the maker's system utility library (not served by any registry): screen size and dp in pixels.
package com.melralin.lib.sysutillib;

import android.content.Context;

public class ScreenInfoUtil {

	public static int screenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int screenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
