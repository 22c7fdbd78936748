/*
 * Defines shared code values as public static String and int fields on generalCode, which declares
 * no methods of its own. Most fields are not final, so an assignment anywhere changes the value
 * every reader in the JVM sees.
 */
package com.caltavex;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;

public class generalCode extends HibernateUtilDAOImpl {

	/**
	 * These quality codes reuse the strings 0, 1 and 2 that other groups below also use, so a
	 * value only has meaning within its own field group.
	 */
	public static String recode_quality = "0";
	public static String monitor_quality = "1";
	public static String complain_quality = "2";

	/**
	 * Paper states rise in order: ready is 1, dealing 2, dealt 3.
	 */
	public static String paper_dealed = "3";
	public static String paper_dealing = "2";
	public static String paper_ready = "1";

	/**
	 * The product evaluates to 86400 when the class is initialised.
	 */
	public static int recordTime = 1 * 24 * 60 * 60;

	/**
	 * The seven count codes from strDisposeCount to strSelfDisposeCount take the distinct values 1
	 * to 7, with PaperperDay as 5 among them.
	 */
	public static String strDisposeCount = "1";

	public static String strQcPaperCount = "2";

	public static String strQcUserCount = "3";

	public static String strQcAgentCount = "4";

	public static String PaperperDay = "5";

	public static String strSelfAgentCount = "6";

	public static String strSelfDisposeCount = "7";
	public static String IVR_SATISFICATION_TYPE = "QC_IVR_SATISFICATION";

	/**
	 * Declared final, unlike most fields here, so it cannot be reassigned after class
	 * initialisation.
	 */
	public static final String RECORD_CALL_FLAG_INDEX = "ACCEPT_CALL_FLAG";
	
	//21.坐席状态
	public static String AGENT_STATE = "AGENT_STATE";
	
	//23.座席软电话功能工程索引
	public static final String SOFT_PHONE_RIGHT = "SOFT_PHONE_RIGHT";
	//系统允许的回放录音数量
	public static final int RECORD_COUNT = 1; 
	
    /** 正常提交 */
    public static final String  normal_No = "0" ;
    /** 录音核查 */
    public static final String  verify_No = "1" ;
    /** 录音申请 */
    public static final String  adm_No = "2" ;
    //申请 处理 =1  审批处理=2
    public static final String  normal_dipose = "0" ;
    public static final String  qc_user_dipose = "1" ;
    /**
     * Shares the value 2 with adm_No, paper_dealing and complain_quality, so compare it only
     * against the other dipose codes.
     */
    public static final String  qc_admin_dipose = "2" ;
    
    /** 未设置核查录音的座席：0*/
    public static final String  unset_verfify_recorde = "0" ;
    
    /** 已设置核查录音的座席：1*/
    public static final String  setted_verfify_recorde = "1" ;
}
