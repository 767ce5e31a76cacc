/*
 * Holds one row of the combined search list. Every field is set once in the constructor and only
 * read back through getters. The two result kinds share one shape, so fields that do not apply are
 * left empty rather than null.
 */
package com.zalvomex.telekom.maxfootball.adapter.model;

/**
 * One search result row: type 1 is a video, type 2 a TV programme (with its channel).
 */
public class SearchResultsModel {
	private String id;
	private String logoPath;
	private String title;
	private String subtitle1;
	/**
	 * SearchActivity passes an empty string here for videos.
	 */
	private String subtitle2;
	private int type;
	/**
	 * Empty for video rows, since only programme rows belong to a channel.
	 */
	private String channelId;

	public SearchResultsModel(String id, String logoPath, String title, String subtitle1,
			String subtitle2, int type, String channelId) {
		this.id = id;
		this.logoPath = logoPath;
		this.title = title;
		this.subtitle1 = subtitle1;
		this.subtitle2 = subtitle2;
		this.type = type;
		this.channelId = channelId;
	}

	public String getId() {
		return id;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle1() {
		return subtitle1;
	}

	public String getSubtitle2() {
		return subtitle2;
	}

	public int getType() {
		return type;
	}

	public String getChannelId() {
		return channelId;
	}
}
