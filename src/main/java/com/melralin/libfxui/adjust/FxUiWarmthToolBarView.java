/*
 * Provides a slider panel with accept and dismiss controls, inflated into this FrameLayout, and
 * forwards its events to one optional listener. Each constructor inflates the layout and then
 * wires the slider, which starts at 50, and the buttons. Drags produce start, change and end
 * events, setSeekBarPosition produces change events only, and the buttons produce onOk or
 * onCancel.
 */
package com.melralin.libfxui.adjust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.melralin.libfxui.R;

public class FxUiWarmthToolBarView extends FrameLayout {
	/**
	 * May be replaced or cleared at any time; each handler reads it at the moment the event fires.
	 */
	private OnFxUiWarmthToolBarViewListener mListener;
	private SeekBar seekWarmth;
	
	public FxUiWarmthToolBarView(Context context) {
		super(context);
		init(context);
	}
	
	public FxUiWarmthToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnFxUiWarmthToolBarViewListener(OnFxUiWarmthToolBarViewListener listener){
    	mListener = listener;
    }  
    
    //初始化  
    private void init(Context context){  
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        // The lookups in init() depend on this inflation having added the layout's views as
        // children of this view.
        li.inflate(R.layout.fx_ui_warmth_adjust_view, this, true);  
        init();
    }  

	private void init() {
		seekWarmth = (SeekBar)findViewById(R.id.seekWarmth);
		// Comes before the change listener is attached, so the initial value is not reported.
		seekWarmth.setProgress(50);
		seekWarmth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if(mListener != null){
					// Reads the bar's current progress, equal to the progress argument.
					int pos = seekWarmth.getProgress();
					mListener.onSeekChange(pos);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if(mListener != null){
					int pos = seekWarmth.getProgress();
					mListener.onStartSeekTouch(pos);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(mListener != null){
					// Reads where the drag ended; a listener can compare it with the value given
					// to onStartSeekTouch.
					int pos = seekWarmth.getProgress();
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
		
		// Both close controls call onCancel and both accept controls below call onOk, so either of
		// a pair acts the same.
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
	 * Clamped to the bar's range; moving 50 to 20 calls onSeekChange(20), and repeating the
	 * current value calls nothing.
	 */
	public void setSeekBarPosition(int progress){
		seekWarmth.setProgress(progress);
	}
    
    public interface OnFxUiWarmthToolBarViewListener{  
    	void onSeekChange(int position);
    	void onStartSeekTouch(int position);
    	void onEndSeekTouch(int position);
    	void onOk();
    	void onCancel();
    }

    public void dispose(){
    	
    }
}
