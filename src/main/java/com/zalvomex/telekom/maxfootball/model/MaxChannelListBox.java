/*
 * Links a native channel id, an ordering number and a call-letter string. No constructor is
 * declared, so both ints start at 0 and CallLetter starts at null.
 */
package com.zalvomex.telekom.maxfootball.model;

public class MaxChannelListBox {
	//ID_Native
    private int ID_Native;
    //OrderID
    private int OrderID;
    //CallLetter
    private String CallLetter;
    
	public int getID_Native() {
		return ID_Native;
	}
	public void setID_Native(int iD_Native) {
		ID_Native = iD_Native;
	}
	public int getOrderID() {
		return OrderID;
	}
	public void setOrderID(int orderID) {
		OrderID = orderID;
	}
	public String getCallLetter() {
		return CallLetter;
	}
	public void setCallLetter(String callLetter) {
		CallLetter = callLetter;
	}
	/**
	 * Prints the three fields in declaration order.
	 */
	@Override
	public String toString() {
		return "MaxChannelListBox [ID_Native=" + ID_Native + ", OrderID="
				+ OrderID + ", CallLetter=" + CallLetter + "]";
	}
	
    
}
