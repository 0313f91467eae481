/*
 * Null-safe string helpers: an empty string in place of null, and a date reformat from "yyyy-MM-dd
 * HH:mm:ss" to "yyyy-MM-dd HH:mm".
 */
package com.syvetor.android.raben.tnt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
	
	public static String nullToEmptyString(String text) {
		return text == null ? "" : text;
	}
	
	public static String formatDate(String dateToFormat) {
		if (dateToFormat == null) {
			return "";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date formatedDate = null;
			try {
				// Text that doesn't parse yields an empty string, as null does. On success the
				// output drops the seconds.
				formatedDate = formatter.parse(dateToFormat);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (formatedDate != null) {
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				
				return formatter.format(formatedDate);
			} else {
				return "";
			}
		}
	}

}
