/*
 * Inflates the main tool bar layout and gives every item in ITEM_IDS one shared click handler,
 * which maps the clicked view's id onto a method of the single listener set through
 * setOnFxUiMainToolBarListner. Both constructors run the same setup, so the bar works whether it
 * is built in code or inflated from XML. Clicks that arrive while no listener is set are dropped.
 */
package com.melralin.libfxui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The editor's main tool bar: one item per tool, each reported to one listener. Texture and light
 * have no item.
 */
public class FxUiMainToolBarView extends FrameLayout {
	/**
	 * Each id must exist in fx_ui_main_toolbar_view, since findViewById returns null for a missing
	 * one and setting its click listener would then fail.
	 */
	private static final int[] ITEM_IDS = {R.id.item_filter, R.id.item_frame, R.id.item_brightness, R.id.item_contrast,
			R.id.item_saturation, R.id.item_warmth, R.id.item_sharpen, R.id.item_reset};

	private OnFxUiMainToolBarListner mListener;

	public FxUiMainToolBarView(Context context) {
		super(context);
		init(context);
	}

	public FxUiMainToolBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setOnFxUiMainToolBarListner(OnFxUiMainToolBarListner listener) {
		mListener = listener;
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.fx_ui_main_toolbar_view, this, true);
		View.OnClickListener itemClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener == null) {
					return;
				}
				int id = v.getId();
				if (id == R.id.item_filter) {
					mListener.onFilterItemClick();
				} else if (id == R.id.item_frame) {
					mListener.onFrameItemClick();
				} else if (id == R.id.item_brightness) {
					mListener.onBrightnessItemClick();
				} else if (id == R.id.item_contrast) {
					mListener.onContrastItemClick();
				} else if (id == R.id.item_saturation) {
					mListener.onSaturationItemClick();
				} else if (id == R.id.item_warmth) {
					mListener.onWarmthItemClick();
				} else if (id == R.id.item_sharpen) {
					mListener.onSharpenClick();
				} else {
					mListener.onResetClick();
				}
			}
		};
		for (int id : ITEM_IDS) {
			findViewById(id).setOnClickListener(itemClick);
		}
	}

	public interface OnFxUiMainToolBarListner {
		void onFilterItemClick();

		void onFrameItemClick();

		void onBrightnessItemClick();

		void onContrastItemClick();

		void onSaturationItemClick();

		void onWarmthItemClick();

		void onSharpenClick();

		/**
		 * No id in ITEM_IDS leads here or to onLightItemClick, so the handler never calls either
		 * of them.
		 */
		void onTextureItemClick();

		void onLightItemClick();

		void onResetClick();
	}
}
