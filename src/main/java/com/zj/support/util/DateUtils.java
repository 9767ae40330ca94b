/*
 * Formats and parses dates with fixed patterns and turns timestamps into relative labels such as
 * minutes or hours ago. Timestamps given as long are Unix seconds, and toDate multiplies them by
 * 1000. The today and yesterday checks compare yyyy-MM-dd strings in the default time zone. Each
 * call builds its own SimpleDateFormat.
 */
package com.zj.support.util;

import android.content.Context;

import com.zj.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public abstract class DateUtils {

	public static String getCurrentDateTime() {
		return formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getRelativeTime(Context context, long date) {
		return getRelativeTimeWithFormat(context, date, "MM-dd");
	}

	/**
	 * Checks yesterday first, then today, and otherwise falls back to the given pattern. For
	 * today, 5400 seconds ago gives mins 90 and hours 1, so it shows the hours label with 1.
	 * Anything under a minute ago, including future times, shows 1 with the minutes label.
	 */
	public static String getRelativeTimeWithFormat(Context context, long date, String format) {
		String result = null;

		Date d = toDate(date);
		if (isYesterday(date)) {
			result = context.getString(R.string.str_dayago);
		} else if (isToday(date)) {
			long tmp = System.currentTimeMillis() - d.getTime();
			tmp /= 1000;
			long mins = tmp / 60;
			long hours = mins / 60;
			result = hours > 0 ? hours + context.getString(R.string.str_hoursago) : //
					(mins > 0 ? mins + context.getString(R.string.str_minsago) : //
							(tmp > 0 ? ("1" + context.getString(R.string.str_minsago)) : ("1" + context.getString(R.string.str_minsago))));
			
		} else {
			result = formatDate(d, format);
		}

		return result;
	}
	
	public static String formatShortDateTime(Date date) {
		return formatDate(date, "MM-dd HH:mm");
	}

	public static String formatDate(Date date, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	public static Date toDate(long timeInSecond) {
		return new Date(timeInSecond * 1000);
	}

	/**
	 * Returns null for null or blank input, and also for text that does not match yyyy-MM-dd
	 * HH:mm:ss, after printing the stack trace.
	 */
	public static Date parseDateTime(String datetime) {
		if (datetime == null || datetime.trim().length() <= 0) {
			return null;
		}

		Date d = null;
		DateFormat fmt_dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = fmt_dt.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static long currentUnixSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Both bounds are inclusive on the hour, so 20:59 counts as daytime and 21:00 does not.
	 */
	public static boolean isDaytime(long _unixTimeInSecond) {
		SimpleDateFormat df = new SimpleDateFormat("HH");
		int hour = Integer.valueOf(df.format(toDate(_unixTimeInSecond)));
		if (hour >= 8 && hour <= 20) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isToday(long _unixTime) {
		String targetDate = formatDate(toDate(_unixTime), "yyyy-MM-dd");
		String today = formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
		return targetDate.equals(today);
	}

	public static boolean isYesterday(long _unixTime) {
		String targetDate = formatDate(DateUtils.toDate(_unixTime), "yyyy-MM-dd");
		// Subtracts exactly 24 hours from now; 86,400,000 ms still fits in an int.
		String yestoday = formatDate(new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24), "yyyy-MM-dd");
		return targetDate.equals(yestoday);
	}

	/**
	 * Takes milliseconds; 3,725,000 gives 1:02:05, while 65,000 has no hours and gives 01:05.
	 */
	public static String formatDuration(long duration) {

		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

		duration /= 1000;
		long seconds = duration % 60;
		long minutes = duration / 60 % 60;
		long hours = duration / 3600;
		mFormatBuilder.setLength(0);
		return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : //
				mFormatter.format("%02d:%02d", minutes, seconds).toString();

	}
}
