// Stand-in for the maker's filter library (not served by any registry). Maps a slider position 0..100 onto
// its filter's parameter: 50 leaves the picture as it is and 100 is the strongest.
package com.melralin.instafilter;

public class GPUAdjustRange {

	public static float getBrightnessRange(int pos) {
		return (pos - 50) / 200f;
	}

	public static float getContrastRange(int pos) {
		return 0.5f + pos / 100f;
	}

	public static float getSaturationRange(int pos) {
		return pos / 50f;
	}

	public static float getTemperatureRange(int pos) {
		return 5000f + (pos - 50) * 60f;
	}

	public static float getSharpenRange(int pos) {
		return (pos - 50) / 50f;
	}
}
