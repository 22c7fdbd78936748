/*
 * Turns a recording-filter string into condition objects. getConditionList splits the text on ";"
 * and builds one RecordCondition per segment. The constructor splits each segment on "," and keeps
 * the IVR, LONG and DURRING values. The array getters split each value on the literal "||" into
 * its alternatives.
 */
package com.caltavex.qcweb.plan;

import java.util.ArrayList;
import java.util.List;

public class RecordCondition {
	
	/**
	 * Each value starts as "" so the array getters still work when a segment has no matching
	 * entry, and then they return a single empty element.
	 */
	private String ivr = "";
	
	private String timeLong = "";
	
	private String timeDurring = "";
	
	/**
	 * 有时间的参数传值条件取值：条件&#开始时间||结束时间,有内容的参数传值条件取值：条件1||条件2||......
	 */
	
	public RecordCondition(String cnd){
		if(cnd!=null){
			String[] conds = cnd.split(",");
			for(int i = 0;i<conds.length;i++){
				if(conds[i].startsWith("IVR")){
					// Keeps the text after the first "#", so "IVR#1||2" gives "1||2". With no "#",
					// indexOf is -1 and the whole entry is kept. A later entry with the same
					// prefix overwrites an earlier one.
					String ivr = conds[i].substring(conds[i].indexOf("#")+1,conds[i].length());
					this.setIvr(ivr);
				}
				if(conds[i].startsWith("LONG")){
					String length = conds[i].substring(conds[i].indexOf("#")+1,conds[i].length());
					this.setTimeLong(length);
				}
				if(conds[i].startsWith("DURRING")){
					String durring = conds[i].substring(conds[i].indexOf("#")+1,conds[i].length());
					this.setTimeDurring(durring);
				}
			}
		}
	}
	
	public synchronized static List getConditionList(String cnd){
		List conditions = new ArrayList();
		// A null string gives an empty list, and "a;b" gives two conditions.
		if(cnd!=null){
			String[] cnds = cnd.split(";");
			for(int i = 0;i<cnds.length;i++){
				conditions.add(new RecordCondition(cnds[i]));
			}
			return conditions;
		}
		else{
			return conditions;
		}
	}

	/**
	 * @return the ivr
	 */
	public String getIvr() {
		return ivr;
	}

	/**
	 * @param ivr the ivr to set
	 */
	public void setIvr(String ivr) {
		this.ivr = ivr;
	}

	/**
	 * @return the timeDurring
	 */
	public String getTimeDurring() {
		return timeDurring;
	}

	/**
	 * @param timeDurring the timeDurring to set
	 */
	public void setTimeDurring(String timeDurring) {
		this.timeDurring = timeDurring;
	}

	/**
	 * @return the timeLong
	 */
	public String getTimeLong() {
		return timeLong;
	}

	/**
	 * @param timeLong the timeLong to set
	 */
	public void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}
	
	public String[] getIvrArray()
	{		
		return ivr.split("\\|\\|");
	}
	
	public String[] getTimeLongArray()
	{
			return timeLong.split("\\|\\|");
	}
	
	public String[] getTimeDurringArray()
	{
		return timeDurring.split("\\|\\|");
	}
}
