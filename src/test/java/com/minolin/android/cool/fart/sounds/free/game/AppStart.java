/*
 * Starts MainActivity against a running registration server, draws the laid-out window into a
 * bitmap and writes it out as a PNG. It then prints the devices the server recorded during
 * start-up.
 */
package com.minolin.android.cool.fart.sounds.free.game;

import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): opens the app in Robolectric, which plays the device, with the registration
 * server stand-in running; saves target/screenshot.png and prints what the app logged.
 * Not a test: run it with mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The log must go to System.out before launch, or the app's start-up lines would not be
		// printed.
		ShadowLog.stream = System.out;
		Host.setUp(true);
		MainActivity activity = Host.launch().get();

		View screen = activity.getWindow().getDecorView();
		// Uses the decor view's size after setup() has laid it out. The native graphics mode makes
		// draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, as it does under Maven. The quality of 100 has
		// no effect, because PNG is lossless.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Registration server holds: " + Host.server.devices);
	}
}
