/*
 * Shows one promoted app as a banner with icon, title and slogan, hidden until data arrives. The
 * constructor inflates the layout, hides it and starts FeaturedAppsDownloaderTask. That task loads
 * the featured and full app lists through the shared AdManager in the background. On the UI thread
 * it shows the first featured app if its package is not installed, or otherwise the first app in
 * the full list that is not installed. Tapping reports a view to the server and opens the store
 * page, with a toast when no store app can open it.
 */
package com.ixnotro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotro.images.ImageLoader;
import com.ixnotro.utils.App;
import com.ixnotro.utils.Utils;

import java.util.Iterator;
import java.util.List;

public class FeatureView extends RelativeLayout {

	private View view;
	TextView titleView;
	TextView sloganView;
	App featuredApp;
	RelativeLayout layout = null;
	AdManager adManager;
	Context context;
	ImageView image;
	ImageLoader imageLoader;

	public FeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		this.adManager = AdManager.getInstance(this.context);
		imageLoader = new ImageLoader(this.context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = (RelativeLayout) inflater.inflate(R.layout.adc_featured_view,
				this);

		layout = (RelativeLayout) findViewById(R.id.featuredAppLayout);
		this.titleView = (TextView) view.findViewById(R.id.title);
		this.image = (ImageView) findViewById(R.id.featuredImage);

		titleView = (TextView) view.findViewById(R.id.featuredTitle);
		sloganView = (TextView) view.findViewById(R.id.featuredSlogan);

		// Stays gone if loading fails or every candidate package is already installed.
		view.setVisibility(View.GONE);

		new FeaturedAppsDownloaderTask(this).execute();

	}

	public void show() {

		view.setVisibility(View.VISIBLE);

	}

	final void showFeaturedApp() {
		titleView.setText(featuredApp.getTitle());
		sloganView.setText(featuredApp.getSlogan());
		imageLoader.displayImage(featuredApp.getIconURL(), image);

		show();

		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view is reported even when the store launch that follows fails.
				adManager.viewApp(featuredApp.getId());
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ featuredApp.getPackageName()));
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					Toast t = Toast.makeText(context, "Market not installed!",
							Toast.LENGTH_SHORT);
					t.show();
				}
			}
		});
	}

	List apps;

	private static class FeaturedAppsDownloaderTask extends
			AsyncTask<Void, App, Void> {
		final FeatureView instance;

		FeaturedAppsDownloaderTask(FeatureView instance) {
			this.instance = instance;
		}

		@Override
		protected void onProgressUpdate(App... values) {
			onProgressApps(values);
		}

		protected void onProgressApps(App... app_) {

		}

		/**
		 * Runs off the UI thread and writes into the view's fields. An empty featured list makes
		 * get(0) throw before getApps runs, leaving featuredApp and apps null.
		 */
		protected Void loadFeaturedApp(Void... params) {
			try {
				instance.featuredApp = (App) instance.adManager
						.getFeaturedApps().get(0);
				instance.apps = instance.adManager.getApps(); // getting all apps
			} catch (Exception e) {
			}
			return null;
		}

		/**
		 * Runs on the UI thread after loading. A null featuredApp means loading failed, and the
		 * banner stays hidden.
		 */
		protected void finishLoading(Void result) {

			App featuredApp = instance.featuredApp;
			if (featuredApp == null) { // top app object is null
				return;
			}
			// Check if FeaturedApp is installed or not.
			if (Utils.isPackageInstalled(instance.getContext(),
					featuredApp.getPackageName())) {
				// FeaturedApp is already installed

				Iterator iterator = instance.apps.iterator();
				
				// apps is non-null here because getApps returns a list once the featured lookup
				// succeeded. The first app with a missing package is shown; if all are installed,
				// the banner stays hidden.
				while (iterator.hasNext()) {
					App app = (App) iterator.next();
					if (Utils.isPackageInstalled(instance.getContext(),
							app.getPackageName())) {
						
					} 
					else 
					{
						instance.featuredApp = app;
						instance.showFeaturedApp();
						
						break;
					}
				}
			} else {

				// Fills the banner inline instead of calling showFeaturedApp, with the same
				// result. The listener reads instance.featuredApp at tap time.
				instance.titleView.setText(featuredApp.getTitle());
				instance.sloganView.setText(featuredApp.getSlogan());
				instance.imageLoader.displayImage(featuredApp.getIconURL(),
						instance.image);
				instance.show();

				instance.layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						instance.adManager.viewApp(instance.featuredApp
								.getId());
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ instance.featuredApp.getPackageName()));
						try {
							instance.context.startActivity(intent);
						} catch (Exception e) {
							Toast t = Toast.makeText(instance.context,
									"Market not installed!", Toast.LENGTH_SHORT);
							t.show();
						}

					}
				});
			}
		};

		@Override
		protected Void doInBackground(Void... params) {
			return loadFeaturedApp(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			finishLoading(result);
		}

	}
}
