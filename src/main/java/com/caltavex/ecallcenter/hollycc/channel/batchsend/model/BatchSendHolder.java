/*
 * Holds the parsed batch-send configuration: a base page address plus two lookup maps, one of
 * extractor settings keyed by extractor type and one of send-page settings keyed by send-page
 * value.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 群发配置信息
 * 
 * */
public class BatchSendHolder {
	private String basePage;//公共页面地址
	//提取器配置信息.key是提取器编码
	private Map extractors = new HashMap();
	//发送页面配置信息.key是发送页签编码
	private Map sendPages = new HashMap();
	public String getBasePage() {
		return basePage;
	}
	public void setBasePage(String basePage) {
		this.basePage = basePage;
	}
	public Map getExtractors() {
		return extractors;
	}
	public void setExtractors(Map extractors) {
		this.extractors = extractors;
	}
	
	/**
	 * Registering an extractor whose type is already present replaces the earlier entry.
	 */
	public void addExtractor(ExtractorHolder extractor){
		this.extractors.put(extractor.getType(),extractor);
	}
	
	public Map getSendPages() {
		return sendPages;
	}
	public void setSendPages(Map sendPages) {
		this.sendPages = sendPages;
	}
	
	public void addSendPage(SendPageHolder sendPage){
		this.sendPages.put(sendPage.getValue(),sendPage);
	}
	
}
