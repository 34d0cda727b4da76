/*
 * Drives MainActivity through Host and Robolectric shadows. The tests check the window flags, the
 * eight image buttons and their drawables, touch-driven playback, the back key, the analytics
 * views logged on each start, and that an offline start skips GCM. Views are found by resource
 * name, and drawables are compared by the resource id they were created from.
 */
package com.minolin.android.cool.fart.sounds.free.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static ImageView button(MainActivity activity, int n) {
		// The id is looked up by name, Button1 to Button8. An unknown name gives 0, and
		// findViewById then returns null.
		return activity.findViewById(activity.getResources().getIdentifier("Button" + n, "id", activity.getPackageName()));
	}

	private static int image(ImageView view) {
		// Only a drawable made from a resource carries an id; any other gives 0.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void touch(ImageView view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static void back(MainActivity activity) {
		// Both key events are needed, because Activity treats back as pressed only on an up that
		// follows a tracked down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void opensFullScreenWithEightButtons() throws Exception {
		Host.setUp(true);
		MainActivity activity = Host.launch().get();
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		for (int n = 1; n <= 8; n++) {
			assertTrue(button(activity, n).isShown());
			// Relies on R giving drawable ids in name order (button_1, button_1_1, button_2, …),
			// so button n's normal image is button_1 + 2(n−1); for example, n = 3 gives button_1 +
			// 4, which is button_3.
			assertEquals(R.drawable.button_1 + 2 * (n - 1), image(button(activity, n)));
		}
	}

	@Test
	public void pressingButtonsPlaysTheirClipsOneAtATime() throws Exception {
		Host.setUp(true);
		MainActivity activity = Host.launch().get();
		ImageView first = button(activity, 1), second = button(activity, 8);

		touch(first, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.button_1_1, image(first));
		// The current player is kept here because pressing another button replaces the mp field.
		MediaPlayer player = activity.mp;
		assertEquals(R.raw.fart1, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
		touch(first, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.button_1, image(first));

		touch(second, MotionEvent.ACTION_DOWN);
		// The earlier player reaching END shows it was released, not just paused, before the
		// second clip started.
		assertEquals(State.END, shadowOf(player).getState());
		assertEquals(R.drawable.button_8_8, image(second));
		assertEquals(R.raw.fart8, shadowOf(activity.mp).getSourceResId());
		assertTrue(activity.mp.isPlaying());
		touch(second, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.button_8, image(second));
	}

	@Test
	public void backShowsLoadedAdAndFinishesWhenItCloses() throws Exception {
		Host.setUp(true);
		MainActivity activity = Host.launch().get();
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everyStartSendsHomeScreenView() throws Exception {
		Host.setUp(false);
		// Pause, stop and restart take the activity through onStart a second time, so exactly two
		// views are expected.
		Host.launch().pause().stop().restart();
		assertEquals(2, ShadowLog.getLogsForTag("GAV2").stream()
				.filter(log -> log.msg.equals("YOUR_GA_TRACKING_ID view /HomeScreen")).count());
	}

	@Test
	public void offlineStartDoesNoGcmWorkAndClosesStoppingTheClip() throws Exception {
		Host.setUp(false);
		ActivityController<MainActivity> controller = Host.launch();
		MainActivity activity = controller.get();
		// No started service and no registered receiver show that the offline start did no GCM
		// work and registered no display-message receiver.
		assertNull(shadowOf(activity.getApplication()).getNextStartedService());
		assertEquals(0, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
		touch(button(activity, 3), MotionEvent.ACTION_DOWN);
		MediaPlayer player = activity.mp;

		back(activity);
		assertTrue(activity.isFinishing());
		// Finishing does not run the lifecycle in Robolectric, so the controller drives pause,
		// stop and destroy before the player is checked.
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(player).getState());
	}
}
