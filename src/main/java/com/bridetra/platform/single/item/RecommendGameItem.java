/*
 * Filled through single-letter setters: a to e set the id, title, content, image URL and download
 * URL, and f to h the apk name, apk size and package name. a(int) sets styleIndex and b(int) sets
 * versionCode. No field can be read back.
 */
package com.bridetra.platform.single.item;

/**
 * The game recommended on the exit page.
 */
public class RecommendGameItem {

	private String gameId;
	private String title;
	private String content;
	private String imageUrl;
	private String downloadUrl;
	private int styleIndex;
	private String apkName;
	private String apkSize;
	private String packageName;
	private int versionCode;

	public void a(String gameId) {
		this.gameId = gameId;
	}

	public void b(String title) {
		this.title = title;
	}

	public void c(String content) {
		this.content = content;
	}

	public void d(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void e(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void a(int styleIndex) {
		this.styleIndex = styleIndex;
	}

	public void f(String apkName) {
		this.apkName = apkName;
	}

	public void g(String apkSize) {
		this.apkSize = apkSize;
	}

	public void h(String packageName) {
		this.packageName = packageName;
	}

	public void b(int versionCode) {
		this.versionCode = versionCode;
	}
}
