/*
 * Inflates a panel with one slider and accept and dismiss controls into this FrameLayout and
 * passes its events to an optional listener. Both constructors run the same two-step init:
 * inflate, then find views and attach handlers. The slider begins at 50, and a later
 * setSeekBarPosition call reports through the same onSeekChange path as a drag.
 */
package com.melralin.libfxui.adjust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.melralin.libfxui.R;

public class FxUiAdjustSharpenToolBarView extends FrameLayout {
	/**
	 * Receiver for every slider and button event; each handler checks it for null first.
	 */
	private OnFxUiAdjustSharpenToolBarViewListener mListener;
	private SeekBar seekSharpen;
	
	public FxUiAdjustSharpenToolBarView(Context context) {
		super(context);
		init(context);
	}
	
	public FxUiAdjustSharpenToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnFxUiAdjustSharpenToolBarViewListener(OnFxUiAdjustSharpenToolBarViewListener listener){
    	mListener = listener;
    }  
    
    //初始化  
    private void init(Context context){  
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        // Must run before the view lookups in init(); without the inflated children, findViewById
        // returns null and the following setProgress call throws.
        li.inflate(R.layout.fx_ui_adjust_sharpen_view, this, true);  
        init();
    }  

	private void init() {
		seekSharpen = (SeekBar)findViewById(R.id.seekSharpen);
		// Applied before the change listener exists, so creating the view produces no
		// onSeekChange.
		seekSharpen.setProgress(50);
		seekSharpen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if(mListener != null){
					// Reads the bar's current progress, equal to the progress argument.
					int pos = seekSharpen.getProgress();
					mListener.onSeekChange(pos);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if(mListener != null){
					int pos = seekSharpen.getProgress();
					// Reports the value at the moment a drag begins; the same read in
					// onStopTrackingTouch gives the value where it ends.
					mListener.onStartSeekTouch(pos);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(mListener != null){
					int pos = seekSharpen.getProgress();
					mListener.onEndSeekTouch(pos);
				}
			}
			
		});
		
		View sub_img_close = findViewById(R.id.sub_img_close);
		sub_img_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onCancel();
				}
			}
		});
		
		// This second close control and the one above both call onCancel; the two accept controls
		// below both call onOk.
		View item_sub_close = findViewById(R.id.item_sub_close);
		item_sub_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onCancel();
				}
			}
		});
		
		View sub_img_ok = findViewById(R.id.sub_img_ok);
		sub_img_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onOk();
				}
			}
		});
		
		View item_sub_yes = findViewById(R.id.item_sub_yes);
		item_sub_yes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onOk();
				}
			}
		});
		
		//消耗背景点击，避免传到下层视图
		View fx_ui_ly_background = findViewById(R.id.fx_ui_ly_background);
    	fx_ui_ly_background.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * Values outside the bar's range are clamped, and setting the current value again fires no
	 * callback; moving 50 to 30 calls onSeekChange(30).
	 */
	public void setSeekBarPosition(int progress){
		seekSharpen.setProgress(progress);
	}
    
    /**
     * onOk and onCancel carry no value, so a listener that needs the final position keeps the last
     * one it received.
     */
    public interface OnFxUiAdjustSharpenToolBarViewListener{  
    	void onSeekChange(int position);
    	void onStartSeekTouch(int position);
    	void onEndSeekTouch(int position);
    	void onOk();
    	void onCancel();
    }

    public void dispose(){
    	
    }
}
