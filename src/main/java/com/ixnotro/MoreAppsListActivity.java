/*
 * Lists the apps that AdManager offers and that are not installed on the device, and opens the
 * market details page for the app that is tapped. Each onResume clears the list and starts
 * AppsDownloaderTask. The task walks AdManager.getApps() on a background thread and publishes each
 * app that is not installed as progress, so rows appear one at a time on the UI thread.
 * onPostExecute then hides the loading indicator. The activity's apps list is the adapter's
 * backing list, so adapter.add and clear change it, and the positions used in clicks and rows
 * index that same list.
 */
package com.ixnotro;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotro.images.ImageLoader;
import com.ixnotro.utils.APSLog;
import com.ixnotro.utils.App;
import com.ixnotro.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class MoreAppsListActivity extends ListActivity {
	/**
	 * Backing list shared with the adapter; it is filled only through adapter.add on the UI
	 * thread.
	 */
	ArrayList apps;
	MoreAppsListAdapter adapter;
	AdManager m;
	private ProgressBar progressBar;
	private TextView emptyLabel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.adc_more_apps_listview);
		
		progressBar = (ProgressBar) findViewById(R.id.emptyProgress);
		// Both loading views stay hidden until loadApps calls showLoading.
		progressBar.setVisibility(View.GONE);
		
		emptyLabel = (TextView) findViewById(R.id.emptyLabel);
		emptyLabel.setVisibility(View.GONE);
		
		// Must exist before the adapter is built, because the adapter's constructor passes this
		// list to ArrayAdapter as its backing list.
		apps = new ArrayList();
		adapter = new MoreAppsListAdapter(this, this);
		
		setListAdapter(adapter);
		APSLog.setDebug(false);
		
		m = AdManager.getInstance(this.getApplicationContext());
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Without this, every resume would append a second copy of each app; clearing the adapter
		// also empties apps.
		adapter.clear();
		loadApps();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	    // Valid because the adapter is backed by apps, so list positions and apps indexes match.
	    App app = (App) apps.get(position);
	    // The view is recorded before the market launch, so it counts even when the launch fails.
	    m.viewApp(app.getId());
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
		} catch (Exception e) {
			// Reached when no activity can handle the market URI or the launch fails in another
			// way.
			Toast.makeText(getApplicationContext(), "Market not installed!", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void loadApps() {
		showLoading();
		// Takes no input; results come back through publishProgress rather than a return value.
		new AppsDownloaderTask(this).execute(new Void[0]);
	}
	
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		emptyLabel.setVisibility(View.VISIBLE);
		emptyLabel.setText("loading...");
	}
	
	public void hideLoading() {
		// INVISIBLE keeps the views' layout space, whereas onCreate used GONE.
		progressBar.setVisibility(View.INVISIBLE);
		emptyLabel.setVisibility(View.INVISIBLE);
		emptyLabel.setText("");
	}

	public static class MoreAppsListAdapter extends ArrayAdapter {
		final MoreAppsListActivity activity;
		private LayoutInflater inflater;
		public ImageLoader imageLoader;

		public MoreAppsListAdapter(MoreAppsListActivity listActivity, Activity context)
		{
			super(context, R.layout.adc_list_row, listActivity.apps);
			activity = listActivity;
			inflater = null;
			inflater = (LayoutInflater)listActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(listActivity.getApplicationContext());
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup)
		{
			MoreAppsListViewHolder holder;
			App app;
			app = (App)activity.apps.get(i);
			// Recycled rows reuse the holder stored in their tag, which avoids repeated
			// findViewById calls.
			if(view == null)
			{
				holder = new MoreAppsListViewHolder();
				view = inflater.inflate(R.layout.adc_list_row, null);
				holder.titleView = (TextView)view.findViewById(R.id.title);
				holder.sloganView = (TextView)view.findViewById(R.id.slogan);
				holder.thumbnailView = (ImageView)view.findViewById(R.id.thumbnail);
				view.setTag(holder);
			} else
			{
				holder = (MoreAppsListViewHolder)view.getTag();
			}
			holder.titleView.setText(app.getTitle());
			holder.sloganView.setText(app.getSlogan());
			// The row shows the icon of its current app even when the view is recycled from
			// another position.
			imageLoader.displayImage(app.getIconURL(), holder.thumbnailView);

			return view;
		}
	}

	static class MoreAppsListViewHolder {
		TextView titleView;
		TextView sloganView;
		ImageView thumbnailView;
	}

	static class AppsDownloaderTask extends AsyncTask {
		final MoreAppsListActivity activity;

		AppsDownloaderTask(MoreAppsListActivity listActivity)
		{
			super();
			activity = listActivity;
		}

		@Override
		protected Object doInBackground(Object params[])
		{
			return fetchApps((Void[])params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			hideLoading((Void)result);
		}

		@Override
		protected void onProgressUpdate(Object values[])
		{
			addApp((App[])values);
		}

		protected Void fetchApps(Void params[])
		{
			// Runs on the background thread, so getApps is called off the UI thread.
			Iterator iterator = activity.m.getApps().iterator();
			do
			{
				if(!iterator.hasNext())
					break;
				App app = (App)iterator.next();
				// Each app is published on its own, so the list fills in one app at a time;
				// installed packages are skipped.
				if(!Utils.isPackageInstalled(activity.getApplicationContext(), app.getPackageName()))
					publishProgress(new App[] {
						app
					});
			} while(true);
			// No result is produced; onPostExecute only uses this call to hide the loading views.
			return null;
		}

		protected void addApp(App apps[])
		{
			// Runs on the UI thread; only index 0 is read because fetchApps always publishes
			// one-element arrays.
			activity.adapter.add(apps[0]);
		}

		protected void hideLoading(Void result)
		{
			activity.hideLoading();
		}
	}
}
