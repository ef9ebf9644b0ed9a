/*
 * Shows a source bitmap fitted to the screen and lets the user apply one editing tool at a time:
 * filter, frame, brightness, contrast, saturation, warmth or sharpen. Each tool is a toolbar view
 * added to a container while it is open. Every tool filters mSrcBitmap, never the committed
 * result, so a later commit replaces an earlier one instead of stacking on it. Three bitmap fields
 * carry the state: the source from the factory, the committed edit, and the latest preview from an
 * asynchronous filter run. A frame lives in FxBorderView as an overlay and is drawn into the
 * result only when Done is pressed, which then hands the listener that bitmap and a changed flag.
 */
package com.melralin.libfxui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melralin.instafilter.GPUAdjustRange;
import com.melralin.instafilter.GPUFilter;
import com.melralin.instafilter.resource.GPUFilterRes;
import com.melralin.lib.filter.gpu.GPUFilterType;
import com.melralin.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import com.melralin.lib.filter.gpu.adjust.GPUImageContrastFilter;
import com.melralin.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import com.melralin.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import com.melralin.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import com.melralin.lib.filter.listener.OnPostFilteredListener;
import com.melralin.lib.resource.WBImageRes;
import com.melralin.lib.sysutillib.ScreenInfoUtil;
import com.melralin.libfxui.adjust.FxUiAdjustContrastToolBarView;
import com.melralin.libfxui.adjust.FxUiAdjustSaturationToolBarView;
import com.melralin.libfxui.adjust.FxUiAdjustSharpenToolBarView;
import com.melralin.libfxui.adjust.FxUiBrightnessToolBarView;
import com.melralin.libfxui.adjust.FxUiWarmthToolBarView;
import com.melralin.libfxui.border.FxBorderView;
import com.melralin.libfxui.border.FxBorderWBImageRes;

/**
 * Screen-sized editor fragment. It needs setMyActivity and setFxSrcBitmapFactory before the image
 * can be shown, because nothing is drawn while mActivity is null.
 */
public class FxUiEditorFragment extends Fragment {

	private FxUiMainToolBarView fxUiMainToolBarView;

	/**
	 * Holds whichever tool toolbar is open. The open-tool callbacks add to it and remove from it.
	 */
	private FrameLayout fx_ui_container;

	/**
	 * Resized by meSetShowImageView to the box computed in getLayoutPicture.
	 */
	private View ly_pic_container;
	private ImageView imgPic;

	private View ly_back;
	/**
	 * Hidden while a tool toolbar is open and shown again by that toolbar's ok or cancel, so Done
	 * can't be pressed in the middle of an edit.
	 */
	private View ly_done;

	/**
	 * Fallback for getMyActivity. It is also the only check meSetShowImageView makes before
	 * drawing, even when the fragment is attached.
	 */
	private Activity mActivity;
	private FxSrcBitmapFactory mSrcBitmapFactory;

	/**
	 * Shows the chosen frame over the picture. It is also asked to draw that frame into the result
	 * bitmap.
	 */
	private FxBorderView fxBorderView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the reference is dropped. The source bitmap is not recycled here.
		mSrcBitmap = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fx_ui_fragment_main, container, false);
		initWithView(v);
		return v;
	}

	public void setMyActivity(Activity ac) {
		mActivity = ac;
	}

	/**
	 * Reads the source at once and shows it if the view already exists. Otherwise initWithView
	 * shows it later. A null factory throws at getSrcBitmap.
	 */
	public void setFxSrcBitmapFactory(FxSrcBitmapFactory srcBitmapFactory) {
		mSrcBitmapFactory = srcBitmapFactory;
		mSrcBitmap = srcBitmapFactory.getSrcBitmap();
		if(imgPic != null)
		{
			meSetShowImageView(mSrcBitmap);
		}
	}

	private OnFxUiEditorFragmentListener mListener;

	/**
	 * onDone's changed flag is true whenever the returned bitmap is a different object from the
	 * source.
	 */
	public interface OnFxUiEditorFragmentListener {
		public void onDone(Bitmap result, boolean changed);

		public void onCancel();
	}

	public void setOnFxUiEditorFragmentListener(OnFxUiEditorFragmentListener listener) {
		mListener = listener;
	}
	
	/**
	 * Needs the factory to be set first. It re-reads and shows the source but leaves
	 * mProcessedBitmap and mTempBitmap as they are.
	 */
	public void notifySrcChange()
	{
		mSrcBitmap = mSrcBitmapFactory.getSrcBitmap();
		if(imgPic != null)
		{
			meSetShowImageView(mSrcBitmap);
		}
	}

	private Bitmap mSrcBitmap;
	/**
	 * Committed edit. It is null before any commit or after a reset, and it can be the source
	 * itself after an ok with no preview.
	 */
	private Bitmap mProcessedBitmap;
	/**
	 * Latest preview from a filter run. After an ok it can point to the same object as
	 * mProcessedBitmap.
	 */
	private Bitmap mTempBitmap;

	/**
	 * The box is the full screen width by the screen height less 235dp. The dimensions always come
	 * from mSrcBitmap, not from bmp. Example: on a 1080x1920 screen where 235dp is 705px, h is
	 * 1215. A 3000x4000 source has 1.333 > 1.125, so dstH = 1215 and dstW = (int)(1215 / 1.333) +
	 * 1 = 912.
	 */
	private Rect getLayoutPicture(Bitmap bmp) {
		int w = ScreenInfoUtil.screenWidth(getMyActivity());
		int h = ScreenInfoUtil.screenHeight(getMyActivity()) - ScreenInfoUtil.dip2px(getMyActivity(), 235f);
		int dstW, dstH;
		{
			int bitmapHeight = mSrcBitmap.getHeight();
			int bitmapWidth = mSrcBitmap.getWidth();
			float rate;
			// An image taller than the available box, in proportion, fills its height and any
			// other fills the width. With a landscape image very wide compared with the screen,
			// the height comes out small but is still at least 1.
			if ((float) bitmapHeight / bitmapWidth > (float) h / w) {
				rate = ((float) bitmapHeight) / bitmapWidth;
				dstH = h;
				dstW = (int) (((float) h) / rate) + 1;
			} else {
				rate = ((float) bitmapWidth) / bitmapHeight;
				dstW = w;
				dstH = (int) (((float) w) / rate) + 1;
			}
		}
		return new Rect(0, 0, dstW, dstH);
	}

	/**
	 * Writes the new size into the container's existing layout params, then sets the bitmap. With
	 * no mActivity set, it does nothing, so not even the bitmap is shown.
	 */
	private void meSetShowImageView(Bitmap bmp) {
		if (mActivity != null) {
			Rect rc = getLayoutPicture(bmp);
			FrameLayout.LayoutParams lf_imgpic = (FrameLayout.LayoutParams) ly_pic_container.getLayoutParams();
			lf_imgpic.height = rc.height();
			lf_imgpic.width = rc.width();
			ly_pic_container.invalidate();

			imgPic.setImageBitmap(bmp);
		}
	}

	private FxUiAdjustSaturationToolBarView mFx_Ui_Adjust_Saturation_Toolbar;
	private FxUiAdjustContrastToolBarView mFx_Ui_Adjust_Contrast_Toolbar;
	private FxUiAdjustSharpenToolBarView mFx_Ui_Adjust_Sharpen_Toolbar;
	private FxUiFilterToolBarView mFx_Ui_Filter_ToolBar;
	private FxUiFrameToolBarView mFx_Ui_Frame_Toolbar;
	private FxUiBrightnessToolBarView mFx_Ui_Brightness_ToolBar;
	private FxUiWarmthToolBarView mFx_Ui_Warmth_ToolBar;

	private void initWithView(View root) {
		// These two views must be found before the meSetShowImageView call below, which reads
		// both.
		ly_pic_container = root.findViewById(R.id.ly_pic_container);
		imgPic = (ImageView) root.findViewById(R.id.img_pic);
		
		if(mSrcBitmapFactory != null)
		{
			mSrcBitmap = mSrcBitmapFactory.getSrcBitmap();
			meSetShowImageView(mSrcBitmap);
		}
		
		fxBorderView = (FxBorderView) root.findViewById(R.id.fxBorderView);

		fx_ui_container = (FrameLayout) root.findViewById(R.id.fx_ui_container);

		fxUiMainToolBarView = (FxUiMainToolBarView) root.findViewById(R.id.fxUiMainToolBarView);

		// The listeners use ly_done, which is found further down. That works because clicks can
		// only arrive after initWithView has returned.
		fxUiMainToolBarView.setOnFxUiMainToolBarListner(new FxUiMainToolBarView.OnFxUiMainToolBarListner() {

			@Override
			public void onWarmthItemClick() {
				ly_done.setVisibility(View.INVISIBLE);
				onWarmthItemClickImpl();
			}
			
			// The texture item does nothing here.
			@Override
			public void onTextureItemClick() {
			}

			@Override
			public void onSharpenClick() {
				ly_done.setVisibility(View.INVISIBLE);
				onSharpenItemClickImpl();
			}

			@Override
			public void onSaturationItemClick() {
				ly_done.setVisibility(View.INVISIBLE);
				onSaturationItemClickImpl();
			}

			// The light item does nothing here.
			@Override
			public void onLightItemClick() {
			}

			@Override
			public void onFrameItemClick() {
				ly_done.setVisibility(View.INVISIBLE);
				onFrameItemClickImpl();
			}

			@Override
			public void onFilterItemClick() {
				ly_done.setVisibility(View.INVISIBLE);
				onFilterItemClickImpl();
			}

			@Override
			public void onContrastItemClick() {
				ly_done.setVisibility(View.INVISIBLE);
				onContrastItemClickImpl();
			}

			@Override
			public void onBrightnessItemClick() {
				ly_done.setVisibility(View.INVISIBLE);
				onBrightnessItemClickImpl();
			}

			// Reset leaves any open toolbar and the Done button as they are.
			@Override
			public void onResetClick() {
				resetUserOperationImpl();
			}

		});
		ly_back = root.findViewById(R.id.ly_back);
		ly_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back only notifies. It discards no bitmaps and closes no toolbar.
				if (mListener != null) {
					mListener.onCancel();
				}
			}
		});
		ly_done = root.findViewById(R.id.ly_done);
		ly_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					Bitmap result = getResultBitmap();
					// The flag is decided by identity. With a frame set, getResultBitmap returns a
					// bitmap other than the source, so the flag is true even without an
					// adjustment.
					if(mSrcBitmap == result)
					mListener.onDone(result, false);
					else mListener.onDone(result, true);
				}
			}
		});
	}

	/**
	 * True while a frame is chosen. getResultBitmap uses it to decide whether to draw fxBorderView
	 * into the result.
	 */
	private boolean isBorder = false;

	/**
	 * Three cases. If a committed edit exists apart from the source, the frame, if any, is drawn
	 * straight onto it and it is returned. If there is no such edit but there is a frame, the
	 * source is copied into a new ARGB_8888 bitmap of the same size, the frame is drawn, and that
	 * copy becomes mProcessedBitmap. Otherwise the source itself is returned.
	 */
	private Bitmap getResultBitmap() {
		Bitmap ret;
		if (mProcessedBitmap != null && mProcessedBitmap != mSrcBitmap) {
			if (isBorder) {
				fxBorderView.drawResultBitmap(mProcessedBitmap);
			}
			ret = mProcessedBitmap;
		} else {
			if (isBorder) {
				mProcessedBitmap = Bitmap.createBitmap(mSrcBitmap.getWidth(), mSrcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(mProcessedBitmap);
				c.drawBitmap(mSrcBitmap, new Matrix(), new Paint());
				fxBorderView.drawResultBitmap(mProcessedBitmap);
				ret = mProcessedBitmap;
			} else {
				ret = mSrcBitmap;
			}
		}
		return ret;
	}

	private void onFilterItemClickImpl() {
		// A click while this toolbar is already open adds nothing. The same guard is used by every
		// tool.
		if (mFx_Ui_Filter_ToolBar == null) {
			mFx_Ui_Filter_ToolBar = new FxUiFilterToolBarView(getMyActivity());
			mFx_Ui_Filter_ToolBar.setOnFxUiFilterToolBarViewListener(new FxUiFilterToolBarView.onFxUiFilterToolBarViewListener() {

				@Override
				public void onOk() {
					fx_ui_container.removeView(mFx_Ui_Filter_ToolBar);
					mFx_Ui_Filter_ToolBar.dispose();
					mFx_Ui_Filter_ToolBar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessOk();
				}

				@Override
				public void onCancel() {
					fx_ui_container.removeView(mFx_Ui_Filter_ToolBar);
					mFx_Ui_Filter_ToolBar.dispose();
					mFx_Ui_Filter_ToolBar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessCancel();
				}

				@Override
				public void onFilterClick(GPUFilterRes res) {
					{
						GPUFilterType type = res.getFilterType();
						// The filter always runs on the source, so choosing several filters in a
						// row shows each one alone rather than combining them.
						GPUFilter.asyncFilterForType(getMyActivity(), mSrcBitmap, type, new OnPostFilteredListener() {

							@Override
							public void postFiltered(Bitmap result) {
								// A result that comes after the bar's ok or cancel is dropped.
								if (mFx_Ui_Filter_ToolBar != null)
								onProcessTemp(result);
							}
						});
					}
				}
			});
			fx_ui_container.addView(mFx_Ui_Filter_ToolBar);
		}
	}

	private void onFrameItemClickImpl() {
		if (mFx_Ui_Frame_Toolbar == null) {
			mFx_Ui_Frame_Toolbar = new FxUiFrameToolBarView(getMyActivity());
			// Captured when the toolbar opens so that cancel can restore it. It may be null when
			// no frame was shown.
			final FxBorderWBImageRes committedBorderRes = fxBorderView.getRes();
			mFx_Ui_Frame_Toolbar.setOnFxUiFrameToolBarView(new FxUiFrameToolBarView.onFxUiFrameToolBarView() {

				@Override
				public void onOk() {

					// Ok keeps the frame as chosen and does no bitmap work. The frame is drawn
					// into pixels only at Done.
					fx_ui_container.removeView(mFx_Ui_Frame_Toolbar);
					mFx_Ui_Frame_Toolbar.dispose();
					mFx_Ui_Frame_Toolbar = null;
					ly_done.setVisibility(View.VISIBLE);
				}

				@Override
				public void onCancel() {
					fx_ui_container.removeView(mFx_Ui_Frame_Toolbar);
					mFx_Ui_Frame_Toolbar.dispose();
					mFx_Ui_Frame_Toolbar = null;
					ly_done.setVisibility(View.VISIBLE);
					// Cancel brings back the frame that was shown when the bar opened, or none.
					fxBorderView.changeRes(committedBorderRes, false);
					isBorder = committedBorderRes != null;
				}

				@Override
				public void onFrameClick(WBImageRes res) {
					// Only the overlay changes here. The preview and committed bitmaps are
					// untouched by frame choices.
					isBorder = true;
					fxBorderView.setVisibility(View.VISIBLE);
					FxBorderWBImageRes fxBorderRes = (FxBorderWBImageRes) res;
					fxBorderView.changeRes(fxBorderRes, false);
				}
			});
			fx_ui_container.addView(mFx_Ui_Frame_Toolbar);
		}
	}

	private void onBrightnessItemClickImpl() {
		if (mFx_Ui_Brightness_ToolBar == null) {
			mFx_Ui_Brightness_ToolBar = new FxUiBrightnessToolBarView(getMyActivity());
			// Seek positions are mapped through GPUAdjustRange. A filter run starts only when the
			// finger is lifted, not on every change, and each release starts its own run.
			mFx_Ui_Brightness_ToolBar.setOnFxUiBrightnessToolBarViewListener(new FxUiBrightnessToolBarView.OnFxUiBrightnessToolBarViewListener() {

				@Override
				public void onStartSeekTouch(int pos) {
				}

				@Override
				public void onSeekChange(int pos) {

				}

				@Override
				public void onOk() {

					fx_ui_container.removeView(mFx_Ui_Brightness_ToolBar);
					mFx_Ui_Brightness_ToolBar.dispose();
					mFx_Ui_Brightness_ToolBar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessOk();
				}

				@Override
				public void onEndSeekTouch(int pos) {
					float range = GPUAdjustRange.getBrightnessRange(pos);
					GPUFilter.asyncFilterForFilter(mSrcBitmap, new GPUImageBrightnessFilter(range), new OnPostFilteredListener() {

						@Override
						public void postFiltered(Bitmap result) {
							// Results arriving after ok or cancel are dropped, as with the filter
							// toolbar.
							if (mFx_Ui_Brightness_ToolBar != null)
							onProcessTemp(result);
						}
					});
				}

				@Override
				public void onCancel() {
					fx_ui_container.removeView(mFx_Ui_Brightness_ToolBar);
					mFx_Ui_Brightness_ToolBar.dispose();
					mFx_Ui_Brightness_ToolBar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessCancel();
				}
			});
			fx_ui_container.addView(mFx_Ui_Brightness_ToolBar);
		}
	}

	private void onContrastItemClickImpl() {
		if (mFx_Ui_Adjust_Contrast_Toolbar == null) {
			mFx_Ui_Adjust_Contrast_Toolbar = new FxUiAdjustContrastToolBarView(getMyActivity());
			// Same flow as brightness, with GPUImageContrastFilter on the source.
			mFx_Ui_Adjust_Contrast_Toolbar.setOnFxUiAdjustContrastToolBarViewListener(new FxUiAdjustContrastToolBarView.OnFxUiAdjustContrastToolBarViewListener() {

				@Override
				public void onStartSeekTouch(int pos) {
				}

				@Override
				public void onSeekChange(int pos) {

				}

				@Override
				public void onOk() {
					fx_ui_container.removeView(mFx_Ui_Adjust_Contrast_Toolbar);
					mFx_Ui_Adjust_Contrast_Toolbar.dispose();
					mFx_Ui_Adjust_Contrast_Toolbar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessOk();
				}

				@Override
				public void onEndSeekTouch(int pos) {
					float range = GPUAdjustRange.getContrastRange(pos);
					GPUFilter.asyncFilterForFilter(mSrcBitmap, new GPUImageContrastFilter(range), new OnPostFilteredListener() {

						@Override
						public void postFiltered(Bitmap result) {
							if (mFx_Ui_Adjust_Contrast_Toolbar != null)
							onProcessTemp(result);
						}
					});

				}

				@Override
				public void onCancel() {
					fx_ui_container.removeView(mFx_Ui_Adjust_Contrast_Toolbar);
					mFx_Ui_Adjust_Contrast_Toolbar.dispose();
					mFx_Ui_Adjust_Contrast_Toolbar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessCancel();
				}
			});
			fx_ui_container.addView(mFx_Ui_Adjust_Contrast_Toolbar);

		}
	}

	private void onSaturationItemClickImpl() {
		if (mFx_Ui_Adjust_Saturation_Toolbar == null) {
			mFx_Ui_Adjust_Saturation_Toolbar = new FxUiAdjustSaturationToolBarView(getMyActivity());
			// Same flow as brightness, with GPUImageSaturationFilter on the source.
			mFx_Ui_Adjust_Saturation_Toolbar.setOnFxUiAdjustSaturationToolBarViewListener(new FxUiAdjustSaturationToolBarView.OnFxUiAdjustSaturationToolBarViewListener() {

				@Override
				public void onStartSeekTouch(int pos) {
				}

				@Override
				public void onSeekChange(int pos) {

				}

				@Override
				public void onOk() {
					fx_ui_container.removeView(mFx_Ui_Adjust_Saturation_Toolbar);
					mFx_Ui_Adjust_Saturation_Toolbar.dispose();
					mFx_Ui_Adjust_Saturation_Toolbar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessOk();
				}

				@Override
				public void onEndSeekTouch(int pos) {
					float range = GPUAdjustRange.getSaturationRange(pos);
					GPUFilter.asyncFilterForFilter(mSrcBitmap, new GPUImageSaturationFilter(range), new OnPostFilteredListener() {

						@Override
						public void postFiltered(Bitmap result) {
							if (mFx_Ui_Adjust_Saturation_Toolbar != null)
							onProcessTemp(result);
						}
					});
				}

				@Override
				public void onCancel() {
					fx_ui_container.removeView(mFx_Ui_Adjust_Saturation_Toolbar);
					mFx_Ui_Adjust_Saturation_Toolbar.dispose();
					mFx_Ui_Adjust_Saturation_Toolbar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessCancel();
				}
			});
			fx_ui_container.addView(mFx_Ui_Adjust_Saturation_Toolbar);

		}
	}

	private void onWarmthItemClickImpl() {
		if (mFx_Ui_Warmth_ToolBar == null) {
			mFx_Ui_Warmth_ToolBar = new FxUiWarmthToolBarView(getMyActivity());
			// Same flow as brightness. The position maps through the temperature range into
			// GPUImageWhiteBalanceFilter.
			mFx_Ui_Warmth_ToolBar.setOnFxUiWarmthToolBarViewListener(new FxUiWarmthToolBarView.OnFxUiWarmthToolBarViewListener() {

				@Override
				public void onStartSeekTouch(int pos) {
				}

				@Override
				public void onSeekChange(int pos) {

				}

				@Override
				public void onOk() {
					fx_ui_container.removeView(mFx_Ui_Warmth_ToolBar);
					mFx_Ui_Warmth_ToolBar.dispose();
					mFx_Ui_Warmth_ToolBar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessOk();
				}

				@Override
				public void onEndSeekTouch(int pos) {
					float range = GPUAdjustRange.getTemperatureRange(pos);
					GPUFilter.asyncFilterForFilter(mSrcBitmap, new GPUImageWhiteBalanceFilter(range), new OnPostFilteredListener() {

						@Override
						public void postFiltered(Bitmap result) {
							if (mFx_Ui_Warmth_ToolBar != null)
							onProcessTemp(result);
						}
					});
				}

				@Override
				public void onCancel() {
					fx_ui_container.removeView(mFx_Ui_Warmth_ToolBar);
					mFx_Ui_Warmth_ToolBar.dispose();
					mFx_Ui_Warmth_ToolBar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessCancel();
				}
			});
			fx_ui_container.addView(mFx_Ui_Warmth_ToolBar);

		}
	}

	private void onSharpenItemClickImpl() {
		if (mFx_Ui_Adjust_Sharpen_Toolbar == null) {
			mFx_Ui_Adjust_Sharpen_Toolbar = new FxUiAdjustSharpenToolBarView(getMyActivity());
			// Same flow as brightness, with GPUImageSharpenFilter on the source.
			mFx_Ui_Adjust_Sharpen_Toolbar.setOnFxUiAdjustSharpenToolBarViewListener(new FxUiAdjustSharpenToolBarView.OnFxUiAdjustSharpenToolBarViewListener() {

				@Override
				public void onStartSeekTouch(int pos) {
				}

				@Override
				public void onSeekChange(int pos) {

				}

				@Override
				public void onOk() {
					fx_ui_container.removeView(mFx_Ui_Adjust_Sharpen_Toolbar);
					mFx_Ui_Adjust_Sharpen_Toolbar.dispose();
					mFx_Ui_Adjust_Sharpen_Toolbar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessOk();
				}

				@Override
				public void onEndSeekTouch(int pos) {
					float range = GPUAdjustRange.getSharpenRange(pos);
					GPUFilter.asyncFilterForFilter(mSrcBitmap, new GPUImageSharpenFilter(range), new OnPostFilteredListener() {

						@Override
						public void postFiltered(Bitmap result) {
							if (mFx_Ui_Adjust_Sharpen_Toolbar != null)
							onProcessTemp(result);
						}
					});
				}

				@Override
				public void onCancel() {
					fx_ui_container.removeView(mFx_Ui_Adjust_Sharpen_Toolbar);
					mFx_Ui_Adjust_Sharpen_Toolbar.dispose();
					mFx_Ui_Adjust_Sharpen_Toolbar = null;
					ly_done.setVisibility(View.VISIBLE);
					onProcessCancel();
				}
			});
			fx_ui_container.addView(mFx_Ui_Adjust_Sharpen_Toolbar);

		}
	}

	/**
	 * Commits the current preview. The old committed bitmap is recycled only when a different,
	 * non-null preview replaces it and it isn't the source. Example: with source S, committed P
	 * and preview T, P is recycled and mProcessedBitmap becomes T. mTempBitmap still points to T,
	 * which is why the recycling steps elsewhere skip it when it equals mProcessedBitmap.
	 */
	private void onProcessOk() {
		if (mProcessedBitmap != mSrcBitmap) {
			if (mTempBitmap != null && mTempBitmap != mProcessedBitmap) {
				if (mProcessedBitmap != null) {
					if (!mProcessedBitmap.isRecycled()) {
						mProcessedBitmap.recycle();
						mProcessedBitmap = null;
					}
				}
			}
		}
		// With no preview, the committed bitmap is kept. For example, an ok pressed without moving
		// a slider leaves an earlier commit in place.
		if (mTempBitmap != null) {
			mProcessedBitmap = mTempBitmap;
		}
		// After this point mProcessedBitmap is never null. When it is the source itself,
		// getResultBitmap treats it as no committed edit and Done reports the image as unchanged.
		if (mProcessedBitmap == null) {
			mProcessedBitmap = mSrcBitmap;
		}
		meSetShowImageView(mProcessedBitmap);
	}

	/**
	 * The new preview is shown first. The previous preview is then recycled unless it is the
	 * source, the committed edit, or the very object just received. Example: previews T1 then T2
	 * arrive, so T1 is recycled and mTempBitmap becomes T2.
	 */
	private void onProcessTemp(Bitmap result) {
		meSetShowImageView(result);
		if (mTempBitmap != mSrcBitmap) {
			if (mTempBitmap != mProcessedBitmap) {
				if (mTempBitmap != result) {
					if (mTempBitmap != null) {
						if (!mTempBitmap.isRecycled()) {
							mTempBitmap.recycle();
							mTempBitmap = null;
						}
					}
				}
			}
		}
		mTempBitmap = result;
	}

	/**
	 * Shows the committed edit, or the source if there is none, and then recycles the preview
	 * under the same exceptions as onProcessTemp. When the preview is the committed object,
	 * mTempBitmap keeps pointing to it.
	 */
	private void onProcessCancel() {
		if (mProcessedBitmap != null) {
			meSetShowImageView(mProcessedBitmap);
		} else {
			meSetShowImageView(mSrcBitmap);
		}
		if (mTempBitmap != mSrcBitmap) {
			if (mTempBitmap != mProcessedBitmap) {
				if (mTempBitmap != null) {
					if (!mTempBitmap.isRecycled()) {
						mTempBitmap.recycle();
						mTempBitmap = null;
					}
				}
			}
		}

	}

	/**
	 * Returns to the plain source. The preview and committed bitmaps are recycled unless either is
	 * the source or they are the same object, and both fields end up null in every case. The frame
	 * overlay is also cleared, so the next Done reports no change.
	 */
	private void resetUserOperationImpl() {
		meSetShowImageView(mSrcBitmap);
		if (mTempBitmap != null) {
			if (mTempBitmap != mSrcBitmap) {
				if (mTempBitmap != mProcessedBitmap) {
					if (!mTempBitmap.isRecycled()) {
						mTempBitmap.recycle();
					}
				}
			}
		}
		mTempBitmap = null;
		if (mProcessedBitmap != null) {
			if (mProcessedBitmap != mSrcBitmap) {
				if (!mProcessedBitmap.isRecycled()) {
					mProcessedBitmap.recycle();
				}
			}
		}
		mProcessedBitmap = null;

		fxBorderView.changeRes(null, false);
		isBorder = false;
	}

	/**
	 * Prefers the attached activity and falls back to the one set by setMyActivity. It returns
	 * null when neither is available.
	 */
	private Activity getMyActivity() {
		Activity ac = getActivity();
		if (ac == null) {
			ac = mActivity;
		}
		return ac;
	}
}
