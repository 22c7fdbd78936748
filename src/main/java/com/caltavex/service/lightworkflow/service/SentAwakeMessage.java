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
	 * @param telList
	 *            手机号
	 * @param Content
	 *            短信内容
	 * @param serviceNo
	 *            服务器号码
	 */
	public void sentMessage(List telList, String Content, String serviceNo);

    /**
     * Takes the phone numbers as one String, while sentMessage takes a List.
     */
    public void sentMessageList(String Content, String serviceNo,
            String jobCode, String telList);
}
