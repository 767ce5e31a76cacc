/*
 * Describes one registered client device: a numeric id, an identificator string, user agent,
 * registration id, and operating system name, version and device type. Plain getters and setters
 * expose every field with no checks.
 */
package com.zalvomex.telekom.maxfootball.model;

public class UserDevice{
	private long id;
	private String identificator;
	private String userAgent;
	private String registrationId;
	private String deviceOS;
	private String deviceOSVersion;
	private String deviceType;
	
	
	public long getId() {
		return id;
	}


	public void setId(long id) {
		this.id = id;
	}


	public String getIdentificator() {
		return identificator;
	}


	public void setIdentificator(String identificator) {
		this.identificator = identificator;
	}


	public String getUserAgent() {
		return userAgent;
	}


	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}


	public String getRegistrationId() {
		return registrationId;
	}


	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}


	public String getDeviceOS() {
		return deviceOS;
	}


	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}


	public String getDeviceOSVersion() {
		return deviceOSVersion;
	}


	public void setDeviceOSVersion(String deviceOSVersion) {
		this.deviceOSVersion = deviceOSVersion;
	}


	public String getDeviceType() {
		return deviceType;
	}


	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}


	/**
	 * Sets all seven fields in declaration order.
	 */
	public UserDevice(long id, String identificator, String userAgent,
			String registrationId, String deviceOS, String deviceOSVersion,
			String deviceType) {
		this.id = id;
		this.identificator = identificator;
		this.userAgent = userAgent;
		this.registrationId = registrationId;
		this.deviceOS = deviceOS;
		this.deviceOSVersion = deviceOSVersion;
		this.deviceType = deviceType;
	}
	
	/**
	 * Leaves id at 0 and userAgent at null because neither is passed, so callers that need them
	 * must set them afterwards through setId and setUserAgent. An id of 0 can therefore mean that
	 * no id has been assigned yet.
	 */
	public UserDevice(String identificator,
			String registrationId, String deviceOS, String deviceOSVersion,
			String deviceType) {
		this.identificator = identificator;
		this.registrationId = registrationId;
		this.deviceOS = deviceOS;
		this.deviceOSVersion = deviceOSVersion;
		this.deviceType = deviceType;
	}
}
