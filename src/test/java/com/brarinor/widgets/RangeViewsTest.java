/*
 * Renders the two range widgets into 400 by 100 bitmaps after their animation has run, then reads
 * pixels. It samples the bar colours on row 45 and looks for the cursor bubble in the band above
 * the bar. Native graphics mode is needed so drawing produces real pixels.
 */
package com.brarinor.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.brarinor.fteam.R;
import com.brarinor.widgets.cursor4range.CursorRangeView;
import com.brarinor.widgets.cursor4water.WaterRangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RangeViewsTest {

	/**
	 * The first three are the opaque forms of the colour attributes below, for example "#FF0000"
	 * becomes 0xFFFF0000. BUBBLE is the exact colour the bubble search looks for.
	 */
	private static final int DRY = 0xFFFF0000, NORMAL = 0xFF0000FF, MOIST = 0xFF00FF00, BUBBLE = 0xFFFF9800;

	@Test
	public void cursorRangeViewDrawsGradientBarAndCursor() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		CursorRangeView view = new CursorRangeView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.dryColor, "#FF0000").addAttribute(R.attr.normalColor, "#0000FF")
				.addAttribute(R.attr.moistColor, "#00FF00").addAttribute(R.attr.textSize, "12px")
				.addAttribute(R.attr.dryString, "dry").addAttribute(R.attr.normalString, "normal")
				.addAttribute(R.attr.moistString, "moist").addAttribute(R.attr.startString, "20")
				.addAttribute(R.attr.endString, "60").addAttribute(R.attr.cursorImg, "@drawable/ic_cursor_bubble")
				.build());
		view.setProgress(0.5f, 1f);
		Bitmap bitmap = drawAfterFrames(view, 60);

		// The bar is a gradient from dry at the left through normal in the middle to moist at the
		// right, so the two ends and the centre are compared with a tolerance.
		assertNear(DRY, bitmap.getPixel(0, 45));
		assertNear(NORMAL, bitmap.getPixel(200, 45));
		assertNear(MOIST, bitmap.getPixel(399, 45));
		// A column past 20 shows the animation moved the bubble away from its start at 0.
		assertTrue(leftmostInTopBand(bitmap, BUBBLE) > 20);
	}

	@Test
	public void waterRangeViewSplitsSegmentsAtMeasureWidth() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		WaterRangeView view = new WaterRangeView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.water_dryColor, "#FF0000").addAttribute(R.attr.water_normalColor, "#0000FF")
				.addAttribute(R.attr.water_moistColor, "#00FF00").addAttribute(R.attr.water_textSize, "12px")
				.addAttribute(R.attr.water_dryString, "20%").addAttribute(R.attr.water_normalString, "0%")
				.addAttribute(R.attr.water_moistString, "60%").addAttribute(R.attr.water_cursorImg, "@drawable/ic_cursor_bubble")
				.build());
		view.setMeasureWidth(30, 50);
		view.setProgress(0.5f);
		Bitmap bitmap = drawAfterFrames(view, 60);

		// 30 and 50 on the 20..60 scale fall at 25% and 75% of the 400 px width.
		assertEquals(DRY, bitmap.getPixel(98, 45));
		// Each pixel sits two columns either side of a boundary at 100 or 300. It is compared
		// exactly, because these segments are solid fills, unlike the gradient bar.
		assertEquals(NORMAL, bitmap.getPixel(102, 45));
		assertEquals(NORMAL, bitmap.getPixel(298, 45));
		assertEquals(MOIST, bitmap.getPixel(302, 45));
		assertTrue(leftmostInTopBand(bitmap, BUBBLE) > 20);
	}

	@Test
	public void viewsMadeInCodeDrawWithTheDefaults() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Without attributes, both views fall back to defaults that still draw dry at the left
		// edge and show the bubble.
		CursorRangeView range = new CursorRangeView(activity);
		range.setProgress(0.5f, 1f);
		Bitmap rangeBitmap = drawAfterFrames(range, 60);
		WaterRangeView water = new WaterRangeView(activity, null, 0);
		water.setProgress(0.5f);
		Bitmap waterBitmap = drawAfterFrames(water, 60);

		assertNear(DRY, rangeBitmap.getPixel(0, 45));
		assertTrue(leftmostInTopBand(rangeBitmap, BUBBLE) > 20);
		assertEquals(DRY, waterBitmap.getPixel(0, 45));
		assertTrue(leftmostInTopBand(waterBitmap, BUBBLE) > 20);
	}

	/** Lays the view out at 400 x 100, lets its animation run the given number of frames and draws it. */
	private static Bitmap drawAfterFrames(View view, int frames) {
		// EXACTLY specs force the 400 by 100 size whatever the view would measure for itself.
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 100);
		for (int i = 0; i < frames; i++) {
			// Each call runs one queued main-looper task, so the frame count limits how far the
			// animation can advance.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Gradient pixels sit within a few steps of the colour at their position. */
	private static void assertNear(int expected, int actual) {
		// Alpha is not compared, and each colour channel must differ by less than 4. For example,
		// 0xFFFE0101 passes for DRY. On failure the message shows the actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 4
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 4 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 4);
	}

	/** The leftmost column where the cursor bubble shows above the bar, or -1: the bubble starts at 0 and slides right. */
	private static int leftmostInTopBand(Bitmap bitmap, int color) {
		for (int x = 0; x < bitmap.getWidth(); x++) {
			// Rows 3 to 37 lie above row 45, where the bar is sampled. Columns are scanned left to
			// right, so the first match is the leftmost one.
			for (int y = 3; y < 38; y++) {
				if (bitmap.getPixel(x, y) == color) {
					return x;
				}
			}
		}
		// -1 fails the callers' checks for a value above 20, so a missing bubble also fails the
		// test.
		return -1;
	}
}
