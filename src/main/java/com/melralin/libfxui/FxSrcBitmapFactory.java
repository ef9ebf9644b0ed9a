package com.melralin.libfxui;

import android.graphics.Bitmap;

/**
 * Through this the host app hands in the picture to edit.
 */
public interface FxSrcBitmapFactory {
	/**
	 * Called again on notifySrcChange, so it should give the current picture.
	 */
	Bitmap getSrcBitmap();
}
