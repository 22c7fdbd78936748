package com.caltavex.ecallcenter.hollycc.channel.sms.service;

import com.caltavex.service.system.exception.BusinessException;

import java.util.Map;

/**
 * @description:短信回调类
 */
public interface SmsCallBack {
	
	/**
	 * 1、到达记录或者发送结果记录
	 * 2、如果失败，发送短信可能重新发送
	 * @throws BusinessException 
	 */
	public void smsSendCall(String taskId,String uniqueNo,boolean isSuccess,String errorCode)
		throws BusinessException;
	
	/**
	 * 短信到达数据，业务可能新增记录，新建会话等
	 * @param uniqueNo 短信网关给出的短信唯一编号
	 * @param sourceTermNo 发送方号码，例如客户电话号码
	 * @param terminalTermNo 接收方号码，例如本地短信接入号
	 * @param data 数据部分，为客户发送的具体内容
	 * @throws BusinessException 
	 */
	public void smsReceiveCall(String uniqueNo,String sourceTermNo,String terminalTermNo,String data,Map extparams) 
		throws BusinessException;
	
}
