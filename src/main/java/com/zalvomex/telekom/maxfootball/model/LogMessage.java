package com.zalvomex.telekom.maxfootball.model;

/**
 * What one SOAP request sent and got back, posted to the server's log by Gson field names.
 */
public class LogMessage {
	/**
	 * The field names are the keys posted to the server, so renaming a field changes what the log
	 * receives.
	 */
	private String device;
	private String method;
	private String header;
	private String networkType;
	private String request;
	private String response;
	private String responseJson;

	public void setDevice(String device) {
		this.device = device;
	}

	/**
	 * method is the only field with a getter.
	 */
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setResponseJson(String responseJson) {
		this.responseJson = responseJson;
	}
}
