package com.zalvomex.telekom.maxfootball.model;

/**
 * A channel as channels/all/ lists it for the recording screen; filled by Gson.
 */
public class ChannelSmall {
	/**
	 * This is a String id, handed as is to RecordTvProgram when recording.
	 */
	private String id;
	private int orderId;
	private String name;
	private String logo;

	public String getId() {
		return id;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}
}
