/*
 * Feeds GCM message intents straight into GCMIntentService and inspects the notification it posts.
 * It also checks that a display-message broadcast to a launched activity takes and then frees a
 * wake lock. push builds a message with type, titl, text and prms extras and returns notification
 * 0, or null when none was posted.
 */
package com.minolin.android.cool.fart.sounds.free.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import com.google.android.gcm.GCMRegistrar;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	private static Notification push(String type, String prms) {
		Intent message = new Intent(GCMRegistrar.ACTION_MESSAGE).putExtra("type", type)
				.putExtra("titl", "New sounds").putExtra("text", "Eight more clips").putExtra("prms", prms);
		Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
		Context context = RuntimeEnvironment.getApplication();
		// Only id 0 is read, so a notification posted under another id would look like none.
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void messageNotificationOpensMarketPageOrApp() {
		Notification notification = push("MSG", "com.example.sounds");
		assertEquals("New sounds", shadowOf(notification).getContentTitle());
		assertEquals("Eight more clips", shadowOf(notification).getContentText());
		assertEquals("Eight more clips", notification.tickerText);
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=com.example.sounds", opened.getDataString());

		// An empty prms falls back to opening MainActivity.
		opened = shadowOf(push("MSG", "").contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void pingPostsNoNotification() {
		// Null means a PING posted nothing under id 0.
		assertNull(push("PING", ""));
	}

	@Test
	public void displayMessageBroadcastTakesAndReleasesWakeLock() throws Exception {
		Host.setUp(true);
		MainActivity activity = Host.launch().get();
		// Clearing the wake locks made during launch ensures getLatestWakeLock returns the one the
		// broadcast takes.
		ShadowPowerManager.clearWakeLocks();

		activity.sendBroadcast(new Intent(CommonUtilities.DISPLAY_MESSAGE_ACTION));
		// The broadcast is delivered on the main looper, so that looper must be idled before the
		// lock is inspected.
		ShadowLooper.idleMainLooper();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// Held exactly once and no longer held shows that the receiver paired WakeLocker.acquire
		// with release.
		assertEquals(1, shadowOf(lock).getTimesHeld());
		assertFalse(lock.isHeld());
	}
}
