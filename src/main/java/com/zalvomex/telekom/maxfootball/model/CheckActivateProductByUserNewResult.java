/*
 * Holds a channel id and name, two channel URLs, a message, and an SMS phone number with SMS text.
 * No constructor is declared, so the default one leaves IDChannel at 0 and every String null until
 * the setters run. Readers should expect null for anything the producer did not set.
 */
package com.zalvomex.telekom.maxfootball.model;

public class CheckActivateProductByUserNewResult {
	private int IDChannel;
	private String ChannelName;
	private String ChannelURL;
	/**
	 * Kept separately from ChannelURL; setting one never changes the other.
	 */
	private String ChannelURL_RTMP;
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
	
	
	
	public String getChannelURL_RTMP() {
		return ChannelURL_RTMP;
	}
	public void setChannelURL_RTMP(String channelURL_RTMP) {
		ChannelURL_RTMP = channelURL_RTMP;
	}
	/**
	 * Lists all seven fields, including both URLs.
	 */
	@Override
	public String toString() {
		return "CheckActivateProductByUserNewResult [IDChannel=" + IDChannel
				+ ", ChannelName=" + ChannelName + ", ChannelURL="
				+ ChannelURL + ", ChannelURL_RTMP=" + ChannelURL_RTMP
				+ ", Message=" + Message + ", SMSPhone=" + SMSPhone
				+ ", SMSPoraka=" + SMSPoraka + "]";
	}
	
	
	
}
