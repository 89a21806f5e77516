/*
 * Shows an app icon on an ImageView. The view is tagged with the address and given the stub at
 * once. A background task then downloads the icon into its cache file when that file is absent and
 * decodes it. On the main thread, the bitmap is set only if the view's tag still names that
 * address. The file cache is the only state kept between calls.
 */
package com.ixnotro.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import com.ixnotro.R;

/**
 * Shows an app icon from its address: the stub first, then the icon, downloaded once into the
 * file cache. A recycled ImageView shows only the icon it was last asked for.
 */
public class ImageLoader {
	private final FileCache fileCache;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void displayImage(final String url, final ImageView imageView) {
		// onPostExecute compares against this tag, so a later call on a recycled view outranks the
		// late result of this one.
		imageView.setTag(url);
		imageView.setImageResource(R.drawable.adc_stub);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				File file = fileCache.getFile(url);
				try {
					if (!file.exists()) {
						InputStream in = new URL(url).openStream();
						FileOutputStream out = new FileOutputStream(file);
						byte[] buffer = new byte[4096];
						for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
							out.write(buffer, 0, n);
						}
						out.close();
						in.close();
					}
				} catch (Exception e) {
					// A failed download leaves no partial file, so the next call tries again;
					// decodeFile then finds nothing to decode and returns null, which keeps the
					// stub.
					file.delete();
				}
				return BitmapFactory.decodeFile(file.getPath());
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
