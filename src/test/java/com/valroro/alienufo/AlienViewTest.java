/*
 * Checks AlienView's drawing and angle maths under Robolectric with native graphics, so a real
 * canvas is drawn and its pixels read back. The first test sizes the view to 1000x600, gives it
 * bitmaps and a tool, draws it into a bitmap of the same size and compares pixels with the centre
 * colour of each mipmap. The second calls getAngle directly.
 */
package com.valroro.alienufo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlienViewTest {

	private final AlienView view = new AlienView(RuntimeEnvironment.getApplication());

	/**
	 * Decodes the mipmap and returns its centre pixel, which is the reference each drawn pixel
	 * below is compared with.
	 */
	private int colour(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void backgroundFillsTheHeightCentredAndEachToolIsAFifthOfIt() {
		// EXACTLY specs fix the size at 1000x600 without a parent layout, matching the bitmap it
		// is drawn into below.
		view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1000, 600);
		view.setBitmaps(R.mipmap.alien_back, R.mipmap.alien, R.mipmap.cut, R.mipmap.tool_1, R.mipmap.tool_2, R.mipmap.tool_2_1);
		view.setTool(1);
		Bitmap screen = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));

		// 1000x800 at height 600 is 750 wide, from x 125 to 875.
		int back = colour(R.mipmap.alien_back);
		// Samples sit two pixels either side of each edge to allow for rounding. Outside the
		// background nothing is drawn, so the pixel reads 0, fully transparent ARGB.
		assertEquals(0, screen.getPixel(123, 5));
		assertEquals(back, screen.getPixel(127, 5));
		assertEquals(back, screen.getPixel(872, 594));
		assertEquals(0, screen.getPixel(877, 594));
		// tool_1 is 60x240, so 30x120 centred: x 485 to 515, y 240 to 360.
		int tool = colour(R.mipmap.tool_1), body = colour(R.mipmap.alien);
		assertEquals(tool, screen.getPixel(487, 242));
		assertEquals(tool, screen.getPixel(513, 358));
		// These points lie just outside the tool's box (x 482, y 237), so the alien body shows
		// there rather than the tool.
		assertEquals(body, screen.getPixel(482, 300));
		assertEquals(body, screen.getPixel(500, 237));
	}

	@Test
	public void angleIsInDegreesFromZeroTo360() {
		// Each case moves one coordinate by one. The two vertical cases differ only in which
		// argument holds the 1 and land 90 degrees either side of 0, with the lower one reported
		// as 270 rather than -90.
		assertEquals(270f, view.getAngle(0, 0, 0, 1), 0.001f);
		assertEquals(90f, view.getAngle(0, 1, 0, 0), 0.001f);
		assertEquals(0f, view.getAngle(1, 0, 0, 0), 0.001f);
	}
}
