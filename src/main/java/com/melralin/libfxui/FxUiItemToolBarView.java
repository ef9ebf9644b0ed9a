package com.melralin.libfxui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melralin.lib.resource.WBImageRes;

/**
 * The part that the filter and frame tool bars share: a row of items and OK/cancel controls,
 * forwarded to one listener of the subclass's type.
 */
abstract class FxUiItemToolBarView<L extends FxUiItemToolBarView.OnOkCancelListener> extends FrameLayout {
	/**
	 * Null until the subclass setter runs; every click handler here checks it first.
	 */
	protected L mListener;
	private final ViewGroup ly_items;

	FxUiItemToolBarView(Context context) {
		super(context);
		// Attached to this, so findViewById below finds the layout's views.
		LayoutInflater.from(context).inflate(R.layout.fx_ui_item_bar_view, this, true);
		ly_items = (ViewGroup) findViewById(R.id.ly_items);
		findViewById(R.id.item_sub_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCancel();
				}
			}
		});
		findViewById(R.id.item_sub_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onOk();
				}
			}
		});
		// Consumes clicks on the background, so they do not reach the main tool bar below.
		findViewById(R.id.fx_ui_ly_background).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Adds an item labelled with res's name, with res's image above the name when it has one.
	 */
	protected void addItem(final WBImageRes res) {
		TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.fx_ui_toolbar_item, ly_items, false);
		item.setText(res.getName());
		// The image goes above the text; an id of 0 sets no drawable, as for filter items.
		item.setCompoundDrawablesWithIntrinsicBounds(0, res.getImageId(), 0, 0);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check is why onItemClick may rely on mListener being set.
				if (mListener != null) {
					onItemClick(res);
				}
			}
		});
		// Items are appended in the order added, so child index n is the nth item.
		ly_items.addView(item);
	}

	/**
	 * Hands a picked item on to mListener, which is set.
	 */
	protected abstract void onItemClick(WBImageRes res);

	public void dispose() {
	}

	public interface OnOkCancelListener {
		void onOk();

		void onCancel();
	}
}
