/*
 * A push message with an id, title, text, code and url. There is no constructor or setter, so
 * every field keeps its default (0 or null) unless something fills it reflectively.
 */
package com.zalvomex.telekom.maxfootball.model;

/**
 * A push message; code Constants.GCM_INFO opens the app, Constants.GCM_URL opens the url.
 */
public class CustomNotification {
	private long id;
	private String title;
	private String text;
	private int code;
	private String url;

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public int getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Every field is listed, for logging a received message.
	 */
	@Override
	public String toString() {
		return "CustomNotification [id=" + id + ", title=" + title + ", text=" + text + ", code="
				+ code + ", url=" + url + "]";
	}
}
