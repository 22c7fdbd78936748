package com.caltavex.service.lightworkflow.service;

import java.util.List;

/**
 * <p>
 * 发送短信接口类
 */
public interface SentAwakeMessage {
	public static final String BEAN_ID = "lightWorkflow.sentAwakeManager";
	/**
	 * 发送短信
	 * 
	 * @param tickets
	 *            工单列表
	 * @param messageType
	 *            消息类型
	 * @param awakeType
	 *            催办类型
	 */
	public void sentMessage(List tickets, String messageType, String awakeType);

    /**
     * Takes a time window as two Strings, while sentMessage takes a List of tickets.
     */
    public void sentMessageList(String messageType, String awakeType,
            String timeBeginStr, String timeEndStr);
}
