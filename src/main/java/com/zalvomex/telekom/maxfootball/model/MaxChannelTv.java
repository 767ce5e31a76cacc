package com.zalvomex.telekom.maxfootball.model;

/**
 * A channel of a category, as ChannelsGetByIDCategory sends it.
 */
public class MaxChannelTv {
	/**
	 * There are no getters; only toString reads these fields.
	 */
	private int IDChannel;
	private String ChannelName;

	@Override
	public String toString() {
		return "MaxChannelTv [IDChannel=" + IDChannel + ", ChannelName=" + ChannelName + "]";
	}
}
