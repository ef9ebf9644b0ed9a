/*
 * Fills the frame bar from two parallel resource arrays: each name in fx_ui_frame_names becomes an
 * item whose image is the drawable at the same index of fx_ui_frames, and a picked item is handed
 * to onFrameClick.
 */
package com.melralin.libfxui;

import android.content.Context;
import android.content.res.TypedArray;

import com.melralin.lib.resource.WBImageRes;
import com.melralin.libfxui.border.FxBorderWBImageRes;

/**
 * Tool bar with one item per frame and OK/cancel controls; it forwards user actions to one
 * listener.
 */
public class FxUiFrameToolBarView extends FxUiItemToolBarView<FxUiFrameToolBarView.onFxUiFrameToolBarView> {

	public FxUiFrameToolBarView(Context context) {
		super(context);
		String[] names = getResources().getStringArray(R.array.fx_ui_frame_names);
		TypedArray images = getResources().obtainTypedArray(R.array.fx_ui_frames);
		for (int i = 0; i < names.length; i++) {
			FxBorderWBImageRes res = new FxBorderWBImageRes();
			res.setName(names[i]);
			// getResourceId gives 0 where that entry holds no resource, and an item with id 0
			// shows its name without an image.
			res.setImageId(images.getResourceId(i, 0));
			addItem(res);
		}
		images.recycle();
	}

	public void setOnFxUiFrameToolBarView(onFxUiFrameToolBarView listener) {
		mListener = listener;
	}

	@Override
	protected void onItemClick(WBImageRes res) {
		mListener.onFrameClick(res);
	}

	public interface onFxUiFrameToolBarView extends OnOkCancelListener {
		void onFrameClick(WBImageRes res);
	}
}
