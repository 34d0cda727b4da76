package com.minolin.android.cool.fart.sounds.free.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gcm.GCMRegistrar;

@RunWith(RobolectricTestRunner.class)
public class GcmRegistrationTest {
	@Test
	public void firstOnlineStartRegistersDeviceOnServer() throws Exception {
		Host.setUp(true);
		MainActivity activity = Host.launch().get();

		String regId = GCMRegistrar.getRegistrationId(activity);
		Map<String, String> device = Host.server.devices.get(regId);
		// The name field carries the package name.
		assertEquals(activity.getPackageName(), device.get("name"));
		assertEquals("US", device.get("country"));
		assertEquals("en", device.get("language"));
		// This is the ANDROID_ID that Host.setUp stores.
		assertEquals("a1b2c3d4e5f60718", device.get("devId"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(activity));
	}

	@Test
	public void unreachableServerLeavesIdForNextStartToPostAgain() throws Exception {
		Host.setUp(true);
		// With the server stopped before launch, the POST fails with an IOException, so the id is
		// stored but the flag stays false.
		Host.server.stop();
		MainActivity activity = Host.launch().get();
		String regId = GCMRegistrar.getRegistrationId(activity);
		assertFalse(regId.isEmpty());
		assertFalse(GCMRegistrar.isRegisteredOnServer(activity));

		// The new server points the proxy at its own port. The second launch shares the same
		// application preferences, so the id kept from the first start must be the one posted.
		Host.server = new RegistrationServer();
		Host.launch();
		assertEquals(regId, GCMRegistrar.getRegistrationId(activity));
		assertTrue(Host.server.devices.containsKey(regId));
		assertTrue(GCMRegistrar.isRegisteredOnServer(activity));
	}

	@Test
	public void gcmUnregistrationRemovesDeviceFromServer() throws Exception {
		Host.setUp(true);
		MainActivity activity = Host.launch().get();

		Intent unregistered = new Intent(GCMRegistrar.ACTION_REGISTRATION)
				.putExtra(GCMRegistrar.EXTRA_UNREGISTERED, activity.getPackageName());
		Robolectric.buildIntentService(GCMIntentService.class, unregistered).create().handleIntent();
		assertTrue(Host.server.devices.isEmpty());
		assertFalse(GCMRegistrar.isRegisteredOnServer(activity));
		assertEquals("", GCMRegistrar.getRegistrationId(activity));
	}
}
