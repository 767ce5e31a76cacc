package com.zalvomex.telekom.maxfootball.model;

/**
 * A channel category of the programme guide, as ChannelsCategoryGetList sends it.
 */
public class MaxChannelCategory {
	/**
	 * The capitalised names match the response's keys; renaming them leaves the fields unfilled.
	 */
	private int IDChannelCategory;
	private String Description;

	public int getIDChannelCategory() {
		return IDChannelCategory;
	}

	public String getDescription() {
		return Description;
	}

	@Override
	public String toString() {
		return "MaxChannelCategory [IDChannelCategory=" + IDChannelCategory + ", Description="
				+ Description + "]";
	}
}
