/*
 * Holds one numeric error code with its message in public fields.
 */
package com.zalvomex.telekom.maxfootball.model.helper;

public class ErrorCodesModel {
	public int code;
	public String message;

	public ErrorCodesModel(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
