package com.zalvomex.telekom.maxfootball.model;

/**
 * A TV programme found by the search, with its channel; filled by Gson. The start is in epoch
 * milliseconds, the duration in seconds.
 */
public class TvProgramFromSearch {
	private String id;
	private String channelId;
	private String channelLogo;
	private String title;
	private long startDateTime;
	/**
	 * The duration is in seconds, but startDateTime is in milliseconds. The end is startDateTime +
	 * duration * 1000; for example 5400 s adds 5400000 ms.
	 */
	private int duration;

	public String getId() {
		return id;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelLogo() {
		return channelLogo;
	}

	public String getTitle() {
		return title;
	}

	public long getStartDateTime() {
		return startDateTime;
	}

	public int getDuration() {
		return duration;
	}
}
