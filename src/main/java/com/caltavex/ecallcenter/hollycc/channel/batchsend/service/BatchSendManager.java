/*
 * Declares the batch-send service: configuration lookups for send pages and extractors, then the
 * stages of a send. Extractor calls are keyed by extractor type and send calls by channel.
 * Customers are prepared and loaded per extractor, merged by decodeMapToCustomer into one map
 * keyed by contact code, and then handed with the form to sendMedia.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service;

import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.BatchSendHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.ExtractorHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.SendPageHolder;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * decodeMapToCustomer expects its input keyed by extractor type, with each value being that
 * extractor's own customer map.
 */
public interface BatchSendManager {
	/**
	 * SPRING配置文件中对应bean名称
	 */
	static final String beanName = "batchsend.batchsendManager";
	
	/**
	 * 取得配置文件信息
	 * */
	
	public BatchSendHolder getBatchSend();

	/**
	 * 取得发送界面信息配置
	 */
	public SendPageHolder getSendPage(String channel);

	/**
	 * 根据提取器编码获得提取器配置信息
	 */
	public ExtractorHolder getExtractor(String extractorType);

	/**
	 * 获得默认提取器
	 */
	public ExtractorHolder getDefaultExtractor();
	
	//准备添加客户,此方法主要用一些初始化工作要做
	public void readyToAddCustomer(String extractorType, HttpServletRequest request);
	
	
	/**
	 * 执行加载客户操作
	 */
	public Map ExtractorCustomer(String extractorType,HttpServletRequest request, ActionForm form);
	
	/**
	 * 加载客户.
	 */
	public Map decodeMapToCustomer(Map customerAllMap, String channel);

	/**
	 *  准备发送
	 */
	public void readyToSend(String channel, HttpServletRequest request);
	
	/**
	 *  发送
	 */
	public void sendMedia(Map customerMap, String channel, ActionForm form, HttpServletRequest request);
	
	
}
