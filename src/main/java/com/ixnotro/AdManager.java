/*
 * Fetches a JSON list of promoted apps from the ad server, caches it, and reports view and install
 * events back to the server. getApps and getFeaturedApps both read through getConfig. getConfig
 * keeps the config in SharedPreferences named by sdkKey. When the cache timeout has passed, it
 * first asks the server for its last edit time and downloads the full profile only if that time is
 * newer than the stored one, clearing the image FileCache at the same time. One instance per
 * process holds the application context. viewApp and installApp post through postForm on new
 * threads, so they return before the request finishes.
 */
package com.ixnotro;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixnotro.images.FileCache;
import com.ixnotro.utils.APSLog;
import com.ixnotro.utils.App;
import com.ixnotro.utils.IConstants;
import com.ixnotro.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {

	/**
	 * Created lazily by getInstance; later calls return this same object whatever Context they
	 * pass.
	 */
	private static AdManager instance = null;

	private static String TAG = "AdManager";

	private String deviceModel, deviceId;

	/**
	 * Read once in the constructor; it names the SharedPreferences file that holds the cached
	 * config and is sent as the key parameter in every request.
	 */
	public String sdkKey;

	private boolean initialized;

	public static AdManager getInstance(Context activity) {

		if (instance == null) {
			Log.i(TAG, "Creating AdManager");
			// Keeping the application context rather than the caller means the singleton does not
			// hold on to an Activity.
			instance = new AdManager(activity.getApplicationContext());
		}

		return instance;
	}

	private Context context;

	private AdManager(Context context) {
		this.context = context;
		sdkKey = Utils.getAppKey(this.context);
	}

	private void initFields() {
		deviceId = Utils.getDeviceId(context);
		deviceModel = Utils.getDeviceModel(context);
	}

	private AdManager() {
	}

	/**
	 * Builds App objects from the config's "apps" array in order. Any failure (no config, bad
	 * JSON, missing key) is swallowed, so the caller gets the apps parsed before the failure,
	 * possibly an empty list.
	 */
	public ArrayList getApps() {
		ArrayList apps = new ArrayList();
		try {

			String config = getConfig();
			JSONObject obj = new JSONObject(config);
			JSONArray array = obj.getJSONArray("apps");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = new JSONObject(array.get(i).toString());
				App app = Utils.parseApp(obj1);
				apps.add(app);
				APSLog.log(app.getTitle());

			}
		} catch (Exception e) {

		}
		return apps;
	}

	/**
	 * Same as getApps but reads the "featured" array. Callers take get(0), so an empty result
	 * makes them throw IndexOutOfBoundsException, which they catch.
	 */
	public ArrayList getFeaturedApps() {
		ArrayList apps = new ArrayList();
		try {
			String config = getConfig();
			JSONObject obj = new JSONObject(config);
			JSONArray array = obj.getJSONArray("featured");

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = new JSONObject(array.get(i).toString());
				App app = Utils.parseApp(obj1);
				apps.add(app);
				APSLog.log("Featured app is ", app.getTitle());
			}
		} catch (Exception e) {
			APSLog.log(" No Featured app found");
		}

		return apps;
	}

	/**
	 * Returns the cached config, using the network only when needed. Example with CACHE_TIMEOUT
	 * 60000: if local_timeout_timestamp is 1000 and now is 50000, then 50000 < 61000 and the
	 * cached string is returned. At 61000 a refresh runs. A refresh always re-stamps
	 * local_timeout_timestamp with now, so a new window starts even when the server reports no
	 * change.
	 */
	private String getConfig() {
		String ret=null;
		SharedPreferences prefs = context.getSharedPreferences(sdkKey,
				Context.MODE_PRIVATE);

		ret = prefs.getString("config", null);
		long local_timeout_timestamp = prefs.getLong(
				"local_timeout_timestamp", -1);
		long sprofile_edit_timestamp = prefs.getLong("sprofile_edit_timestamp",
				-1);
		Log.i("ADSDK", "sdkkey{" + sdkKey + "}: {\"config\": \"" + ret
				+ "\", \"local_timeout_timestamp\": "
				+ local_timeout_timestamp + "\", \"sprofile_edit_timestamp\": "
				+ sprofile_edit_timestamp + "}");

		// a cache timeout of -1 always refreshes the config
		if (ret == null
				|| IConstants.CACHE_TIMEOUT == -1
				|| System.currentTimeMillis() >= (local_timeout_timestamp + IConstants.CACHE_TIMEOUT)) {

			Log.w(
					"ADSDK",
					"Config not present or expired, fetching fresh data"
							+ (System.currentTimeMillis()
									- local_timeout_timestamp + IConstants.CACHE_TIMEOUT));
			// get lastUpdate from server and replace it on prefs
			String last_update = fetchUrl("http://www.adserver.example/api/lastUpdate?key="
					+ sdkKey);
			// Stays -1 when the lastUpdate reply is null or not a number. The stored edit time
			// also defaults to -1, so -1 > -1 is false, and the profile is then downloaded only if
			// no config is cached yet.
			long last_update_timestamp = -1;
			try {
				last_update_timestamp = Long.parseLong(last_update.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}

			SharedPreferences.Editor edit = prefs.edit();
			edit.putLong("local_timeout_timestamp",
					System.currentTimeMillis());

			// Both sides of this comparison are server timestamps, so the device clock plays no
			// part in deciding whether to re-download.
			if (last_update_timestamp > sprofile_edit_timestamp
					|| ret == null) {
				Log.w("ADSDK",
						"Data changed on server, fetching fresh data and deleting images");
				ret = fetchUrl("http://www.adserver.example/api/profileData?key="
						+ sdkKey);

				// Whatever profileData returns is stored, including null after a failed request.
				// Its edit time is recorded so the next lastUpdate check compares against it.
				edit.putString("config", ret);
				edit.putLong("sprofile_edit_timestamp",
						last_update_timestamp);
				// delete cache
				new FileCache(context).clear();
			} else {
				Log.w("ADSDK",
						"Nothing has changed on server, use local config");
			}
			// commit writes synchronously, so the new timestamps are persisted before the config
			// is returned.
			edit.commit();
		} else {
			Log.w("ADSDK", "Local config available and valid");
		}
		return ret;
	}

	@SuppressWarnings({ "unused" })
	private String readLocalJson() {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(
						this.context.getResources().openRawResource(R.raw.json)));
		String res = "";
		try {
			res = reader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Blocking GET that returns the whole body as a string. It returns null when the request
	 * throws or the response has no entity. The status line is only logged, never checked, so any
	 * body is returned.
	 */
	private String fetchUrl(String urlstring) {
		String result = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpGet httpget = new HttpGet(urlstring);
			try {
				HttpResponse response = httpclient.execute(httpget);
				APSLog.log("ADSDK", response.getStatusLine().toString());

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream instream = entity.getContent();
					result = Utils.readStream(instream);
				}
			} catch (ClientProtocolException e) {
				Log.e("ADSDK",
						"Caught ClientProtocolException in getDataFromServer()",
						e);
			} catch (IOException e) {
				Log.e("ADSDK", "Caught IOException in getDataFromServer()", e);
			}
			APSLog.log("App data recived is " + result);
		} catch (Exception ee) {

		}

		return result;
	}

	/**
	 * @param appId
	 */
	public void viewApp(final int appId) {

		// Runs on a new thread so the click handler calling it does not wait on the network. The
		// server reply is discarded.
		new Thread(new Runnable() {
			public void run() {
				BasicNameValuePair bnvp = new BasicNameValuePair("app_id",
						String.valueOf(appId));
				BasicNameValuePair bnvp2 = new BasicNameValuePair("key", sdkKey);

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(bnvp);
				params.add(bnvp2);

				postForm(params, "http://www.adserver.example/api/viewapp?");
			}
		}).start();

	}

	/**
	 * Static and given sdkKey explicitly, so it can be called without an AdManager instance.
	 */
	public static void installApp(final int appId, final String sdkKey) {

		new Thread(new Runnable() {
			public void run() {
				BasicNameValuePair bnvp = new BasicNameValuePair("app_id",
						String.valueOf(appId));
				BasicNameValuePair bnvp2 = new BasicNameValuePair("key", sdkKey);

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(bnvp);
				params.add(bnvp2);

				postForm(params, "http://www.adserver.example/api/installapp?");
			}
		}).start();
	}

	/**
	 * Sends params as a UTF-8 form-encoded POST and returns the response body, or null when
	 * execution throws an IOException.
	 */
	static String postForm(List<NameValuePair> params, String url) {

		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		client.setParams(createHttpParams());
		HttpResponse httpResponse = null;
		post.setEntity(entity);
		String s = null;
		try {
			httpResponse = client.execute(post);
			s = EntityUtils.toString(httpResponse.getEntity());
			APSLog.log("Server response is " + s);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return s;

	}

	private static HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "utf-8");
		// Disabling Expect: 100-continue sends the form body with the headers instead of waiting
		// for the server's interim reply.
		HttpProtocolParams.setUseExpectContinue(params, false);
		return params;
	}

}
