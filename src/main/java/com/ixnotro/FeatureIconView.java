/*
 * Shows one promoted app as a tappable, wobbling icon that stays hidden until data arrives. The
 * constructor inflates the layout, hides it and starts FeaturedAppsDownloaderTask. That task loads
 * the featured list and the full app list through the shared AdManager on a background thread.
 * Back on the UI thread, it picks the first featured app if its package is not installed, or
 * otherwise the first app in the full list that is not installed. showFeaturedApp then loads the
 * icon, shows the view and wires the tap to report a view and open the store page.
 */
package com.ixnotro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnotro.images.ImageLoader;
import com.ixnotro.utils.App;
import com.ixnotro.utils.Utils;

import java.util.Iterator;
import java.util.List;

/**
 * Shows the icon of a featured app
 * 
 */
public class FeatureIconView extends RelativeLayout {
	private RelativeLayout layout = null;

	Context context;

	public FeatureIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		adManager = AdManager.getInstance(this.context);
		imageLoader = new ImageLoader(this.context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = (RelativeLayout) inflater.inflate(
				R.layout.adc_featured_icon_view, this);

		layout = (RelativeLayout) findViewById(R.id.featuredIconAppLayout);
		image = (ImageView) findViewById(R.id.featuredIconImage);

		// Stays gone if loading fails or every candidate package is already installed.
		view.setVisibility(View.GONE);
		animation = AnimationUtils.loadAnimation(context, R.anim.wobble);

		new FeaturedAppsDownloaderTask(this).execute();

	}

	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	Animation animation;

	final void showFeaturedApp() {

		imageLoader.displayImage(featuredApp.getIconURL(), image);
		show();
		animation.reset();
		// Fill-after keeps the last frame of the wobble on screen once it ends instead of snapping
		// back.
		animation.setFillAfter(true);
		image.startAnimation(animation);

		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view is reported before the store is opened. If no activity can handle the
				// store link, the exception is dropped and nothing is shown.
				adManager.viewApp(featuredApp.getId());

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ featuredApp.getPackageName()));
				try {
					context.startActivity(intent);
				} catch (Exception e) {
				}

			}
		});
	}

	List apps;

	/** background process to fetch remote resources */
	private static class FeaturedAppsDownloaderTask extends
			AsyncTask<Void, App, Void> {
		/**
		 * The task is a static nested class, so this field is its only link to the view it fills
		 * in.
		 */
		final FeatureIconView instance;

		FeaturedAppsDownloaderTask(FeatureIconView instance) {
			this.instance = instance;
		}

		@Override
		protected void onProgressUpdate(App... values) {
			onProgressApps(values);
		}

		protected void onProgressApps(App... app_) {

		}

		/**
		 * Runs off the UI thread and writes straight into the view's fields. With an empty
		 * featured list, get(0) throws before getApps runs, so featuredApp and apps both stay
		 * null.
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
		 * view is left hidden.
		 */
		protected void finishLoading(Void result) {

			App featuredApp = instance.featuredApp;
			if (featuredApp == null) { // top app object is null
				return;
			}

			if (!Utils.isPackageInstalled(instance.getContext(),
					featuredApp.getPackageName())) {
				instance.showFeaturedApp(); // not installed so top app can be used for this case.
				
			} else {
				// FeaturedApp is already installed
				Iterator iterator = instance.apps.iterator();

				// apps is non-null here because getApps returns a list whenever the featured
				// lookup succeeded. The first app whose package is missing replaces featuredApp;
				// if all are installed, nothing is shown.
				while (iterator.hasNext()) {
					App app = (App) iterator.next();
					if (Utils.isPackageInstalled(instance.getContext(),
							app.getPackageName())) {

					} else {
						instance.featuredApp = app;
						instance.showFeaturedApp();

						break;
					}
				}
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

	AdManager adManager;

	private View view;

	App featuredApp;

	private ImageLoader imageLoader;

	private ImageView image;

}
