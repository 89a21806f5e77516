/*
 * Holds one promoted app's id, title, slogan, icon address and package name, fixed at
 * construction; Utils.parseApp builds it from the server's JSON, and the rest of the code reads it
 * through the getters.
 */
package com.ixnotro.utils;

/**
 * One app that the ad server promotes.
 */
public class App {
	private final int id;
	private final String title;
	private final String slogan;
	private final String iconURL;
	private final String packageName;

	public App(int id, String title, String slogan, String iconURL, String packageName) {
		this.id = id;
		this.title = title;
		this.slogan = slogan;
		this.iconURL = iconURL;
		this.packageName = packageName;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getIconURL() {
		return iconURL;
	}

	public String getPackageName() {
		return packageName;
	}
}
