/*
 * Wires a new FxUiEditorFragment to this activity, to a factory that decodes the source path and
 * to a listener for Done and cancel, then adds the fragment to the content view.
 */
package com.melralin.libfxui.example;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melralin.libfxui.FxSrcBitmapFactory;
import com.melralin.libfxui.FxUiEditorFragment;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The example host app: edits the picture file named by EXTRA_SRC and, on Done, writes the result
 * as PNG to the file named by EXTRA_OUT.
 */
public class FxUiExampleActivity extends FragmentActivity {
	public static final String EXTRA_SRC = "src";
	public static final String EXTRA_OUT = "out";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String src = getIntent().getStringExtra(EXTRA_SRC);
		final String out = getIntent().getStringExtra(EXTRA_OUT);

		FxUiEditorFragment editor = new FxUiEditorFragment();
		editor.setMyActivity(this);
		editor.setFxSrcBitmapFactory(new FxSrcBitmapFactory() {
			@Override
			public Bitmap getSrcBitmap() {
				// Decodes the file afresh at each call, so a later call sees what the file holds
				// then.
				return BitmapFactory.decodeFile(src);
			}
		});
		editor.setOnFxUiEditorFragmentListener(new FxUiEditorFragment.OnFxUiEditorFragmentListener() {
			@Override
			public void onDone(Bitmap result, boolean changed) {
				try (FileOutputStream os = new FileOutputStream(out)) {
					result.compress(Bitmap.CompressFormat.PNG, 100, os);
				} catch (IOException e) {
					// onDone cannot throw a checked exception, so a failed write is rethrown
					// unchecked and finish() is not reached.
					throw new IllegalStateException(e);
				}
				finish();
			}

			@Override
			public void onCancel() {
				finish();
			}
		});
		// The fragment fills the activity's content view; commit() schedules the add instead of
		// running it at once.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commit();
	}
}
