/*
 * Pairs an int channel id with a channel name; the no-argument constructor leaves the id at 0 and
 * the name null until the setters run.
 */
package com.zalvomex.telekom.maxfootball.model;

public class ChannelList {
	private int IDChannel;
	private String ChannelName;
	
	public int getIDChannel() {
		return IDChannel;
	}
	public void setIDChannel(int iDChannel) {
		IDChannel = iDChannel;
	}
	public String getChannelName() {
		return ChannelName;
	}
	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}
	
	public ChannelList(int iDChannel, String channelName) {
		super();
		IDChannel = iDChannel;
		ChannelName = channelName;
	}
	public ChannelList() {
		super();
	}
}
