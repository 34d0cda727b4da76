// Stand-in for the GCM client library (com.google.android.gcm), which no registry serves. GCM's servers
// can't be had here, so register plays GCM: it issues a registration id and hands it to the app's
// GCMIntentService. The id, and whether the app's server has it, are kept in SharedPreferences.
package com.google.android.gcm;

import java.util.UUID;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

public final class GCMRegistrar {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		// This stub checks only the API level; the library's checkDevice also throws when the
		// com.google.android.gsf package is missing.
		if (Build.VERSION.SDK_INT < 8) throw new UnsupportedOperationException("GCM needs API level 8, device has " + Build.VERSION.SDK_INT);
	}

	/** The app must declare its C2D_MESSAGE permission and its GCMIntentService. */
	public static void checkManifest(Context context) {
		String packageName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPermissionInfo(packageName + ".permission.C2D_MESSAGE", 0);
			pm.getServiceInfo(new ComponentName(packageName, packageName + ".GCMIntentService"), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Manifest does not declare " + e.getMessage());
		}
	}

	/** Plays GCM: a new registration id goes to the app's GCMIntentService. */
	public static void register(Context context, String... senderIds) {
		String packageName = context.getPackageName();
		Intent intent = new Intent(ACTION_REGISTRATION).setClassName(packageName, packageName + ".GCMIntentService");
		// senderIds is ignored here; the library sends them to GCM.
		context.startService(intent.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString()));
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		// Here the flag never expires; the library's isRegisteredOnServer also turns false once
		// the registered-on-server lifespan has passed.
		return preferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/** The stand-in registers no receiver of its own, so an activity's end leaves nothing to release. */
	public static void onDestroy(Context context) {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
