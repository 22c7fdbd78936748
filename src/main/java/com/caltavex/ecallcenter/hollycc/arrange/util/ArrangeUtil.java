/*
 * Static helpers for yyyy-MM-dd date strings and HH:mm time strings, including a close-time
 * convention where an hour of 24 or more means the next day. The date parsers read the year from
 * characters 0–3, the month from 5–6 and the day from 8 onward, so they need that exact layout.
 * Time helpers read the hour from characters 0–1 and the minute from 3 onward. Each method builds
 * its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.caltavex.ecallcenter.hollycc.arrange.util;

import com.caltavex.service.dictionary.DictionaryUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class ArrangeUtil {
	
// 左侧补 "0" 至指定长度
public static String strLen(String s,int len){
	// Null becomes "". A string already at or over len comes back unchanged, and strLen("7", 2)
	// gives "07".
	if (s==null)
		s="";
	if(s.length()>=len)
		return s;
	else{
		int pad = len - s.length();
		for(int i=0;i<pad;i++){
			s = "0"+ s;
			if (s.length()==len) break;
		}
	}
	return s;
	
}
	
public static String FormatCloseTime(String closetime){
	 
	 String Ctime  = closetime;
	 
	 // An hour of 24 or more is moved back into 0–23 and marked as next day: "26:30" becomes "次日
	 // 02:30". Earlier hours pass through unchanged.
	 String hour = closetime.substring(0,2);
	 
	 if(Integer.parseInt(hour)>=24)
		 Ctime ="次日 "+ strLen(String.valueOf((Integer.parseInt(hour)-24)),2) + closetime.substring(2);
	 
	 return Ctime;
}
public static String FormatCloseTimeEx(String closetime){
	 
	 String Ctime  = closetime;
	 
	 String hour = closetime.substring(0,2);
	 
	 // Same shift as FormatCloseTime but without the next-day prefix: "26:30" gives "02:30".
	 if(Integer.parseInt(hour)>=24)
		 Ctime =strLen(String.valueOf((Integer.parseInt(hour)-24)),2) + closetime.substring(2);
	 
	 return Ctime;
}	
public static String getNextDayCloseTime(String closetime){
	 
	 String Ctime  = closetime;
	 
	 String hour = closetime.substring(0,2);
	 
	 // Always adds 24 to the hour, even if it is already 24 or more: "02:30" gives "26:30".
	 Ctime =strLen(String.valueOf((Integer.parseInt(hour)+24)),2) + closetime.substring(2);
	 
	 return Ctime;
}	
public static String[] FormatCloseTimeInput(String closetime){
	 
	 String[] re = new String[2]; //是否次日，时间

	 // An empty input gives flag "0" and an empty time. Otherwise re[0] is "1" for next-day hours:
	 // "25:15" gives ["1","01:15"] and "08:00" gives ["0","08:00"].
	 if (closetime.equals("")){
		 re[0] = "0";
		 re[1] = "";
		 return re;
	 }
	 
	 String hour = closetime.substring(0,2);
	 if(Integer.parseInt(hour)>=24){
		re[0] = "1";
	    re[1] = strLen(String.valueOf((Integer.parseInt(hour)-24)),2) + closetime.substring(2);;
	 }
	 else{
		 re[0] = "0";
		 re[1] = closetime;
	 }
	 
	 return re;
}
public static String getFormatArrTimeName(String ArrTime){
	if (ArrTime==null || ArrTime.equals("")) return "";
	// Splits the "|"-joined format built by QueryArrMap. Each code is looked up in the arrTime
	// dictionary, and the results are joined with commas, so "A|B" gives name(A) + "," + name(B).
	String[] ArrTimes = ArrTime.split("\\|");
	StringBuffer StrB = new StringBuffer();
	int len = ArrTimes.length;
	for(int i=0;i<len;i++){
		if (i==len-1){
			StrB.append(DictionaryUtil.getNameOrCode("arrTime",ArrTimes[i]));
		}else{
			StrB.append(DictionaryUtil.getNameOrCode("arrTime",ArrTimes[i])+",");
		}
	}
	return StrB.toString();
}	
public static int DateDec(String Sdate1,String Sdate2){

	int reint;
	Calendar date1 = new GregorianCalendar(Integer.parseInt(Sdate1.substring(0,4)),Integer.parseInt(Sdate1.substring(5,7))-1,Integer.parseInt(Sdate1.substring(8)));
	Calendar date2 = new GregorianCalendar(Integer.parseInt(Sdate2.substring(0,4)),Integer.parseInt(Sdate2.substring(5,7))-1,Integer.parseInt(Sdate2.substring(8)));
	// Rounding absorbs the 23- or 25-hour days around daylight-saving changes. The result is an
	// absolute day count, so "2024-03-01" and "2024-02-28" give 2 in either order.
	reint = (int) Math.round((date1.getTimeInMillis() - date2.getTimeInMillis()) / (1000.0 * 60 * 60 * 24)); 
	return Math.abs(reint);
}
public static int WeekNo(String Sdate){

	Calendar date = new GregorianCalendar(Integer.parseInt(Sdate.substring(0,4)),Integer.parseInt(Sdate.substring(5,7))-1,Integer.parseInt(Sdate.substring(8)));
	// Calendar numbering applies: 1 is Sunday and 7 is Saturday.
	return date.get(Calendar.DAY_OF_WEEK);
}
public static int MonthNo(String Sdate){

	Calendar date = new GregorianCalendar(Integer.parseInt(Sdate.substring(0,4)),Integer.parseInt(Sdate.substring(5,7))-1,Integer.parseInt(Sdate.substring(8)));
	// Returns the day of the month, so "2024-02-15" gives 15.
	return date.get(Calendar.DAY_OF_MONTH);
}
public static String MonthLastDate(String Year,String Momth){

	// Starts at the first day of the following month and steps back one day. December rolls over,
	// so 2023 and 12 give 2024-01-01 minus one day, which is "2023-12-31".
	Calendar date = new GregorianCalendar(Integer.parseInt(Year),(Integer.parseInt(Momth)-1)+1,Integer.parseInt("01"));
	date.add(Calendar.DATE, -(1));
	
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	return simpleDateFormat.format(date.getTime());
	
}
public static String DateAdd(String Sdate,int addday){
	Calendar date = new GregorianCalendar(Integer.parseInt(Sdate.substring(0,4)),Integer.parseInt(Sdate.substring(5,7))-1,Integer.parseInt(Sdate.substring(8)));
    // Negative addday moves backwards, and month and year boundaries are handled by Calendar.
    date.add(Calendar.DATE, addday);
	
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	return simpleDateFormat.format(date.getTime());
	
}
public static String TimeSub(String time,String minute){
	Calendar date = Calendar.getInstance();  
	date.set(Calendar.HOUR_OF_DAY,Integer.parseInt(time.substring(0,2)));
	date.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
    // The minute text is negated by prefixing "-", so "30" becomes -30. The result wraps around
    // midnight: "00:15" minus "30" gives "23:45". A minute string that already starts with "-"
    // fails to parse.
    date.add(Calendar.MINUTE, Integer.parseInt("-"+minute));
	
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
	
	return simpleDateFormat.format(date.getTime());
    
}
public static String TimeAdd(String time,String minute){
	Calendar date = Calendar.getInstance();  
	date.set(Calendar.HOUR_OF_DAY,Integer.parseInt(time.substring(0,2)));
	date.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
	// Wraps past midnight because only HH:mm is formatted: "23:50" plus "20" gives "00:10".
	date.add(Calendar.MINUTE, Integer.parseInt(minute));
	
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
	
	return simpleDateFormat.format(date.getTime());
    
}
public static String CurrentDate(){
    
	// Uses the default time zone and locale calendar, and so do CurrentTime and YesterDay.
	Calendar date = Calendar.getInstance();
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	return simpleDateFormat.format(date.getTime());
}
public static String CurrentTime(){
	Calendar date = Calendar.getInstance();
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
	
	return simpleDateFormat.format(date.getTime());
}
public static String YesterDay(){
	Calendar date = Calendar.getInstance();
	date.add(Calendar.DATE,-1);
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	return simpleDateFormat.format(date.getTime());
}
public static int MonthMaxDays(String year,String moth){
	Calendar date = new GregorianCalendar(Integer.parseInt(year),Integer.parseInt(moth)-1,Integer.parseInt("1"));
	// Gives the real length of the month, so "2024" and "2" give 29.
	return date.getActualMaximum(Calendar.DAY_OF_MONTH);
}
public static String FarmatDate(String year,String moth,String Day){
	// The calendar is lenient and output is zero-padded: "2024", "3", "5" give "2024-03-05", and
	// day "32" of January rolls over to "2024-02-01".
	Calendar date = new GregorianCalendar(Integer.parseInt(year),Integer.parseInt(moth)-1,Integer.parseInt(Day));
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	return simpleDateFormat.format(date.getTime());
}

}
