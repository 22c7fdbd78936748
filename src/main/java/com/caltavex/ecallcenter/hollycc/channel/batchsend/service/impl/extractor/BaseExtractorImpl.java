/*
 * Base extractor: prepares request attributes for the extract page and supplies do-nothing
 * defaults that subclasses override. Its extract and decode methods return null, which the
 * manager's merge skips.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.extractor;

import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.Extractor;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * 提取器基类
 * 
 * */
public class BaseExtractorImpl implements Extractor {
	/**
	 * 准备提取客户代码块.此方法将一些公共参数写入到Request对象
	 */
	public void beforeExtract(HttpServletRequest request) {
		// A request parameter wins. A missing or empty one falls back to an attribute already on
		// the request, and the result is written back so later steps read from one place.
		String channel = request.getParameter("channel");
		if (channel == null || "".equals(channel)) {
			channel = (String) request.getAttribute("channel");
		}
		String extractorType = request.getParameter("extractorType");
		if (extractorType == null || "".equals(extractorType)) {
			extractorType = (String) request.getAttribute("extractorType");
		}
		request.setAttribute("channel", channel);
		request.setAttribute("extractorType", extractorType);

		// The session's customerAllMap is keyed by extractor type. The earlier selection for this
		// type is exposed as customerMap, and nothing is set when there is none.
		Map customerAllMap = (Map) request.getSession()
				.getAttribute("customerAllMap");
		if (customerAllMap != null && customerAllMap.containsKey(extractorType)) {
			Map customerMap=(Map) customerAllMap.get(extractorType);
			request.setAttribute("customerMap", customerMap);
		}

	}

	/**
	 * extractCustomerMap抽象方法 加载客户
	 * 
	 * （此方法应该在各子类中实现，在实现中：1、将从各页面获取客户是置入map中， 2、同时生成记录内容(将map转换成字符串拼接)并把用户加入session中,
	 * 创建实体对象同理。），由于各提取器在实现方法无规律。
	 * 约定一：为了区别不同提取类型，各提取器采用一个FORM时不一定有意义，所以此处ActionForm用一个词忽略。 约定二：各提取器需要在session中加载一些别的地方
	 * (主要参考弹屏)，封装在session中，并且需要自己删除
	 */
	public Map extractCustomerMap(ActionForm form, HttpServletRequest request) {
		return null;
	}

	/**
	 * decodeMapToCustomer抽象方法 客户转换为渠道对应的的编码
	 */
	public Map decodeMapToCustomer(String channel, Map customerMap) {
		return null;
	}
	
	/**
	 * 提取失败执行业务
	 */
    public void extractException(){
    	return;   
    }

}
