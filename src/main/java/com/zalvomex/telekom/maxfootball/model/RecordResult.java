package com.zalvomex.telekom.maxfootball.model;

/**
 * The answer to a Record request: the message shown to the user.
 */
public class RecordResult {
	/**
	 * This is capitalised to match the key in the response.
	 */
	private String Message;

	public String getMessage() {
		return Message;
	}

	@Override
	public String toString() {
		return "RecordResult [Message=" + Message + "]";
	}
}
