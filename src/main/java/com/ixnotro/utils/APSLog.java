/*
 * Sends debug messages to the Android log only after setDebug(true); debugging starts off, so
 * every log call is silent until then.
 */
package com.ixnotro.utils;

import android.util.Log;

/**
 * Logs only while debugging is on.
 */
public class APSLog {
	private static boolean debug = false;

	public static void setDebug(boolean debug) {
		APSLog.debug = debug;
	}

	public static void log(String message) {
		log("ixnotro", message);
	}

	public static void log(String tag, String message) {
		if (debug) {
			Log.d(tag, String.valueOf(message));
		}
	}
}
