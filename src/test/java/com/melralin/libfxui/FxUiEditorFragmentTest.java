/*
 * Drives the editor end to end through the example host under Robolectric: start writes a
 * generated picture to a temporary file, launches the activity on it and finds the fragment it
 * added. Tests tap items, slide sliders, wait for the asynchronous preview, then press OK, cancel,
 * reset or Done and check what is shown and what onDone reports. assertSame tells which bitmap
 * object is shown or committed, while sameAs and measure check pixels. Work posted to the main
 * looper runs only when idle() is called, so every tap and wait idles it.
 */
package com.melralin.libfxui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.libfxui.example.FxUiExampleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FxUiEditorFragmentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File in;
	private File out;
	private Bitmap picture;
	private FxUiExampleActivity activity;
	private FxUiEditorFragment fragment;

	/** Starts the example host on a w x h picture that the test writes as PNG. */
	private void start(int w, int h) throws IOException {
		in = new File(tmp.getRoot(), "in.png");
		out = new File(tmp.getRoot(), "out.png");
		picture = picture(w, h, 0);
		write(picture, in);
		Intent intent = new Intent().putExtra(FxUiExampleActivity.EXTRA_SRC, in.getPath())
				.putExtra(FxUiExampleActivity.EXTRA_OUT, out.getPath());
		// setup() takes the activity through create, start, resume and visible, so the fragment's
		// view exists and is laid out before the first tap.
		activity = Robolectric.buildActivity(FxUiExampleActivity.class, intent).setup().get();
		// The example adds the editor under android.R.id.content, so it is found by that id.
		fragment = (FxUiEditorFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		idle();
	}

	/** Blocks of colour, none near black or white, so no adjustment clips. */
	private static Bitmap picture(int w, int h, int shift) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Colour changes every 4 px. At x=5, y=9 with shift 0: red 60+16*1=76, green
				// 90+20*2=130, blue 150-12*((1+2)%6)=114. Red spans 60..172, green 90..170 and
				// blue 90..150.
				b.setPixel(x, y, Color.rgb(60 + 16 * ((x / 4 + shift) % 8), 90 + 20 * (y / 4 % 5), 150 - 12 * ((x / 4 + y / 4) % 6)));
			}
		}
		return b;
	}

	private static void write(Bitmap b, File f) throws IOException {
		try (FileOutputStream os = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view(int id) {
		return fragment.getView().findViewById(id);
	}

	private Bitmap shown() {
		// Returns the shown bitmap object itself, so callers can compare identity with assertSame.
		return ((BitmapDrawable) ((ImageView) view(R.id.img_pic)).getDrawable()).getBitmap();
	}

	/** The open tool bar, which lies in fx_ui_container. */
	private View bar() {
		// getChildAt gives null when the container is empty, which is how the tests assert that a
		// bar has closed.
		return ((ViewGroup) view(R.id.fx_ui_container)).getChildAt(0);
	}

	private void tap(View v) {
		v.performClick();
		idle();
	}

	private void pickItem(int index) {
		// Items stand in the order they were added; in the filter bar index i is GPUFilterType
		// ordinal i, so 1 is GRAY and 2 is WARM.
		tap(((ViewGroup) bar().findViewById(R.id.ly_items)).getChildAt(index));
	}

	/** Waits for the filter thread to post its result, and returns what is shown then. */
	private Bitmap awaitPreview(Bitmap before) throws InterruptedException {
		// Polls up to 500 times 10 ms, about 5 s in all; a filter result is a new bitmap, so a
		// change of identity marks its arrival.
		for (int i = 0; i < 500 && shown() == before; i++) {
			Thread.sleep(10);
			idle();
		}
		assertNotSame("no preview came", before, shown());
		return shown();
	}

	/** Touches the open bar's slider down and up at pos, and returns the preview that follows. */
	private Bitmap slide(int seekId, int pos) throws InterruptedException {
		View seek = bar().findViewById(seekId);
		// Maps pos 0..100 onto the track between the paddings: with width 300 and 10 px padding on
		// each side, pos 100 gives x=10+280=290 and pos 50 gives x=150.
		float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * pos / 100f;
		Bitmap before = shown();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, seek.getHeight() / 2f, 0));
		}
		return awaitPreview(before);
	}

	private Bitmap doneResult;
	private boolean doneChanged;

	/** Presses Done with the test as host, and returns the result that onDone reports. */
	private Bitmap done() {
		// Replaces the example's listener, so Done neither writes the output file nor finishes the
		// activity.
		fragment.setOnFxUiEditorFragmentListener(new FxUiEditorFragment.OnFxUiEditorFragmentListener() {
			@Override
			public void onDone(Bitmap result, boolean changed) {
				doneResult = result;
				doneChanged = changed;
			}

			@Override
			public void onCancel() {
			}
		});
		tap(view(R.id.ly_done));
		// Holds whatever the last onDone stored; if Done does not call onDone, the value from an
		// earlier done() remains.
		return doneResult;
	}

	private static final int LIGHT = 0, SPREAD = 1, CHROMA = 2, WARMTH = 3, DETAIL = 4;

	/** Sums over the pixels what each adjustment is to raise. */
	private static double measure(Bitmap b, int kind) {
		double sum = 0;
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				int c = b.getPixel(x, y);
				int r = Color.red(c), g = Color.green(c), bl = Color.blue(c);
				int left = b.getPixel(Math.max(x - 1, 0), y);
				// SPREAD measures distance from mid-grey, 3*127.5=382.5; DETAIL compares with the
				// left neighbour, and in column 0 compares the pixel with itself, which adds 0.
				sum += kind == LIGHT ? r + g + bl
						: kind == SPREAD ? Math.abs(r + g + bl - 382.5)
						: kind == CHROMA ? Math.max(r, Math.max(g, bl)) - Math.min(r, Math.min(g, bl))
						: kind == WARMTH ? r - bl
						: Math.abs(r + g + bl - Color.red(left) - Color.green(left) - Color.blue(left));
			}
		}
		return sum;
	}

	/**
	 * One adjust job: its bar hides Done, the slider at 100 previews a picture raised in kind,
	 * cancel shows the source again, and a new preview committed with OK is what Done reports.
	 */
	private void checkAdjustJob(int itemId, int seekId, int kind) throws Exception {
		start(40, 20);
		Bitmap source = shown();
		tap(view(itemId));
		assertEquals(View.INVISIBLE, view(R.id.ly_done).getVisibility());
		Bitmap preview = slide(seekId, 100);
		// 40 x 20 is 800 pixels, so the preview must gain more than 1 per pixel on average.
		assertTrue(measure(preview, kind) > measure(picture, kind) + 40 * 20);
		// Cancel must bring back the very source object, not a copy of it.
		tap(bar().findViewById(R.id.item_sub_close));
		assertSame(source, shown());
		assertEquals(View.VISIBLE, view(R.id.ly_done).getVisibility());
		assertNull(bar());

		tap(view(itemId));
		preview = slide(seekId, 100);
		// Adjust bars confirm with sub_img_ok, whereas the filter and frame bars use item_sub_yes.
		tap(bar().findViewById(R.id.sub_img_ok));
		assertNull(bar());
		assertSame(preview, done());
		assertTrue(doneChanged);
		assertTrue(source.sameAs(picture));
	}

	@Test
	public void brightnessBrightens() throws Exception {
		checkAdjustJob(R.id.item_brightness, R.id.seekBrightness, LIGHT);
	}

	@Test
	public void contrastSpreadsTones() throws Exception {
		checkAdjustJob(R.id.item_contrast, R.id.seekContrast, SPREAD);
	}

	@Test
	public void saturationSaturates() throws Exception {
		checkAdjustJob(R.id.item_saturation, R.id.seekSaturation, CHROMA);
	}

	@Test
	public void warmthWarms() throws Exception {
		checkAdjustJob(R.id.item_warmth, R.id.seekWarmth, WARMTH);
	}

	@Test
	public void sharpenSharpens() throws Exception {
		checkAdjustJob(R.id.item_sharpen, R.id.seekSharpen, DETAIL);
	}

	@Test
	public void everySliderAt50PreviewsTheSourcePixels() throws Exception {
		start(40, 20);
		int[][] bars = {{R.id.item_brightness, R.id.seekBrightness}, {R.id.item_contrast, R.id.seekContrast},
				{R.id.item_saturation, R.id.seekSaturation}, {R.id.item_warmth, R.id.seekWarmth}, {R.id.item_sharpen, R.id.seekSharpen}};
		for (int[] ids : bars) {
			tap(view(ids[0]));
			// sameAs compares pixels, so a preview at 50 must be a pixel-exact copy of the
			// picture.
			assertTrue(slide(ids[1], 50).sameAs(picture));
			tap(bar().findViewById(R.id.item_sub_close));
		}
	}

	@Test
	public void filterPreviewsCommitsAndCancels() throws Exception {
		start(40, 20);
		Bitmap source = shown();
		tap(view(R.id.item_filter));
		assertEquals(View.INVISIBLE, view(R.id.ly_done).getVisibility());
		pickItem(1);
		// Item 1 is GRAY: all channels are equal in every pixel, so the summed chroma is exactly
		// 0.
		assertEquals(0, measure(awaitPreview(source), CHROMA), 0);
		tap(bar().findViewById(R.id.item_sub_close));
		assertSame(source, shown());

		tap(view(R.id.item_filter));
		pickItem(2);
		Bitmap warm = awaitPreview(source);
		// Item 2 is WARM, so red minus blue must rise over the source.
		assertTrue(measure(warm, WARMTH) > measure(picture, WARMTH));
		tap(bar().findViewById(R.id.item_sub_yes));
		assertSame(warm, done());
		assertTrue(doneChanged);
		assertEquals(View.VISIBLE, view(R.id.ly_done).getVisibility());
	}

	/** The ring of the first frame, fx_ui_frame_red. */
	private static final int FRAME_RED = 0xFFE53935;

	@Test
	public void frameShowsOverThePictureAndIsDrawnIntoACopy() throws Exception {
		start(40, 20);
		Bitmap source = shown();
		tap(view(R.id.item_frame));
		// Picking a frame and then cancelling commits nothing: Done reports the source itself,
		// with changed false.
		pickItem(1);
		tap(bar().findViewById(R.id.item_sub_close));
		assertSame(source, done());
		assertFalse(doneChanged);

		tap(view(R.id.item_frame));
		pickItem(0);
		View box = view(R.id.ly_pic_container);
		// Renders the picture box with its children, so the frame drawn over the picture is
		// captured as well.
		Bitmap screen = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
		box.draw(new Canvas(screen));
		// Pixel (1,1) lies on the frame's ring, while the centre still shows the picture.
		assertEquals(FRAME_RED, screen.getPixel(1, 1));
		assertNotEquals(FRAME_RED, screen.getPixel(box.getWidth() / 2, box.getHeight() / 2));
		tap(bar().findViewById(R.id.item_sub_yes));

		Bitmap result = done();
		assertNotSame(source, result);
		assertTrue(doneChanged);
		assertEquals(FRAME_RED, result.getPixel(0, 0));
		// (20,10) is the centre of the 40 x 20 picture, which the frame leaves as it was.
		assertEquals(picture.getPixel(20, 10), result.getPixel(20, 10));
		assertTrue(source.sameAs(picture));

		// Cancel brings back the frame that was committed before the bar opened.
		tap(view(R.id.item_frame));
		pickItem(1);
		tap(bar().findViewById(R.id.item_sub_close));
		box.draw(new Canvas(screen));
		assertEquals(FRAME_RED, screen.getPixel(1, 1));
		assertEquals(FRAME_RED, done().getPixel(0, 0));
	}

	/** An OK with nothing moved commits the source itself; a frame then still goes into a copy. */
	@Test
	public void frameAfterAnUnmovedOkLeavesTheSourceUnchanged() throws Exception {
		start(40, 20);
		Bitmap source = shown();
		tap(view(R.id.item_brightness));
		tap(bar().findViewById(R.id.item_sub_yes));
		tap(view(R.id.item_frame));
		pickItem(0);
		tap(bar().findViewById(R.id.item_sub_yes));
		assertEquals(FRAME_RED, done().getPixel(0, 0));
		assertTrue(doneChanged);
		assertTrue(source.sameAs(picture));
	}

	@Test
	public void resetDropsEveryEditAndTheFrame() throws Exception {
		start(40, 20);
		Bitmap source = shown();
		tap(view(R.id.item_brightness));
		slide(R.id.seekBrightness, 100);
		tap(bar().findViewById(R.id.item_sub_yes));
		tap(view(R.id.item_frame));
		pickItem(1);
		tap(bar().findViewById(R.id.item_sub_yes));
		// Reset drops the committed brightness and the committed frame together.
		tap(view(R.id.item_reset));
		assertSame(source, shown());
		assertSame(source, done());
		assertFalse(doneChanged);
		assertTrue(source.sameAs(picture));
	}

	/** Brightness committed, contrast cancelled, saturation closed with OK unmoved: brightness stays. */
	@Test
	public void okWithoutAPreviewKeepsTheCommittedPicture() throws Exception {
		start(40, 20);
		tap(view(R.id.item_brightness));
		Bitmap bright = slide(R.id.seekBrightness, 100);
		tap(bar().findViewById(R.id.item_sub_yes));
		tap(view(R.id.item_contrast));
		slide(R.id.seekContrast, 100);
		tap(bar().findViewById(R.id.item_sub_close));
		tap(view(R.id.item_saturation));
		tap(bar().findViewById(R.id.item_sub_yes));
		// The committed bitmap stays the same object, and it is not recycled when later bars open
		// and close.
		assertSame(bright, done());
		assertFalse(bright.isRecycled());
		assertTrue(doneChanged);
	}

	/** The example sets the factory before the view exists; here a second one comes after. */
	@Test
	public void showsTheHostPictureInABoxFittedToTheScreen() throws Exception {
		start(40, 20);
		assertTrue(shown().sameAs(picture));
		ViewGroup.LayoutParams box = view(R.id.ly_pic_container).getLayoutParams();
		// The 40 x 20 picture is 2:1, so a box 320 wide is 320 / 2 + 1 = 161 high.
		assertEquals(320, box.width);
		assertEquals(320 / 2 + 1, box.height);

		final Bitmap portrait = picture(20, 40, 3);
		// Set after the view exists, the factory is read at once: the new picture is shown with no
		// idle().
		fragment.setFxSrcBitmapFactory(new FxSrcBitmapFactory() {
			@Override
			public Bitmap getSrcBitmap() {
				return portrait;
			}
		});
		assertSame(portrait, shown());
		// For the 1:2 portrait the box is 470 - 235 = 235 high and 235 / 2 + 1 = 118 wide.
		assertEquals(470 - 235, box.height);
		assertEquals((470 - 235) / 2 + 1, box.width);
	}

	@Test
	public void notifySrcChangeShowsTheNewPicture() throws Exception {
		start(40, 20);
		Bitmap changed = picture(40, 20, 5);
		// Overwrites the source file; the example's factory decodes the file at each call, so
		// notifySrcChange picks up the new pixels.
		write(changed, in);
		fragment.notifySrcChange();
		assertTrue(shown().sameAs(changed));
	}

	@Test
	public void backReportsCancelToTheHost() throws Exception {
		start(40, 20);
		// Back reaches the example's onCancel, which finishes without writing the output file.
		tap(view(R.id.ly_back));
		assertTrue(activity.isFinishing());
		assertFalse(out.exists());
	}

	/** The example's own onDone: the PNG it writes has the picture's pixels and size. */
	@Test
	public void doneWritesThePictureAsPng() throws IOException {
		start(40, 20);
		tap(view(R.id.ly_done));
		Bitmap written = BitmapFactory.decodeFile(out.getPath());
		// PNG is lossless, so the decoded file matches the picture pixel for pixel.
		assertTrue(written.sameAs(picture));
		assertTrue(activity.isFinishing());
	}
}
