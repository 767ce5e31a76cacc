/*
 * Carries four plain strings: an IPTV account, a platform type, a user name and a password, with
 * no validation on any of them.
 */
package com.zalvomex.telekom.maxfootball.model;

public class AuthenticationObject {
	private String IPTVAccount;
	private String PlatformType;
	private String UserName;
	private String Password;
	
	
	public String getIPTVAccount() {
		return IPTVAccount;
	}
	public void setIPTVAccount(String iPTVAccount) {
		IPTVAccount = iPTVAccount;
	}
	public String getPlatformType() {
		return PlatformType;
	}
	public void setPlatformType(String platformType) {
		PlatformType = platformType;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	
	/**
	 * Leaves every field null, so an instance built this way must be filled through the setters
	 * before use.
	 */
	public AuthenticationObject() {
		super();
	}
	public AuthenticationObject(String iPTVAccount, String platformType,
			String userName, String password) {
		super();
		IPTVAccount = iPTVAccount;
		PlatformType = platformType;
		UserName = userName;
		Password = password;
	}
	/**
	 * Prints all four fields, and any unset one shows as "null".
	 */
	@Override
	public String toString() {
		return "AuthenticationObject [IPTVAccount=" + IPTVAccount
				+ ", PlatformType=" + PlatformType + ", UserName=" + UserName
				+ ", Password=" + Password + "]";
	}
}
