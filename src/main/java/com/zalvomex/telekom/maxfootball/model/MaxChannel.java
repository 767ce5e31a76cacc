/*
 * Holds a channel id and name, one channel URL, a message, and an SMS phone number and text: the
 * fields of CheckActivateProductByUserNewResult without the RTMP URL. It declares no constructor,
 * so new instances start with 0 and nulls. It has no toString, so printing one gives only Object's
 * default class-and-hash form.
 */
package com.zalvomex.telekom.maxfootball.model;

public class MaxChannel {
	private int IDChannel;
	private String ChannelName;
	private String ChannelURL;
	private String Message;
	private String SMSPhone;
	private String SMSPoraka;
	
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
	public String getChannelURL() {
		return ChannelURL;
	}
	public void setChannelURL(String channelURL) {
		ChannelURL = channelURL;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getSMSPhone() {
		return SMSPhone;
	}
	public void setSMSPhone(String sMSPhone) {
		SMSPhone = sMSPhone;
	}
	public String getSMSPoraka() {
		return SMSPoraka;
	}
	public void setSMSPoraka(String sMSPoraka) {
		SMSPoraka = sMSPoraka;
	}
	
	
	
	
}
