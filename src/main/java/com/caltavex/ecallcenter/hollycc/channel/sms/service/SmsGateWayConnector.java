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
     * @param phoneTo 需要发送短信的客户电话号码
     * @param terminalNo 发送的短信扩展号码
     * @param msg 发送信息
     * @param controls 应用需要继续在回调时提到去的操作
     * @param limitParams 限制的发送速度，key为LIMIT_PARAM_SPEED_COUNT与LIMIT_PARAM_SPEED_TIME相关参数，value为String型变量，一切转化为分钟。
     * @param callback 回调
     * @throws BusinessException 
     */
    public void sendSingleTerminalNoSms(String phoneTo,String terminalNo, String msg,String controls ,final Map limitParams,SmsCallBack callback)
    	throws BusinessException;
    /**
     * 多发送 
     * @param terminalNo 发送的短信扩展号码
     * @param msg 发送信息
     * @param limitParams 限制的发送速度，key为LIMIT_PARAM_SPEED_COUNT与LIMIT_PARAM_SPEED_TIME相关参数，value为String型变量，一切转化为分钟。
     * @param callback 回调
     */
    public void sendMultiTerminalNoSms(String terminalNo,String[] phoneTo,String msg, final Map limitParams,SmsCallBack callback,Map extparams)
    	throws BusinessException;
    
    /**
     * 接收信息，第二个参数ms为处理接收信息的超时时间，-1为一直等待，0为不等待，不大于0为直接返回空，除此整数值为传入值，如果等待时间，
     * 收到消息即返回
     * @param callback
     * @throws BusinessException
     */
    public void receiveSms(SmsCallBack callback,int ms)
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
