/*
 * Opened without its own UI: records a view of appId with AdManager, opens the market page for
 * packageName, then closes.
 */
package com.ixnotro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class NotificationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent in = getIntent();
		
		try {
			String packageName = in.getStringExtra("packageName");
			// Defaults to 0 when the extra is missing.
			int appId = in.getIntExtra("appId", 0);
			
			Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id=" + packageName));
			
			AdManager m = AdManager.getInstance(this);
			m.viewApp(appId);
			
			startActivity(intent);
			
		} catch (Exception e) { }
		
		// Finishes whether or not the launch succeeded, so nothing stays on screen.
		finish();
	}
	
}
