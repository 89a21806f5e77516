/*
 * Does nothing, unlike Flurry's session tracking.
 */
package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK, which no registry serves: the two session calls the
 * timers make, doing nothing.
 */
public final class FlurryAgent {

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
