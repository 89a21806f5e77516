package com.ixnotro;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotro.utils.APSLog;
import com.ixnotro.utils.App;

import java.util.ArrayList;

public class MoreAppsListActivity extends ListActivity {
	ArrayList apps;
	MoreAppsListActivity$AppsListAdapter adapter;
	AdManager m;
	private ProgressBar progressBar;
	private TextView emptyLabel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.adc_more_apps_listview);
		
		progressBar = (ProgressBar) findViewById(R.id.emptyProgress);
		progressBar.setVisibility(View.GONE);
		
		emptyLabel = (TextView) findViewById(R.id.emptyLabel);
		emptyLabel.setVisibility(View.GONE);
		
		apps = new ArrayList();
		adapter = new MoreAppsListActivity$AppsListAdapter(this, this);
		
		setListAdapter(adapter);
		APSLog.setDebug(false);
		
		m = AdManager.getInstance(this.getApplicationContext());
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adapter.clear();
		loadApps();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	    App app = (App) apps.get(position);
	    m.viewApp(app.getId());
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Market not installed!", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void loadApps() {
		showLoading();
		new MoreAppsListActivity$AppsDownloaderTask(this).execute(new Void[0]);
	}
	
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		emptyLabel.setVisibility(View.VISIBLE);
		emptyLabel.setText("loading...");
	}
	
	public void hideLoading() {
		progressBar.setVisibility(View.INVISIBLE);
		emptyLabel.setVisibility(View.INVISIBLE);
		emptyLabel.setText("");
	}
	
}
