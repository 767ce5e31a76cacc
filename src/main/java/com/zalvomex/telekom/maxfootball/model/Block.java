/*
 * Holds one home-screen tile: where it sits on a grid of cells, what it shows, and what tapping it
 * does. Apart from the constructor, content is the only field that can change, which lets the
 * image URL be swapped for a saved file path. The block covers the cells from startColumn and
 * startRow across widthInColumns and heightInRows.
 */
package com.zalvomex.telekom.maxfootball.model;

/**
 * One tile of a home screen, placed on the grid in cells. Filled by Gson from the screen's
 * "blocks" and stored by DatabaseHelper; for an image block content is the image URL, then the
 * local file it is saved to.
 */
public class Block {
	private int id;
	private int type;
	private int action;
	private String actionData;
	/**
	 * For example, startColumn 1 with widthInColumns 2 covers columns 1 and 2.
	 */
	private int startColumn;
	private int startRow;
	private int widthInColumns;
	private int heightInRows;
	private String content;
	private String text;
	private long timeStamp;
	private int style;
	private String styleDesc;
	private boolean visible;

	/**
	 * Every field is passed by position in declaration order. Several neighbouring parameters are
	 * ints, so swapping startColumn and startRow (or width and height) still compiles but moves
	 * the tile.
	 */
	public Block(int id, int type, int action, String actionData, int startColumn, int startRow,
			int widthInColumns, int heightInRows, String content, String text, long timeStamp,
			int style, String styleDesc, boolean visible) {
		this.id = id;
		this.type = type;
		this.action = action;
		this.actionData = actionData;
		this.startColumn = startColumn;
		this.startRow = startRow;
		this.widthInColumns = widthInColumns;
		this.heightInRows = heightInRows;
		this.content = content;
		this.text = text;
		this.timeStamp = timeStamp;
		this.style = style;
		this.styleDesc = styleDesc;
		this.visible = visible;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getAction() {
		return action;
	}

	public String getActionData() {
		return actionData;
	}

	public int getStartColumn() {
		return startColumn;
	}

	public int getStartRow() {
		return startRow;
	}

	public int getWidthInColumns() {
		return widthInColumns;
	}

	public int getHeightInRows() {
		return heightInRows;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Lets the stored content change from the downloaded URL to the local file path once the image
	 * is saved.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getText() {
		return text;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public int getStyle() {
		return style;
	}

	public String getStyleDesc() {
		return styleDesc;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Every field is listed, including content, so a log line shows whether the tile still holds a
	 * URL or already a file path.
	 */
	@Override
	public String toString() {
		return "Block [id=" + id + ", type=" + type + ", action=" + action + ", actionData="
				+ actionData + ", startColumn=" + startColumn + ", startRow=" + startRow
				+ ", widthInColumns=" + widthInColumns + ", heightInRows=" + heightInRows
				+ ", content=" + content + ", text=" + text + ", timeStamp=" + timeStamp
				+ ", style=" + style + ", styleDesc=" + styleDesc + ", visible=" + visible + "]";
	}
}
