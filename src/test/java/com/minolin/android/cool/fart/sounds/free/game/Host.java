/*
 * Sets up the Robolectric device before each launch and then drives MainActivity and the services
 * it starts. setUp must come first: it replaces the server, and with it the HTTP proxy, fixes
 * ANDROID_ID, lets MediaPlayer accept any source and runs AsyncTasks at once. launch then creates,
 * starts and resumes the activity and calls runServices, which feeds queued service intents to
 * GCMIntentService until none remain.
 */
package com.minolin.android.cool.fart.sounds.free.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Plays the device's part around the app: media, network, and the system running started services. */
final class Host {

	/** The app's server, running while the device is online. */
	static RegistrationServer server;

	/** The device has an id, the clips play, AsyncTasks run in line, and online the server runs. */
	static void setUp(boolean online) throws java.io.IOException {
		// Stopping the previous server first keeps only one running.
		if (server != null) server.stop();
		server = online ? new RegistrationServer() : null;
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// The shadow MediaPlayer rejects a source it has no MediaInfo for, so an empty MediaInfo
		// for every source lets each clip be set up.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Running AsyncTasks on the calling thread means their work has finished when the call
		// returns, so tests need no waiting.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		if (!online)
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Starts MainActivity as the launcher does and runs what its start hands to the system. */
	static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		runServices();
		return controller;
	}

	/** Delivers each intent started for GCMIntentService to it, as the system would. */
	static void runServices() {
		Intent intent;
		// The loop drains started services one at a time, so an intent started by a service it
		// runs is delivered too. Idling the main looper then runs posted work such as broadcasts.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
