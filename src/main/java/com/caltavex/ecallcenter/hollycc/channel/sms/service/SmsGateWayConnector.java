package com.caltavex.ecallcenter.hollycc.channel.sms.service;

import com.caltavex.service.system.exception.BusinessException;

import java.util.Map;

/**
 * @description:短信网关连接器
 */
public interface SmsGateWayConnector {
	
	public static final String BEAN_NAME="cc.smsGateWayConnector";
	
	/**
	 * 获取网关描述
	 * @return
	 */
	public String getGateWayDescripton();
	
	/**
	 * 设置网关特征
	 * @param featureName
	 * @param featureValue
	 */
	public void setFeacture(String featureName,Object featureValue);
		
    /**
     * 单客户发送，客户电话号码，信息ID（用于回掉）
     * @param taskId 短信任务ID，回调时原样传回
     * @param sourceTermNo 发送的短信扩展号码
     * @param terminalTermNo 需要发送短信的客户电话号码
     * @param smsContent 发送信息
     * @param extendParam 扩展参数，其中smsType为短信服务代码，没有时取网关默认值
     * @param callback 回调
     * @throws BusinessException 
     */
    public void sendSingleTerminalNoSms(String taskId,String sourceTermNo, String terminalTermNo,String smsContent ,final Map extendParam,SmsCallBack callback)
    	throws BusinessException;
    /**
     * 多发送 
     * @param sourceTermNo 发送的短信扩展号码
     * @param terminalTermNo 需要发送短信的客户电话号码
     * @param smsContent 发送信息
     * @param extendParam 扩展参数，其中smsType为短信服务代码，没有时取网关默认值
     * @param callback 回调
     * @param terminalTermToTaskIdMapping 客户电话号码到短信任务ID的对应，回调时按号码传回任务ID
     */
    public void sendMultiTerminalNoSms(String sourceTermNo,String[] terminalTermNo,String smsContent, final Map extendParam,SmsCallBack callback,Map terminalTermToTaskIdMapping)
    	throws BusinessException;
    
    /**
     * 接收信息，第二个参数maxReceive为本次最多接收的短信条数，
     * 每次接收的等待超时时间由网关特征receiveTimeOut设定
     * @param callback
     * @throws BusinessException
     */
    public void receiveSms(SmsCallBack callback,int maxReceive)
    	throws BusinessException;
    
    /**
     * 判断网关的多发是否支持
     * @return
     */
    public boolean isMultiTerminalSendSupport();
    
    /**
     * 如果当前连接不可用，在系统中会自动创建一个新的连接
     * @throws BusinessException 
     */
    public void createNewConnection()
    	throws BusinessException;
    
    /**
     * 释放现有连接
     * @throws BusinessException 
     */
    public void releaseConnection()
    	throws BusinessException;
    
    /**
     * 初始化
     */
    public void initGateWay();
    
    /**
     * 断开连接
     */
    public void destroyGateWay();
}
