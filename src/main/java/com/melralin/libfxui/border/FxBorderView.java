package com.melralin.libfxui.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the chosen frame over the picture, stretched to this view, and draws it onto a result.
 */
public class FxBorderView extends View {
	private FxBorderWBImageRes mRes;
	private Bitmap mBorderBitmap;

	public FxBorderView(Context context) {
		super(context);
	}

	public FxBorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows res's frame, or none when res is null. The callers pass false for the flag; nothing is
	 * built for true.
	 */
	public void changeRes(FxBorderWBImageRes res, boolean flag) {
		mRes = res;
		// The frame is decoded once here, not on each draw; a null res clears it.
		mBorderBitmap = res == null ? null : BitmapFactory.decodeResource(getResources(), res.getImageId());
		invalidate();
	}

	/** The frame shown, or null. */
	public FxBorderWBImageRes getRes() {
		return mRes;
	}

	/**
	 * Draws the current frame onto bmp, stretched to bmp's size; bmp must be mutable.
	 */
	public void drawResultBitmap(Bitmap bmp) {
		if (mBorderBitmap != null) {
			// With no frame shown, bmp is left as it is.
			drawBorder(new Canvas(bmp), bmp.getWidth(), bmp.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBorderBitmap != null) {
			drawBorder(canvas, getWidth(), getHeight());
		}
	}

	private void drawBorder(Canvas canvas, int width, int height) {
		// A null source rect takes the whole frame image, stretched to width x height without
		// keeping its aspect ratio.
		canvas.drawBitmap(mBorderBitmap, null, new Rect(0, 0, width, height), null);
	}
}
