/*
 * Holds the config cache lifetime as a mutable static field that the tests set and reset.
 */
package com.ixnotro.utils;

public class IConstants {
	/**
	 * Milliseconds the cached server config stays valid; -1 fetches it every time.
	 */
	public static long CACHE_TIMEOUT = 24 * 3600 * 1000L;
}
