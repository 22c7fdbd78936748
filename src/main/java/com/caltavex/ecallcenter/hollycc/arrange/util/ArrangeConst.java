/*
 * Holds shared public static string constants. The first four carry CC_ARR_..._PK values, and each
 * of the rest has a value equal to its own name. None is final, so any code can reassign them at
 * run time.
 */
package com.caltavex.ecallcenter.hollycc.arrange.util;

public abstract class ArrangeConst {


	public static String TIMEPK = "CC_ARR_TIME_PK";
	
	public static String CLASSGROUPPK = "CC_ARR_CLASSGROUP_PK";
	
	public static String CLASSGROUPTIMEPK = "CC_ARR_CLASSGROUPTIME_PK";
	
	public static String ARRLOGPK ="CC_ARR_LOG_PK";
	
	public static String ARRTIMELIST = "ARRTIMELIST";
	public static String ARRCLASSGROUPLIST = "ARRCLASSGROUPLIST";
	public static String ARRCLASSGROUP = "ARRCLASSGROUP";
	public static String ARRCLASSGROUPUSERLIST = "ARRCLASSGROUPUSERLIST";
	public static String SELECTUSERLIST = "SELECTUSERLIST";
	public static String QUERYUSERLIST = "QUERYUSERLIST";
	public static String ARRANGEMAPM = "ARRANGEMAPM";
	public static String SIGNINARRTIMELIST = "SIGNINARRTIMELIST";
	public static String ARRANGEVO = "ARRANGEVO";
	
	
}
