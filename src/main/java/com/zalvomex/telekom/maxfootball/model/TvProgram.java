/*
 * Holds one scheduled broadcast entry: schedule and program identifiers, title, cast, description,
 * duration, series identifier and start and end times. Values come in through the all-argument
 * constructor and can be replaced through the plain setters. Nothing is checked, so strings may be
 * null and duration is not tied to the start and end times.
 */
package com.zalvomex.telekom.maxfootball.model;

public class TvProgram{

	private String scheduleId;
	private String programId;
	private String title;
	private String castActors;
	private String castDirector;
	private String description;
	private int duration;
	/**
	 * Declared before startDateTime, and the constructor follows this field order, so the end time
	 * comes before the start time among its arguments.
	 */
	private long endDateTime;
	private String seriesId;
	private long startDateTime;


	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCastActors() {
		return castActors;
	}

	public void setCastActors(String castActors) {
		this.castActors = castActors;
	}

	public String getCastDirector() {
		return castDirector;
	}

	public void setCastDirector(String castDirector) {
		this.castDirector = castDirector;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public long getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(long endDateTime) {
		this.endDateTime = endDateTime;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public long getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(long startDateTime) {
		this.startDateTime = startDateTime;
	}

	/**
	 * Takes all ten values; there is no empty constructor. The arguments run end time, series
	 * identifier, start time, so passing the start time first still compiles and swaps the two
	 * times.
	 */
	public TvProgram(String scheduleId, String programId, String title,
			String castActors, String castDirector, String description,
			int duration, long endDateTime, String seriesId, long startDateTime) {
		this.scheduleId = scheduleId;
		this.programId = programId;
		this.title = title;
		this.castActors = castActors;
		this.castDirector = castDirector;
		this.description = description;
		this.duration = duration;
		this.endDateTime = endDateTime;
		this.seriesId = seriesId;
		this.startDateTime = startDateTime;
	}
	
}
