/*
 * Holds the code values and flag names for service records, calls, channels and processing sources
 * as public static strings, grouped by the flag that names each group. None of the fields is
 * final. Most have a static getter and setter pair, so one setter call changes the value that
 * every later reader in the same class loader sees. The same string, such as "1", stands for
 * different things in different groups, so a value has meaning only next to its flag.
 */
package com.caltavex.ecallcenter.hollycc.util;

/**
 * Instances carry no state; every member is static and used through the class.
 */
public class ServiceConst {
	/**业务流水号生成策略名称-进线*/
	public static String PK_SERVICE_IN = "CC_SERVICE_IN_PK";
	/**业务流水号生成策略名称-出线*/
	public static String PK_SERVICE_OUT = "CC_SERVICE_OUT_PK";
	
	//---------------------------------------------------------------------------
	//调用类型
	//---------------------------------------------------------------------------
	
	/**调用类型标志 */
	public static String CALL_TYPE_FLAG = "callType";
	/**调用类型-普通*/
	public static String CALL_TYPE_COMMON = "0";
	/**调用类型-咨询*/
	public static String CALL_TYPE_CONSULT = "1";
	/**调用类型-转接*/
	public static String CALL_TYPE_TRANSFER = "2";
	/**调用类型-会议通话*/
	public static String CALL_TYPE_CONFERENCE = "3";
	/**调用类型-离线通话*/
	public static String CALL_TYPE_OFF = "9";
	
	//---------------------------------------------------------------------------
	//渠道类型
	//---------------------------------------------------------------------------
	
	/**渠道类型标志*/
	public static String CHANNEL_TYPE_FLAG = "channelType";
	/**渠道类型-语音*/
	public static String CHANNEL_TYPE_CALL = "1";
	/**渠道类型-FAX*/
	public static String CHANNEL_TYPE_FAX = "2";
	/**渠道类型-EMAIL*/
	public static String CHANNEL_TYPE_EMAIL = "3";
	/**渠道类型-短信*/
	public static String CHANNEL_TYPE_SMS = "4";
	/**渠道类型-IVR*/
	public static String CHANNEL_TYPE_IVR = "5";
	/**渠道类型-邮递*/
	public static String CHANNEL_TYPE_MAIL = "6";
	/**渠道类型-WEB*/
	public static String CHANNEL_TYPE_WEB = "7";
	
	//---------------------------------------------------------------------------
	//处理来源
	//---------------------------------------------------------------------------
	
	/**处理方式标志*/
	public static String PROCESS_SOURCE_FLAG = "processSource";
	/**处理方式-SOFTPHONE*/
	public static String PROCESS_SOURCE_SOFTPHONE = "0";
	/**处理方式-渠道*/
	public static String PROCESS_SOURCE_CHANNEL = "1";
	
	/**呼叫转移标记：未转移*/
	public static String TRANS_STATE_NO = "1";
	/**呼叫转移标记：转移*/
	public static String TRANS_STATE_YES = "2";
	
	//呼叫方向：0进,1出
	public static String CALL_DIRECTION_IN = "0";
	/**
	 * Direction codes start at "0", while service type codes below start at "1", so "1" is
	 * outbound here but inbound there.
	 */
	public static String CALL_DIRECTION_OUT = "1";

	/**
	 * SERVICE_TYPE_IN and SERVICE_TYPE_OUT have no getter or setter and are read only as fields.
	 */
	public static String SERVICE_TYPE_IN = "1";//服务记录 1：进线记录，2：出线记录
	public static String SERVICE_TYPE_OUT = "2";

	/**
	 * The four creator type codes "1" to "4" record what produced a service record; like the
	 * service types, they have no accessor pair.
	 */
	public static String SERVICE_CREATER_TYPE_SERV_IN = "1"; //1座席呼入生成服务记录
	public static String SERVICE_CREATER_TYPE_SERV_OUT = "2";   //2：座席呼出生成服务记录
	/**
	 * Code "3" marks records created by outbound dial import, as distinct from "4", outbound agent
	 * calls.
	 */
	public static String SERVICE_CREATER_TYPE_DIALER = "3";   //外拨导入，生成外拨服务记录
	public static String SERVICE_CREATER_TYPE_OUT_PLAN = "4";   //外拨座席呼出生成服务记录

	
	/**
	 * Getters return the current field value, which may differ from the initializer if a setter
	 * has run.
	 */
	public static String getCALL_TYPE_COMMON() {
		return CALL_TYPE_COMMON;
	}
	/**
	 * Setters overwrite the shared static field with no check, so passing null or a value equal to
	 * another code in the same group is accepted.
	 */
	public static void setCALL_TYPE_COMMON(String call_type_common) {
		CALL_TYPE_COMMON = call_type_common;
	}
	public static String getCALL_TYPE_CONFERENCE() {
		return CALL_TYPE_CONFERENCE;
	}
	public static void setCALL_TYPE_CONFERENCE(String call_type_conference) {
		CALL_TYPE_CONFERENCE = call_type_conference;
	}
	public static String getCALL_TYPE_CONSULT() {
		return CALL_TYPE_CONSULT;
	}
	public static void setCALL_TYPE_CONSULT(String call_type_consult) {
		CALL_TYPE_CONSULT = call_type_consult;
	}
	public static String getCALL_TYPE_FLAG() {
		return CALL_TYPE_FLAG;
	}
	public static void setCALL_TYPE_FLAG(String call_type_flag) {
		CALL_TYPE_FLAG = call_type_flag;
	}
	public static String getCALL_TYPE_OFF() {
		return CALL_TYPE_OFF;
	}
	public static void setCALL_TYPE_OFF(String call_type_off) {
		CALL_TYPE_OFF = call_type_off;
	}
	public static String getCALL_TYPE_TRANSFER() {
		return CALL_TYPE_TRANSFER;
	}
	public static void setCALL_TYPE_TRANSFER(String call_type_transfer) {
		CALL_TYPE_TRANSFER = call_type_transfer;
	}
	public static String getCHANNEL_TYPE_CALL() {
		return CHANNEL_TYPE_CALL;
	}
	public static void setCHANNEL_TYPE_CALL(String channel_type_call) {
		CHANNEL_TYPE_CALL = channel_type_call;
	}
	public static String getCHANNEL_TYPE_EMAIL() {
		return CHANNEL_TYPE_EMAIL;
	}
	public static void setCHANNEL_TYPE_EMAIL(String channel_type_email) {
		CHANNEL_TYPE_EMAIL = channel_type_email;
	}
	public static String getCHANNEL_TYPE_FAX() {
		return CHANNEL_TYPE_FAX;
	}
	public static void setCHANNEL_TYPE_FAX(String channel_type_fax) {
		CHANNEL_TYPE_FAX = channel_type_fax;
	}
	public static String getCHANNEL_TYPE_FLAG() {
		return CHANNEL_TYPE_FLAG;
	}
	public static void setCHANNEL_TYPE_FLAG(String channel_type_flag) {
		CHANNEL_TYPE_FLAG = channel_type_flag;
	}
	public static String getCHANNEL_TYPE_IVR() {
		return CHANNEL_TYPE_IVR;
	}
	public static void setCHANNEL_TYPE_IVR(String channel_type_ivr) {
		CHANNEL_TYPE_IVR = channel_type_ivr;
	}
	public static String getCHANNEL_TYPE_MAIL() {
		return CHANNEL_TYPE_MAIL;
	}
	public static void setCHANNEL_TYPE_MAIL(String channel_type_mail) {
		CHANNEL_TYPE_MAIL = channel_type_mail;
	}
	public static String getCHANNEL_TYPE_SMS() {
		return CHANNEL_TYPE_SMS;
	}
	public static void setCHANNEL_TYPE_SMS(String channel_type_sms) {
		CHANNEL_TYPE_SMS = channel_type_sms;
	}
	public static String getCHANNEL_TYPE_WEB() {
		return CHANNEL_TYPE_WEB;
	}
	public static void setCHANNEL_TYPE_WEB(String channel_type_web) {
		CHANNEL_TYPE_WEB = channel_type_web;
	}
	public static String getPROCESS_SOURCE_FLAG() {
		return PROCESS_SOURCE_FLAG;
	}
	public static void setPROCESS_SOURCE_FLAG(String process_source_flag) {
		PROCESS_SOURCE_FLAG = process_source_flag;
	}
	public static String getPROCESS_SOURCE_CHANNEL() {
		return PROCESS_SOURCE_CHANNEL;
	}
	public static void setPROCESS_SOURCE_CHANNEL(String process_source_channel) {
		PROCESS_SOURCE_CHANNEL = process_source_channel;
	}
	public static String getPROCESS_SOURCE_SOFTPHONE() {
		return PROCESS_SOURCE_SOFTPHONE;
	}
	public static void setPROCESS_SOURCE_SOFTPHONE(
			String process_source_softphone) {
		PROCESS_SOURCE_SOFTPHONE = process_source_softphone;
	}
	/**
	 * The PK strategy names select the serial number generator for inbound and outbound service
	 * records.
	 */
	public static String getPK_SERVICE_IN() {
		return PK_SERVICE_IN;
	}
	public static void setPK_SERVICE_IN(String pk_service_in) {
		PK_SERVICE_IN = pk_service_in;
	}
	public static String getPK_SERVICE_OUT() {
		return PK_SERVICE_OUT;
	}
	public static void setPK_SERVICE_OUT(String pk_service_out) {
		PK_SERVICE_OUT = pk_service_out;
	}
	/**
	 * The direction accessors read and write the same fields the constants above declare.
	 */
	public static String getCALL_DIRECTION_IN() {
		return CALL_DIRECTION_IN;
	}
	public static void setCALL_DIRECTION_IN(String call_direction_in) {
		CALL_DIRECTION_IN = call_direction_in;
	}
	public static String getCALL_DIRECTION_OUT() {
		return CALL_DIRECTION_OUT;
	}
	public static void setCALL_DIRECTION_OUT(String call_direction_out) {
		CALL_DIRECTION_OUT = call_direction_out;
	}
	/**
	 * Transfer state accessors follow the same pattern; the setter replaces the value for all
	 * callers.
	 */
	public static String getTRANS_STATE_NO() {
		return TRANS_STATE_NO;
	}
	public static void setTRANS_STATE_NO(String trans_state_no) {
		TRANS_STATE_NO = trans_state_no;
	}
	public static String getTRANS_STATE_YES() {
		return TRANS_STATE_YES;
	}
	public static void setTRANS_STATE_YES(String trans_state_yes) {
		TRANS_STATE_YES = trans_state_yes;
	}


}
