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
	public void smsSendCall(String controlText,String phoneTo,boolean isSuccess,String reasion)
		throws BusinessException;
	
	/**
	 * 短信到达数据，业务可能新增记录，新建会话等
	 * @param sessionId 本地id号，可以包括数据库接入记录id，或者其他id信息
	 * @param address 本地请求地址信息，例如座席分机号
	 * @param cstAddress 客户请求地址信息，例如客户电话号码
	 * @param data 数据部分，为客户发送的具体内容
	 * @throws BusinessException 
	 */
	public void smsReceiveCall(String sessionId,String address,String cstAddress,String data,Map extparams) 
		throws BusinessException;
	
}
