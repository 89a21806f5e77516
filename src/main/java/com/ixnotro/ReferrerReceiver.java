/*
 * Handles the market install-referrer broadcast. It splits the referrer into key=value pairs
 * joined by "&". When both sdkkey and a numeric app_id are present, it reports the install through
 * AdManager.installApp.
 */
package com.ixnotro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class ReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = null;

		// Touch the extras so that a malformed parcel fails here and the broadcast is ignored
		try {
			extras = intent.getExtras();
			if (extras != null) {
				extras.containsKey(null);
			}
		} catch (Exception e) {
			return;
		}

		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			String referrer = intent.getStringExtra("referrer");
			if (referrer != null && referrer.length() != 0) {
				int app_id = -1;
			        String sdkKey = null;
				// For example, "sdkkey=abc&app_id=7" gives {sdkkey=abc, app_id=7}, which leads to
				// installApp(7, "abc").
				String[] params = referrer.split("&");
				HashMap<String, String> referrers = new HashMap<String, String>(); 
				for (String param : params) {
					String[] values = param.split("=");
					// Pieces without exactly one "=" are dropped, such as "x" or "a=b=c".
					if (values.length != 2) {
						continue;
					}
					referrers.put(values[0], values[1]);
				}
				
				sdkKey  = (String) referrers.get("sdkkey");
				try {
					// A missing app_id makes valueOf(null) throw NumberFormatException, so app_id
					// stays -1.
					app_id = Integer.valueOf((String)referrers.get("app_id")).intValue();
				} catch (NumberFormatException nfe) {
					// do nothing
				}
				
				// -1 marks a missing or non-numeric id, so a literal app_id of -1 is also never
				// reported.
				if (sdkKey != null && app_id != -1)
					AdManager.installApp(app_id, sdkKey);
			} else
				Log.e("Install Referrer", "No Referrer found");
		}
	}
	
	/**
	 * Parses query as a URI and returns the text after the first "referrer=" in its query part, or
	 * null on a syntax error.
	 */
	private String extractReferrer(String query) {
		String r = null;
		try {
			URI uri = new URI(query);
			String qry = uri.getQuery();
			r = qry.split("referrer=")[1];
		} catch (URISyntaxException e) {}
		
		return r;
	}

}
