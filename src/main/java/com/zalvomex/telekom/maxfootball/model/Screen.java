/*
 * One home-screen layout for a device type and an orientation, with its background, padding,
 * timestamp, active flag and blocks. The short constructor leaves active false and blocks null.
 * The long one delegates to it and then sets both. Only background and blocks can change
 * afterwards, so a stored screen can swap in a local image path and its block list.
 */
package com.zalvomex.telekom.maxfootball.model;

import java.util.List;

/**
 * One home screen for a device type and orientation (screenType "port" or "land"), with its
 * background (a colour, or a local image path) and its blocks.
 */
public class Screen {
	private int id;
	private String background;
	private int padding;
	private long timeStamp;
	private String deviceType;
	private String screenType;
	private boolean active;
	/**
	 * Null after the short constructor, until setBlocks is called, so callers must check before
	 * iterating.
	 */
	private List<Block> blocks;

	public Screen(int id, String background, int padding, long timeStamp, String deviceType,
			String screenType) {
		this.id = id;
		this.background = background;
		this.padding = padding;
		this.timeStamp = timeStamp;
		this.deviceType = deviceType;
		this.screenType = screenType;
	}

	/**
	 * Delegates the shared fields first, so both constructors fill them the same way.
	 */
	public Screen(int id, String background, int padding, long timeStamp, String deviceType,
			String screenType, boolean active, List<Block> blocks) {
		this(id, background, padding, timeStamp, deviceType, screenType);
		this.active = active;
		this.blocks = blocks;
	}

	public int getId() {
		return id;
	}

	public String getBackground() {
		return background;
	}

	/**
	 * Lets the stored background be replaced, for example by the local path of a saved image.
	 */
	public void setBackground(String background) {
		this.background = background;
	}

	public int getPadding() {
		return padding;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getScreenType() {
		return screenType;
	}

	public boolean isActive() {
		return active;
	}

	public List<Block> getBlocks() {
		return blocks;
	}

	public void setBlocks(List<Block> blocks) {
		this.blocks = blocks;
	}

	/**
	 * Includes blocks, so each Block's own toString is printed as part of it.
	 */
	@Override
	public String toString() {
		return "Screen [id=" + id + ", background=" + background + ", padding=" + padding
				+ ", timeStamp=" + timeStamp + ", deviceType=" + deviceType + ", screenType="
				+ screenType + ", active=" + active + ", blocks=" + blocks + "]";
	}
}
