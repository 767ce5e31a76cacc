/*
 * Describes one channel: an id and an order number, a name and a logo, the current programme's id
 * and title with its start time and duration, a stream URL and three flags. The single
 * thirteen-argument constructor sets every value at once, and setters can change them later. The
 * class derives nothing itself, so each field holds exactly what the caller passed in.
 */
package com.zalvomex.telekom.maxfootball.model;

public class Channel {
	private String id;
	private int orderId;
	private String name;
	private String logo;
	private String programId;
	private String programNow;
	/**
	 * Stored as given. The class applies no time unit or zone, so the code that fills it and the
	 * code that reads it must agree on one.
	 */
	private long startTime;
	private int duration;
	/**
	 * Not computed from duration; a caller that changes duration must also update this text, or
	 * the two will disagree.
	 */
	private String durationText;
	private String streamUrl;
	/**
	 * These flags are independent of streamUrl and of each other; nothing here checks, for
	 * example, that hasStream is true only when streamUrl is non-null.
	 */
	private boolean hasEpg;
	private boolean hasStream;
	private boolean recordingAvailability;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getProgramId() {
		return programId;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	public String getProgramNow() {
		return programNow;
	}
	public void setProgramNow(String programNow) {
		this.programNow = programNow;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getDurationText() {
		return durationText;
	}
	public void setDurationText(String durationText) {
		this.durationText = durationText;
	}
	public String getStreamUrl() {
		return streamUrl;
	}
	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}
	public boolean isHasEpg() {
		return hasEpg;
	}
	public void setHasEpg(boolean hasEpg) {
		this.hasEpg = hasEpg;
	}
	public boolean isHasStream() {
		return hasStream;
	}
	public void setHasStream(boolean hasStream) {
		this.hasStream = hasStream;
	}
	public boolean isRecordingAvailability() {
		return recordingAvailability;
	}
	public void setRecordingAvailability(boolean recordingAvailability) {
		this.recordingAvailability = recordingAvailability;
	}
	
	
	
	/**
	 * Parameters are positional, and neighbours often share a type: runs of Strings, and three
	 * booleans at the end. A swapped pair therefore still compiles. There is no no-argument
	 * constructor.
	 */
	public Channel(String id, int orderId, String name, String logo,
			String programId, String programNow, long startTime, int duration,
			String durationText, String streamUrl, boolean hasEpg,
			boolean hasStream, boolean recordingAvailability) {
		super();
		this.id = id;
		this.orderId = orderId;
		this.name = name;
		this.logo = logo;
		this.programId = programId;
		this.programNow = programNow;
		this.startTime = startTime;
		this.duration = duration;
		this.durationText = durationText;
		this.streamUrl = streamUrl;
		this.hasEpg = hasEpg;
		this.hasStream = hasStream;
		this.recordingAvailability = recordingAvailability;
	}
	@Override
	public String toString() {
		return "Channel [id=" + id + ", orderId=" + orderId + ", name=" + name
				+ ", logo=" + logo + ", programId=" + programId
				+ ", programNow=" + programNow + ", startTime=" + startTime
				+ ", duration=" + duration + ", durationText=" + durationText
				+ ", streamUrl=" + streamUrl + ", hasEpg=" + hasEpg
				+ ", hasStream=" + hasStream + ", recordingAvailability="
				+ recordingAvailability + "]";
	}
	
	
}
