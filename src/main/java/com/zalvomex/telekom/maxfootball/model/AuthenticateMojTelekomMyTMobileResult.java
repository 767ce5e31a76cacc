/*
 * Holds account identifiers, a platform type, a user name and a password, plus a LoginResponse
 * that can be attached later. The only constructor takes seven strings in a fixed order and leaves
 * loginResponse null. Code that reads getLoginResponse() must call setLoginResponse first or
 * handle null.
 */
package com.zalvomex.telekom.maxfootball.model;

public class AuthenticateMojTelekomMyTMobileResult {
	
	private String IPTVAccount;
	private String LFNumber;
	private String MobNumber;
	private String Konto;
	private String PlatformType;
	/**
	 * The constructor does not fill this field, so it stays null until setLoginResponse is called,
	 * and toString then prints it as "null".
	 */
	private LoginResponse loginResponse;
	
	private String username;
	private String password;
	
	public String getIPTVAccount() {
		return IPTVAccount;
	}

	public void setIPTVAccount(String iPTVAccount) {
		IPTVAccount = iPTVAccount;
	}

	public String getLFNumber() {
		return LFNumber;
	}

	public void setLFNumber(String lFNumber) {
		LFNumber = lFNumber;
	}

	public String getMobNumber() {
		return MobNumber;
	}

	public void setMobNumber(String mobNumber) {
		MobNumber = mobNumber;
	}

	public String getKonto() {
		return Konto;
	}

	public void setKonto(String konto) {
		Konto = konto;
	}

	public String getPlatformType() {
		return PlatformType;
	}

	public void setPlatformType(String platformType) {
		PlatformType = platformType;
	}

	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(LoginResponse loginResponse) {
		this.loginResponse = loginResponse;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * All seven parameters are Strings, so swapping two of them, for example lFNumber and
	 * mobNumber, still compiles; callers must follow this exact order.
	 */
	public AuthenticateMojTelekomMyTMobileResult(String iPTVAccount,
			String lFNumber, String mobNumber, String konto,
			String platformType, String username, String password) {
		super();
		IPTVAccount = iPTVAccount;
		LFNumber = lFNumber;
		MobNumber = mobNumber;
		Konto = konto;
		PlatformType = platformType;
		this.username = username;
		this.password = password;
	}

	/**
	 * Concatenates every field, including loginResponse; string concatenation renders any unset
	 * value as "null".
	 */
	@Override
	public String toString() {
		return "AuthenticateMojTelekomMyTMobileResult [IPTVAccount="
				+ IPTVAccount + ", LFNumber=" + LFNumber + ", MobNumber="
				+ MobNumber + ", Konto=" + Konto + ", PlatformType="
				+ PlatformType + ", loginResponse=" + loginResponse
				+ ", username=" + username + ", password=" + password + "]";
	}
	
}
