package com.melralin.libfxui;

import android.content.Context;

import com.melralin.instafilter.resource.GPUFilterRes;
import com.melralin.lib.filter.gpu.GPUFilterType;
import com.melralin.lib.resource.WBImageRes;

/**
 * Tool bar with one item per filter type and OK/cancel controls; it forwards user actions to one
 * listener.
 */
public class FxUiFilterToolBarView extends FxUiItemToolBarView<FxUiFilterToolBarView.onFxUiFilterToolBarViewListener> {

	public FxUiFilterToolBarView(Context context) {
		super(context);
		// The names stand in the order of GPUFilterType.
		String[] names = getResources().getStringArray(R.array.fx_ui_filter_names);
		// One item per type in ordinal order, so item n applies type n; names needs an entry per
		// type or this throws ArrayIndexOutOfBoundsException.
		for (GPUFilterType type : GPUFilterType.values()) {
			GPUFilterRes res = new GPUFilterRes();
			res.setName(names[type.ordinal()]);
			res.setFilterType(type);
			addItem(res);
		}
	}

	public void setOnFxUiFilterToolBarViewListener(onFxUiFilterToolBarViewListener listener) {
		mListener = listener;
	}

	@Override
	protected void onItemClick(WBImageRes res) {
		// The cast holds because this bar only adds GPUFilterRes items.
		mListener.onFilterClick((GPUFilterRes) res);
	}

	public interface onFxUiFilterToolBarViewListener extends OnOkCancelListener {
		void onFilterClick(GPUFilterRes res);
	}
}
