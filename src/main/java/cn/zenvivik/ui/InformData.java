package cn.zenvivik.ui;

import java.io.Serializable;

/**
 * What GameAppBase.onStop hands to InformService: the countdown in seconds, the ticker text,
 * the notification's title and content, and its icon.
 */
public class InformData implements Serializable {
	/**
	 * Every field is final and set only by the constructor, so changing the notification needs a
	 * new instance; all fields are int or String, so serializing it works.
	 */
	private final int time;
	private final String text;
	private final String title;
	private final String content;
	private final int iconId;

	public InformData(int time, String text, String title, String content, int iconId) {
		this.time = time;
		this.text = text;
		this.title = title;
		this.content = content;
		this.iconId = iconId;
	}

	public int getTime() {
		return time;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getIconId() {
		return iconId;
	}
}
