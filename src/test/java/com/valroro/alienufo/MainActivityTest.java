/*
 * Drives MainActivity through Robolectric with native graphics. Buttons are clicked, touches are
 * sent to the AlienView, and the main looper is idled so posted ad callbacks and the 500 ms menu
 * fades can finish. Results are read from view visibility, the bitmap each ImageView shows,
 * AlienView pixels compared with mipmap centre colours, started intents and the ad objects' ready
 * flags.
 */
package com.valroro.alienufo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * JUnit makes a new instance for each test, so each test starts from its own freshly set-up
	 * activity.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private void idle() {
		// One second is longer than GameState's 500 ms transition, so its end callback has run. It
		// also delivers interstitial load and close callbacks posted to the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void click(int id) {
		// performClick runs the listener at once, but a fade it starts still needs idle() to
		// finish.
		activity.findViewById(id).performClick();
	}

	private void startTheGame() {
		click(R.id.button1_start);
		idle();
	}

	/** The colour at the middle of a mipmap. */
	private int colour(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * The whole view is redrawn on each call, so the pixel reflects the latest tool and touch
	 * state. Coordinates are truncated to int.
	 */
	private int alienPixel(float x, float y) {
		View view = activity.findViewById(R.id.alienview);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel((int) x, (int) y);
	}

	private boolean shows(int viewId, int resId) {
		// The cast assumes the ImageView holds a BitmapDrawable. sameAs compares the decoded
		// resource pixel by pixel.
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(viewId)).getDrawable()).getBitmap();
		return shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), resId));
	}

	private void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0. The event goes through
		// dispatchTouchEvent, so it reaches the view's normal touch handling.
		activity.findViewById(R.id.alienview).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private int menu() {
		return activity.findViewById(R.id.menu).getVisibility();
	}

	@Test
	public void startShowsTheSizedMenuOnceLoaded() {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button1_start).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button2_more).getVisibility());

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		View more = activity.findViewById(R.id.button2_more);
		// Width is 0.35 of the screen height and height keeps a 400:160 ratio. For example,
		// heightPixels 800 gives a width of 280 and a height of 112.
		assertEquals((int) (metrics.heightPixels * 0.35), more.getLayoutParams().width);
		assertEquals((int) (metrics.heightPixels * 0.35 * 160 / 400), more.getLayoutParams().height);
	}

	@Test
	public void startingAGameHidesTheMenuAndBlocksInputUntilItEnds() {
		// Before the game starts, the alien view's corner is empty. After the fade it shows the
		// background's colour.
		assertEquals(0, alienPixel(1, 1));
		click(R.id.button1_start);
		// Blocked: repeat() would show the interstitial.
		activity.onBackClick(null);
		// The interstitial is still loaded, so show() was never called during the fade, since
		// showing clears the loaded flag.
		assertTrue(activity.adV.interstitial.isLoaded());
		idle();
		assertEquals(View.INVISIBLE, menu());
		assertEquals(colour(R.mipmap.alien_back), alienPixel(1, 1));
	}

	@Test
	public void moreOpensTheMarketElseTheWebStore() {
		click(R.id.button2_more);
		assertEquals(Uri.parse("market://search?q=pub:Example+Studio"),
				shadowOf(activity).getNextStartedActivity().getData());

		// Only this web intent gets a resolver. With checkActivities on, starting an intent that
		// nothing resolves throws ActivityNotFoundException, so the next recorded start comes from
		// the fallback.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		click(R.id.button2_more);
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void toolsAreExclusiveAndASecondTapDeselects() {
		startTheGame();
		View middle = activity.findViewById(R.id.alienview);
		// With no touch yet, the selected tool is drawn centred, so the middle pixel tracks which
		// tool is shown.
		float x = middle.getWidth() / 2, y = middle.getHeight() / 2;
		int body = alienPixel(x, y);

		click(R.id.tool1);
		assertTrue(shows(R.id.tool1, R.mipmap.button_1_press));
		// The button swaps to its pressed image and the tool's bitmap appears on the alien.
		assertEquals(colour(R.mipmap.tool_1), alienPixel(x, y));

		click(R.id.tool2);
		// Selecting tool 2 returns tool 1 to its plain image.
		assertTrue(shows(R.id.tool1, R.mipmap.button_1));
		assertTrue(shows(R.id.tool2, R.mipmap.button_2_press));
		assertEquals(colour(R.mipmap.tool_2), alienPixel(x, y));

		click(R.id.tool2);
		assertTrue(shows(R.id.tool2, R.mipmap.button_2));
		// A second tap on the same tool deselects it, and the body pixel comes back.
		assertEquals(body, alienPixel(x, y));
	}

	@Test
	public void theToolFollowsTheFingerAndToolTwoDetachesUntilCompleted() {
		startTheGame();
		click(R.id.tool2);
		// The tool side is a fifth of the view height, halved here. For a height of 600 that is
		// 120, so half is 60. The +1 offsets below sample just inside the box's top-left corner.
		int half = (int) (activity.findViewById(R.id.alienview).getHeight() * 0.2) / 2;

		touch(MotionEvent.ACTION_DOWN, 60, 100);
		assertEquals(colour(R.mipmap.tool_2), alienPixel(60, 100));
		touch(MotionEvent.ACTION_MOVE, 200, 300);
		assertEquals(colour(R.mipmap.tool_2), alienPixel(200, 300));
		// The tool has left its first position.
		assertNotEquals(colour(R.mipmap.tool_2), alienPixel(60, 100));
		// tool_2 is round and tool_2_1 square, so only the detached one fills the corner.
		assertNotEquals(colour(R.mipmap.tool_2_1), alienPixel(200 - half + 1, 300 - half + 1));
		touch(MotionEvent.ACTION_UP, 200, 300);
		// After the finger lifts, the detached square tool_2_1 fills the corner that the round
		// tool left empty.
		assertEquals(colour(R.mipmap.tool_2_1), alienPixel(200 - half + 1, 300 - half + 1));

		((AlienView) activity.findViewById(R.id.alienview)).setCompleted();
		touch(MotionEvent.ACTION_DOWN, 60, 100);
		assertEquals(colour(R.mipmap.tool_2_1), alienPixel(200, 300));
	}

	@Test
	public void backButtonBringsTheMenuAndResetsTheToolsOnceItEnds() {
		startTheGame();
		click(R.id.tool1);
		activity.onBackClick(null);
		// The menu shows at once. The start click before idle() is ignored while the fade-in runs,
		// so the menu stays visible after it.
		assertEquals(View.VISIBLE, menu());
		click(R.id.button1_start);
		idle();
		assertEquals(View.VISIBLE, menu());
		assertTrue(shows(R.id.tool1, R.mipmap.button_1));

		startTheGame();
		assertEquals(View.INVISIBLE, menu());
	}

	@Test
	public void systemBackLeavesTheGameThenTheApp() {
		startTheGame();
		// The first back press leaves the game for the menu. After the fade, the second one
		// finishes the activity.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, menu());
		assertFalse(activity.isFinishing());
		idle();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adsComeWazzFirstThenTheInterstitialWhichLoadsAgain() {
		// The banner's request carries the test device ids from the string array, in the same
		// order.
		assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.testersId)),
				((AdView) activity.findViewById(R.id.adVi)).getRequest().getTestDevices());
		assertTrue(activity.adV.wazzAd.isAdReady());
		assertTrue(activity.adV.interstitial.isLoaded());

		startTheGame();
		// Starting the game uses up the wazzAd, and the interstitial is left alone.
		assertFalse(activity.adV.wazzAd.isAdReady());
		assertTrue(activity.adV.interstitial.isLoaded());

		activity.onBackClick(null);
		// Showing the interstitial clears its loaded flag. The idle lets the posted close and
		// reload callbacks run, and the next assert shows it loaded again.
		assertFalse(activity.adV.interstitial.isLoaded());
		idle();
		assertTrue(activity.adV.interstitial.isLoaded());

		click(R.id.button1_start);
		// A start click with the menu back does not show the interstitial.
		assertTrue(activity.adV.interstitial.isLoaded());
	}
}
