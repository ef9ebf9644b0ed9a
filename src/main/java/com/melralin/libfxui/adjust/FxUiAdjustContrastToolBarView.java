/*
 * Shows a panel inflated from a layout, holding one SeekBar and accept and dismiss controls, and
 * forwards every slider and button event to a single registered listener. Construction inflates
 * the layout into this FrameLayout, looks up the child views, sets the slider to 50 and wires the
 * handlers. Events that arrive before a listener is set, or after it is set to null, are dropped.
 */
package com.melralin.libfxui.adjust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.melralin.libfxui.R;

public class FxUiAdjustContrastToolBarView extends FrameLayout {
	/**
	 * May be null; every handler checks it before calling, so events without a receiver are
	 * dropped.
	 */
	private OnFxUiAdjustContrastToolBarViewListener mListener;
	private SeekBar seekContrast;
	
	public FxUiAdjustContrastToolBarView(Context context) {
		super(context);
		init(context);
	}
	
	public FxUiAdjustContrastToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnFxUiAdjustContrastToolBarViewListener(OnFxUiAdjustContrastToolBarViewListener listener){
    	mListener = listener;
    }  
    
    //初始化  
    private void init(Context context){  
        // Inflating with attachToRoot true adds the layout's views as children of this view, which
        // init() needs because findViewById only searches this view's descendants.
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        li.inflate(R.layout.fx_ui_adjust_contrast_view, this, true);  
        init();
    }  

	private void init() {
		seekContrast = (SeekBar)findViewById(R.id.seekContrast);
		// Set before the change listener is attached, so this starting value raises no
		// onSeekChange; mListener is still null during construction anyway.
		seekContrast.setProgress(50);
		seekContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if(mListener != null){
					// Reads the bar's current progress, equal to the progress argument.
					int pos = seekContrast.getProgress();
					mListener.onSeekChange(pos);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if(mListener != null){
					int pos = seekContrast.getProgress();
					mListener.onStartSeekTouch(pos);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(mListener != null){
					int pos = seekContrast.getProgress();
					mListener.onEndSeekTouch(pos);
				}
			}
			
		});
		
		// Two close controls and two accept controls below route to the same onCancel and onOk
		// callbacks, so both members of a pair act alike.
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
    	fx_ui_ly_background.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * SeekBar clamps the value to its range and notifies only on a real change: going from 50 to
	 * 70 calls onSeekChange(70) with no touch callbacks, while setting 50 again calls nothing.
	 */
	public void setSeekBarPosition(int progress){
		seekContrast.setProgress(progress);
	}
    
    public interface OnFxUiAdjustContrastToolBarViewListener{  
    	void onSeekChange(int position);
    	void onStartSeekTouch(int position);
    	void onEndSeekTouch(int position);
    	void onOk();
    	void onCancel();
    }

    public void dispose(){
    	
    }
}
