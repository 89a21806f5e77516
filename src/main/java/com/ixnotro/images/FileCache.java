/*
 * Maps each icon address to a file in one folder under the app's cache directory, naming the file
 * by the address's hash code, and can empty that folder; ImageLoader reads and writes icons only
 * through these files.
 */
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

	/**
	 * The file that holds, or will hold, the icon from this address.
	 */
	public File getFile(String url) {
		// The name depends only on the address, so every loader and every run finds the same file
		// for it.
		return new File(dir, String.valueOf(url.hashCode()));
	}

	/**
	 * Deletes every cached icon, so that changed icons are downloaded again.
	 */
	public void clear() {
		for (File file : dir.listFiles()) {
			file.delete();
		}
	}
}
