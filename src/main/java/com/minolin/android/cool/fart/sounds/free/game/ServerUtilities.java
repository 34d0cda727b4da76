/*
 * Sends form-encoded POSTs to the app's registration server, stores the outcome in GCMRegistrar's
 * registered-on-server flag, then broadcasts a status text. register and unregister both go
 * through post, which turns any I/O failure or non-200 answer into false rather than an exception.
 * displayMessage sends DISPLAY_MESSAGE_ACTION with the text under EXTRA_MESSAGE, so whichever
 * receiver is registered for that action shows the result.
 */
package com.minolin.android.cool.fart.sounds.free.game;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

/**
 * Talks to the app's server: register.php keeps a device's details and registration id,
 * unregister.php beside it forgets the id.
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";

	/** Sends the device's details; the device is registered on the server only when it accepts them. */
	static void register(Context context, String name, String country, String language, String devId, String regId) {
		boolean registered = post(CommonUtilities.SERVER_URL, "name", name, "country", country,
				"language", language, "devId", devId, "regId", regId);
		// A failed post stores false, so isRegisteredOnServer stays false until a later register
		// succeeds.
		GCMRegistrar.setRegisteredOnServer(context, registered);
		displayMessage(context, registered ? "Registered on server" : "Could not register on server");
	}

	/** Removes the id from the server; GCM has dropped it, so the device is no longer registered there. */
	static void unregister(Context context, String regId) {
		// The unregister address comes from text replacement, so it differs from SERVER_URL only
		// when SERVER_URL contains register.php; for example, …/register.php becomes
		// …/unregister.php.
		boolean removed = post(CommonUtilities.SERVER_URL.replace("register.php", "unregister.php"), "regId", regId);
		// The flag is cleared whatever the server answered, because GCM no longer holds the id.
		GCMRegistrar.setRegisteredOnServer(context, false);
		displayMessage(context, removed ? "Unregistered from server" : "Could not unregister from server");
	}

	/** POSTs the name and value pairs form-encoded; true when the server answers 200. */
	private static boolean post(String endpoint, String... params) {
		try {
			StringBuilder body = new StringBuilder();
			// params alternates name and value, so its length must be even: an odd count throws
			// ArrayIndexOutOfBoundsException, and a null value makes URLEncoder throw
			// NullPointerException, neither of which the IOException catch takes. Names are not
			// encoded; ("regId", "a b") gives regId=a+b.
			for (int i = 0; i < params.length; i += 2) {
				if (i > 0) body.append('&');
				body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getResponseCode sends the body and reads the status line, so any other answer, such
			// as 400 or 404, gives false.
			int status = conn.getResponseCode();
			conn.disconnect();
			return status == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			Log.e(TAG, "POST to " + endpoint + " failed: " + e);
			return false;
		}
	}

	private static void displayMessage(Context context, String message) {
		Intent intent = new Intent(CommonUtilities.DISPLAY_MESSAGE_ACTION);
		intent.putExtra(CommonUtilities.EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
