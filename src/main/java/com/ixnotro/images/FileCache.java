package com.ixnotro.images;

import android.content.Context;

import java.io.File;

/**
 * Keeps downloaded app icons in the app's cache folder, one file per icon address.
 */
public class FileCache {
	private final File dir;

	public FileCache(Context context) {
		dir = new File(context.getCacheDir(), "ixnotro");
		dir.mkdirs();
	}

	public File getFile(String url) {
		return new File(dir, String.valueOf(url.hashCode()));
	}

	public void clear() {
		for (File file : dir.listFiles()) {
			file.delete();
		}
	}
}
