/*
 * Converts between epoch-millisecond values, date and time text, and worded durations. Every
 * method that formats or parses dates builds its own SimpleDateFormat, so it uses the device's
 * default time zone and locale and shares no formatter between threads. Parsing failures are
 * caught and reported as null, -1 or false instead of being thrown. The two duration formatters
 * split a length into hours and minutes and take singular or plural words from string resources.
 */
package com.zalvomex.telekom.maxfootball.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mkt.maxTV.R;

public class DateTimeParsers {
	
	@SuppressLint("SimpleDateFormat")
	public static String parseStartTimeddMMyyyy(final long startTime) {
		Date dateTime = new Date(startTime);
		Format formatter = new SimpleDateFormat("dd.MM.yyyy");
		return formatter.format(dateTime);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String parseStartTimeddMMyyyyHHmm(final long startTime) {
		Date dateTime = new Date(startTime);
		Format formatter = new SimpleDateFormat("dd.MM.yyyy - HH:mm");
		return formatter.format(dateTime);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String parseStartTimeHHmmss(final long startTime) {
		Date dateTime = new Date(startTime);
		Format formatter = new SimpleDateFormat("HH:mm:ss");
		return formatter.format(dateTime);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String parseStartTimeHHmm(final long startTime) {
		Date dateTime = new Date(startTime);
		Format formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(dateTime);
	}
	
	/**
	 * Returns null when the text does not begin with a parsable HH:mm time; the date part of the
	 * result is the epoch day, so only hour and minute carry meaning.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseStartTimeHHmm(final String time){
        Date date = null;
        try {
            date = new SimpleDateFormat("HH:mm").parse(time);            
        }
        catch (ParseException e){
        }
        return date;
    }
	
	
	// yyyy-MM-dd'T'HH:mm:ss
	@SuppressLint("SimpleDateFormat")
	public static String parseStringToDate(final String stringDate) {
		Log.d(Constants.TAG, stringDate + " stringDate");
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date date = null;
		String parsedDate = null;
		try {
			date = inputFormat.parse(stringDate);
			parsedDate = parseStartTimeddMMyyyy(date.getTime());
		} catch (ParseException e) {
			Log.e(Constants.TAG, stringDate + " error ", e);
		}
		return parsedDate;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static Date parseStringToDateForURL(final String stringDate) {
		// The input is epoch milliseconds; it is written in this pattern and read back, so the
		// date comes back to the whole second.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
		Date parsedDate = null;
		try {
			// Non-numeric input makes Long.valueOf throw NumberFormatException, which this catch
			// does not cover.
			parsedDate = inputFormat.parse(inputFormat.format(new Date(Long.valueOf(stringDate))));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parsedDate;
	}
	
	// dd.MM.yyyy_HH:mm
	@SuppressLint("SimpleDateFormat")
	public static long parseStringToDateInMiliseconds(final String stringDate) {
		Log.d(Constants.TAG, stringDate + " stringDate");
		SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy_HH:mm");
		Date date = null;
		long parsedDate = -1;
		try {
			date = inputFormat.parse(stringDate);
			parsedDate = date.getTime();
		} catch (ParseException e) {
			Log.e(Constants.TAG, stringDate + " error ", e);
		}
		return parsedDate;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static long parseStringDateToDateInMiliseconds(final String stringDate) {
		Log.d(Constants.TAG, stringDate + " stringDate");
		SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy");
		Date date = null;
		long parsedDate = -1;
		try {
			date = inputFormat.parse(stringDate);
			parsedDate = date.getTime();
		} catch (ParseException e) {
			Log.e(Constants.TAG, stringDate + " error ", e);
		}
		return parsedDate;
	}
	
	/**
	 * Keeps whole hours and minutes within one day: seconds are dropped and hours wrap at 24. For
	 * example, 5,400,000 ms gives min 30 and hr 1, so the text is "01", the hour word, the
	 * and-word, "30" and the minutes word. A count ending in 1 other than 11 takes the singular
	 * word, so 21 minutes is singular, and zero gives an empty string.
	 */
	public static String parseMilisecondsToTimeHHmmWithText(final Context context, final long duration) {
		Log.d("OTT", "durationdurationduration " + duration);
		int min = (int) ((duration / (1000 * 60)) % 60);
		int hr =  (int) ((duration / (1000 * 60 * 60)) % 24);
		
		String secString = "";
		String minString = "";
		String hrString = "";
		if(min > 0){
			if(hr > 0){
				minString = " " + context.getString(R.string.words_and);
			}
			if(min < 10){
				minString += " 0" + min;
			} else {
				minString += " " + min;
			}
			if(min%10 == 1 && min != 11) {
				minString += " " + context.getString(R.string.words_minute);
			} else {
				minString += " " + context.getString(R.string.words_minutes);
			}
		}
		if(hr > 0){
			if(hr < 10){
				if(hr == 0){
					hrString = "";
				} else {
					hrString = "0" + hr;
				}
				if(hr%10 == 1 && hr != 11){
					hrString += " " + context.getString(R.string.words_hour);
				} else {
					hrString += " " + context.getString(R.string.words_hours);
				}
			} else {
				hrString = hr + " " + context.getString(hr%10 == 1 && hr != 11 ? R.string.words_hour : R.string.words_hours);
			}
		}
		return hrString + minString + secString;
	}
	
	/**
	 * Works like the method above but takes seconds: 3,660 gives hr 1 and min 1, both singular,
	 * joined by the and-word.
	 */
	public static String parseSecondsToTimeHHmmWithText(final Context context, final long duration) {
		Log.d("OTT", "durationdurationduration " + duration);
		int min = (int) ((duration  / ( 60)) % 60 );
		int hr =  (int) ((duration  / ( 60 * 60)) % 24);
		
		String secString = "";
		String minString = "";
		String hrString = "";
		if(min > 0){
			if(hr > 0){
				minString = " " + context.getString(R.string.words_and);
			}
			if(min < 10){
				minString += " 0" + min;
			} else {
				minString += " " + min;
			}
			if(min%10 == 1 && min != 11) {
				minString += " " + context.getString(R.string.words_minute);
			} else {
				minString += " " + context.getString(R.string.words_minutes);
			}
		}
		if(hr > 0){
			if(hr < 10){
				if(hr == 0){
					hrString = "";
				} else {
					hrString = "0" + hr;
				}
				if(hr%10 == 1 && hr != 11){
					hrString += " " + context.getString(R.string.words_hour);
				} else {
					hrString += " " + context.getString(R.string.words_hours);
				}
			} else {
				hrString = hr + " " + context.getString(hr%10 == 1 && hr != 11 ? R.string.words_hour : R.string.words_hours);
			}
		}
		return hrString + minString + secString;
	}
	
	/**
	 * Multiplies in int arithmetic before the result widens to long; for example, 2 hours gives
	 * 7,200,000.
	 */
	public static long hours(int hours) {
        return hours * 60 * 60 * 1000;
    }
	
	public static long minutes(int minutes) {
	    return minutes * 60 * 1000;
	} 
	
	/**
	 * Strict parsing rejects values such as month 13 or day 32, which the lenient parsers above
	 * would roll into the next year or month.
	 */
	public static boolean isValidDate(String date){
	    boolean valid = false;
	    try {  
	    	
	         DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
	         df.setLenient(false);
	         df.parse(date);
	         valid = true;
	    } catch (ParseException e){
	         valid = false;
	    }
	    return valid; 
	 }
	
	/**
	 * Applies the same strict check to HH:mm, so 24:00 or 12:60 gives false.
	 */
	public static boolean isValidTime(String time){
	    boolean valid = false;
	    try {  
	    	
	         DateFormat df = new SimpleDateFormat("HH:mm");
	         df.setLenient(false);
	         df.parse(time);
	         valid = true;
	    } catch (ParseException e){
	         valid = false;
	    }
	    return valid;  
	 }
}
