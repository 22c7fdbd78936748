/*
 * Channel-specific sender contract: readyToSend prepares the request for the send page, and
 * sendMedia delivers to the decoded customer map.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * 发送媒体接口 发送时需要的一些准备工作如：编辑元素等
 * **/
public interface MediaSender {
	// 发送方法
	public void sendMedia(Map customerMap, ActionForm form,
			HttpServletRequest request);

	public void readyToSend(HttpServletRequest request);

	public void extractException();
}
