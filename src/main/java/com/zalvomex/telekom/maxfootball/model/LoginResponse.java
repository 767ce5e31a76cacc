/*
 * Pairs a numeric response id with its message text.
 */
package com.zalvomex.telekom.maxfootball.model;

public class LoginResponse {
	//Id_Response | Response_Message
	private int Id_Response;
	private String Response_Message;

	public int getId_Response() {
		return Id_Response;
	}

	public void setId_Response(int id_Response) {
		Id_Response = id_Response;
	}

	public String getResponse_Message() {
		return Response_Message;
	}

	public void setResponse_Message(String response_Message) {
		Response_Message = response_Message;
	}

	/**
	 * The only constructor needs both values; with no no-argument form, every instance starts with
	 * an explicit id and a message that may still be null.
	 */
	public LoginResponse(int id_Response, String response_Message) {
		super();
		Id_Response = id_Response;
		Response_Message = response_Message;
	}

	@Override
	public String toString() {
		return "LoginResponse [Id_Response=" + Id_Response
				+ ", Response_Message=" + Response_Message + "]";
	}
	
	
}
