package com.my.employ.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd"; the input itself when it does not parse. */
	public static String changeDate(String date) {
		try {
			return day(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	/** Unix seconds to "yyyy-MM-dd"; the input itself when it does not parse. */
	public static String getDateFromSeconds(String seconds) {
		try {
			return day(new Date(Long.parseLong(seconds.trim()) * 1000));
		} catch (Exception e) {
			return seconds;
		}
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
