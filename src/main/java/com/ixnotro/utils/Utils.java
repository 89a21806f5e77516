/*
 * Static helpers for the cross-promotion code: they name this app and device to the ad server,
 * turn one JSON entry into an App, read a stream into text and check whether a package is
 * installed.
 */
package com.ixnotro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	/**
	 * The app is known to the ad server by its package name.
	 */
	public static String getAppKey(Context context) {
		return context.getPackageName();
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}

	/**
	 * Reads one entry of the server's "apps" or "featured" array.
	 */
	public static App parseApp(JSONObject json) throws JSONException {
		// Every key is required: a missing key or a non-integer id throws JSONException instead of
		// yielding an App with gaps.
		return new App(json.getInt("id"), json.getString("title"), json.getString("slogan"),
				json.getString("icon"), json.getString("package"));
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		in.close();
		// The bytes are collected first and decoded once at the end, so a multi-byte UTF-8
		// character split across two reads stays whole.
		return out.toString("UTF-8");
	}

	/**
	 * True when an app with this package is installed here.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Only whether the lookup throws matters; the returned info is dropped, and flags 0
			// ask for no extra data.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
