/*
 * Filled through single-letter setters: a to g set the id, name, icon URL, download URL, apk name,
 * apk size and package name in turn, and a(int) sets the version code. No field can be read back.
 */
package com.bridetra.platform.single.item;

/**
 * A game the SDK's server recommends.
 */
public class GameItem {

	private String gameId;
	private String gameName;
	private String iconUrl;
	private String downloadUrl;
	private String apkName;
	private String apkSize;
	private String packageName;
	private int versionCode;

	public void a(String gameId) {
		this.gameId = gameId;
	}

	public void b(String gameName) {
		this.gameName = gameName;
	}

	public void c(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void d(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void e(String apkName) {
		this.apkName = apkName;
	}

	public void f(String apkSize) {
		this.apkSize = apkSize;
	}

	public void g(String packageName) {
		this.packageName = packageName;
	}

	public void a(int versionCode) {
		this.versionCode = versionCode;
	}
}
