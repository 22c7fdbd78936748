package com.caltavex.ecallcenter.hollycc.channel.batchsend.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * 提取器接口 接口中原型方法加载部分客户
 * */
public interface Extractor {
	// 获取客户之前需要做的一些准备工作,比如提取器客户加载等
	public void beforeExtract(HttpServletRequest request);

	// 加载客户
	public Map extractCustomerMap(ActionForm form, HttpServletRequest request);

	// 客户转换为渠道对应的的编码
	public Map decodeMapToCustomer(String channel, Map customerMap);
	
	//提取失败
	public void extractException();

}
