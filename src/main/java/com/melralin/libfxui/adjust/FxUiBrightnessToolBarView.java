/*
 * Hosts a slider and accept and dismiss controls, inflated from a layout into this FrameLayout,
 * and relays their events to one optional listener. Construction inflates first, then finds the
 * slider, sets it to 50 and attaches handlers; the order matters because the lookups need the
 * inflated children. Slider changes from drags or from setSeekBarPosition both reach onSeekChange,
 * and drags are also bracketed by start and end touch events.
 */
package com.melralin.libfxui.adjust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.melralin.libfxui.R;

public class FxUiBrightnessToolBarView extends FrameLayout {
	/**
	 * Null until a listener is set; all handlers check it, so earlier events are lost.
	 */
	private OnFxUiBrightnessToolBarViewListener mListener;
	private SeekBar seekBrightness;
	
	public FxUiBrightnessToolBarView(Context context) {
		super(context);
		init(context);
	}
	
	public FxUiBrightnessToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnFxUiBrightnessToolBarViewListener(OnFxUiBrightnessToolBarViewListener listener){
    	mListener = listener;
    }  
    
    //初始化  
    private void init(Context context){  
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        // attachToRoot true makes the inflated views children of this view, so findViewById in
        // init() can find them.
        li.inflate(R.layout.fx_ui_brightnewss_adjust_view, this, true);  
        init();
    }  

	private void init() {
		seekBrightness = (SeekBar)findViewById(R.id.seekBrightness);
		// Set before the change listener is attached, so no onSeekChange fires for the starting
		// 50.
		seekBrightness.setProgress(50);
		seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (mListener != null) {
					// Reads the bar's current progress, equal to the progress argument.
					int pos = seekBrightness.getProgress();
					mListener.onSeekChange(pos);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (mListener != null) {
					int pos = seekBrightness.getProgress();
					mListener.onStartSeekTouch(pos);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mListener != null) {
					int pos = seekBrightness.getProgress();
					mListener.onEndSeekTouch(pos);
				}
			}
			
		});
		
		// The two close controls both lead to onCancel and the two accept controls further down
		// both lead to onOk.
		View sub_img_close = findViewById(R.id.sub_img_close);
		sub_img_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onCancel();
				}
			}
		});
		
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
    	// A click listener makes the background clickable, so taps on it stop here instead of
    	// reaching views beneath; the empty handler is intended.
    	fx_ui_ly_background.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * Only a real change notifies: moving 50 to 80 calls onSeekChange(80) without touch events,
	 * and setting 50 again calls nothing.
	 */
	public void setSeekBarPosition(int progress){
		seekBrightness.setProgress(progress);
	}

    public interface OnFxUiBrightnessToolBarViewListener{  
    	void onSeekChange(int position);
    	void onStartSeekTouch(int position);
    	void onEndSeekTouch(int position);
    	void onOk();
    	void onCancel();
    }

    public void dispose(){
    	
    }
}
