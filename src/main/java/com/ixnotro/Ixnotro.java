/*
 * Static entry points for a host app: fetch the top featured app, open the more-apps list, show
 * the quit dialog, and prompt the user to rate the app. Both rate prompts share a rated_pref flag
 * in the default SharedPreferences. Once the positive button sets it, later calls skip the prompt
 * and take the already-rated path instead. setLocalTimeout changes the process-wide cache timeout
 * that AdManager.getConfig reads on every call.
 */
package com.ixnotro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ixnotro.utils.App;
import com.ixnotro.utils.IConstants;

public class Ixnotro {

	/**
	 * Instantiates a new ixnotro.
	 */
	private Ixnotro() {
	}

	/**
	 * Gets the top app data.
	 * 
	 * @param context
	 *            the context
	 * @return the top app data
	 */
	public static App getTopApp(Context context) {
		// Returns null when there is no featured app or loading fails. It may block on network
		// requests inside getConfig when the cache has expired.
		App app = null;
		AdManager adManager = AdManager.getInstance(context);
		try {
			app = (App) adManager.getFeaturedApps().get(0);
		} catch (Exception e) {
		}
		return app;
	}

	public static void openMoreApps(Activity activity) {
		activity.startActivity(new Intent(activity, MoreAppsListActivity.class));
	}

	public static void showQuitDialog(Activity activity) {
		QuitDialog qd = new QuitDialog(activity);
		qd.show();
	}

	/**
	 * Used when leaving the app: both buttons finish the activity. Once rated_pref is set, it
	 * opens the more-apps list and finishes instead of prompting.
	 */
	public static void showRateDialogOnExit(final Activity activity) {
		String TITLE = activity.getString(R.string.app_name);
		String APP = activity.getString(R.string.app);

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);
		final SharedPreferences.Editor editor = prefs.edit();

		if (prefs.getBoolean("rated_pref", false)) {
			Ixnotro.openMoreApps(activity);
			activity.finish();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.btn_star);
		builder.setTitle(String.format(activity.getString(R.string.rate_title),
				TITLE));
		builder.setMessage(String.format(
				activity.getString(R.string.rate_message), TITLE));
		builder.setPositiveButton(
				String.format(activity.getString(R.string.rate), APP),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The flag is committed before launching the store, so a failed launch
						// still counts as rated and the prompt is not shown again.
						editor.putBoolean("rated_pref", true);
						editor.commit();

						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ activity.getPackageName()));
						// Without a store app there is no page to open.
						try {
							activity.startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}
						activity.finish();
					}
				});

		builder.setNegativeButton(activity.getString(R.string.rate_later),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						activity.finish();
					}
				});

		int times_used = prefs.getInt("times_used_pref", 0);
		times_used++;
		editor.putInt("times_used_pref", times_used);
		editor.commit();
		editor.putInt("times_used_pref", 0);
		editor.commit();
		builder.show();

	}

	/**
	 * openQuitDialogIfPossible matters only when the user has already rated. main decides whether
	 * either button finishes the activity.
	 */
	public static void showRateDialog(final Activity activity,
			boolean openQuitDialogIfPossible, final boolean main) {
		String TITLE = activity.getString(R.string.app_name);
		String APP = activity.getString(R.string.app);

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);
		final SharedPreferences.Editor editor = prefs.edit();

		if (prefs.getBoolean("rated_pref", false)) {
			if (openQuitDialogIfPossible) {
				showQuitDialog(activity);
			}
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.btn_star);
		builder.setTitle(String.format(activity.getString(R.string.rate_title),
				TITLE));
		builder.setMessage(String.format(
				activity.getString(R.string.rate_message), TITLE));
		builder.setPositiveButton(
				String.format(activity.getString(R.string.rate), APP),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Committed before the store launch, so a missing store app still marks
						// the app as rated.
						editor.putBoolean("rated_pref", true);
						editor.commit();

						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ activity.getPackageName()));
						// Without a store app there is no page to open.
						try {
							activity.startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}

						// Without main, the activity stays open after the store page is launched.
						if (main) {
							activity.finish();
						}
					}
				});

		builder.setNegativeButton(activity.getString(R.string.rate_later),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (main) {
							activity.finish();
						}
					}
				});

		int times_used = prefs.getInt("times_used_pref", 0);
		times_used++;
		editor.putInt("times_used_pref", times_used);
		editor.commit();
		editor.putInt("times_used_pref", 0);
		editor.commit();
		builder.show();
	}

	/**
	 * 
	 * @param timeout
	 *            milliseconds to reload config, given value will be set as
	 *            cache-timeout
	 */
	public static void setLocalTimeout(long timeout) {
		// The value is in milliseconds and is read on every getConfig call, so it takes effect on
		// the next one. -1 makes every call refresh from the server.
		IConstants.CACHE_TIMEOUT = timeout;
	}
}
