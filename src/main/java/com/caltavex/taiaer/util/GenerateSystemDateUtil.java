/*
 * Formats the current system date as an eight-digit yyyyMMdd string, and main prints it once.
 */
package com.caltavex.taiaer.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GenerateSystemDateUtil {

	public static String generateSystemDate(){
		String strDate = "";
		// A new formatter on each call means the formatter is never shared between threads; it
		// uses the JVM's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		strDate = sdf.format(date);
		return strDate;
	}
	
	public static void main(String args[]){
		String time = generateSystemDate();
		System.out.println(time);
	}
}
