package com.caltavex.ecallcenter.hollycc.channel.sms.service;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.MultiSms;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsIn;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsOut;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.service.system.exception.BusinessException;

public interface SmsManager extends CommonManager{

	public static final String BEAN_ID = "cc.smsmanager";
	
	/**
	 * 短信呼入应答
	 * @param callParameter
	 * @return callContext
	 */
	public CallContext smsInAnswer(CallParameter callParameter) throws BusinessException;
	
	/**
	 * 短信呼出应答
	 * @param callParameter
	 * @return callContext
	 */
	public CallContext smsOutAnswer(CallParameter callParameter) throws BusinessException;
	
	/**
	 * 新增短信呼入任务
	 * @param smsIn
	 */
	public void addSmsIn(SmsIn smsIn) throws BusinessException;
 	
	
	/**
	 * 新增短信呼出任务
	 * @param smsOut
	 */
	public void addSmsOut(SmsOut smsOut) throws BusinessException;
	
	/**
	 * 更新短信呼入任务
	 * @param smsIn
	 */
	public void updateSmsIn(SmsIn smsIn) throws BusinessException;
	
	/**
	 * 更新短信呼出任务
	 * @param smsOut
	 */
	public void updateSmsOut(SmsOut smsOut) throws BusinessException;
	
	/**
	 * 获取短信呼入任务
	 * @param taskId
	 * @throws BusinessException
	 */
	public SmsIn getSmsIn(String taskId) throws BusinessException;
	
	/**
	 * 获取短信呼出任务
	 * @param taskId
	 * @return
	 * @throws BusinessException
	 */
	public SmsOut getSmsOut(String taskId) throws BusinessException;
	
	/**
	 * 坐席编写、甩出短信呼出任务
	 * @param smsOut
	 * @throws BusinessException
	 */
	public void sendSmsOut(SmsOut smsOut) throws BusinessException;
	
	/**
	 * 向多个号码批量发送短消息。
	 * @param multiSms
	 * @return 任务id
	 * @throws BusinessException 
	 */
	public String[] batchSendSmsOut(MultiSms multiSms) throws BusinessException;
}
