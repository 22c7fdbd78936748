/*
 * Implements batch sending by reading the configuration once and passing each stage to a bean
 * named in it. Extractor stages resolve the ExtractorHolder for a type and call the Extractor bean
 * it references. Send stages resolve the SendPageHolder for a channel and call its MediaSender
 * bean. The configuration sits in one static field shared by all instances.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl;

import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.BatchSendHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.ExtractorHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.SendPageHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.BatchSendManager;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.Extractor;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.MediaSender;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.xmlparse.BatchSendConfigParser;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.framework.DefaultBeanFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class BatchSendManagerImpl extends CommonManagerImpl implements BatchSendManager {

	
	/**
	 * volatile makes a fully parsed holder visible to other threads once it is assigned, which the
	 * unlocked first read in getBatchSend relies on.
	 */
	private static volatile BatchSendHolder batchSend=null;
	
	/**
	 * Double-checked locking: the fast path returns the cached holder without locking, and the
	 * second check inside the class lock stops a second parse.
	 */
	public BatchSendHolder getBatchSend(){
		BatchSendHolder holder = batchSend;
		if(holder == null){
			synchronized (BatchSendManagerImpl.class) {
				holder = batchSend;
				if(holder == null){   //装载在类锁内进行
					holder = BatchSendConfigParser.getBatchSend();
					batchSend = holder;
				}
			}
		}
		return holder;
	}
	
	public Map getExtractors() {
		return this.getBatchSend().getExtractors();
	}

	public SendPageHolder getSendPage(String channel) {
		return (SendPageHolder) this.getBatchSend().getSendPages().get(channel);
	}

	public ExtractorHolder getExtractor(String extractorType) {
		return (ExtractorHolder) getExtractors().get(extractorType);
	}

	/**
	 * Returns the first extractor flagged default in the map's iteration order. If none is
	 * flagged, the loop ends on the last one visited, so that extractor is returned. A null or
	 * empty configuration yields null.
	 */
	public ExtractorHolder getDefaultExtractor() {
		Map extractors = this.getExtractors();
		if (extractors == null || extractors.isEmpty()) {
			return null;
		}
		ExtractorHolder extractor=null;
		Iterator it = extractors.keySet().iterator();
		while (it.hasNext()) {
			String code = (String) it.next();
			extractor=(ExtractorHolder) extractors.get(code);
			if (extractor.isDefault()) {
				break;
			}
		}
		return extractor;
	}
	/**
	 * 准备添加客户
	 */
	public void readyToAddCustomer(String extractorType,HttpServletRequest request){
		// extractorType must be a configured key; the bean named by refBean is looked up on every
		// call.
		ExtractorHolder extractorHolder=this.getExtractor(extractorType);
		Extractor extractor=(Extractor)DefaultBeanFactory.getBean(extractorHolder.getRefBean());
		extractor.beforeExtract(request);
	}
	
	/**
	 * 执行加载客户操作
	 */
	public Map ExtractorCustomer(String extractorType,HttpServletRequest request,ActionForm form){
	    ExtractorHolder extractor = this.getExtractor(extractorType);
	    Extractor extractorManager = (Extractor)DefaultBeanFactory.getBean(extractor.getRefBean());
	    Map customerMap=extractorManager.extractCustomerMap(form,request);
	    return customerMap;    
	}
	/**
	 * 客户所提取器编码转换为渠道对应的的编码
	 */
	public Map decodeMapToCustomer(Map customerAllMap,String channel){
		// Merges each extractor's decoded result into one map. For example, {customer:{C1:h1},
		// manual:{N1:N1}} yields the entries of both extractors keyed by contact code; where two
		// extractors produce the same code, the one visited later wins.
		Map extractors = this.getExtractors();
		ExtractorHolder extractorHolder;
		Map customerMap=new HashMap();
		if (customerAllMap == null || customerAllMap.isEmpty()) {
			return customerMap;
		}
		
		
		Iterator it = extractors.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			extractorHolder = (ExtractorHolder) extractors.get(key);
			Map extractorcustomerMap = (Map)customerAllMap.get(extractorHolder.getType());
			// Types absent from the input are skipped, and so are null decode results, so the base
			// extractor adds nothing.
			if(extractorcustomerMap==null) continue;
		    Extractor extractor = (Extractor)DefaultBeanFactory.getBean(extractorHolder.getRefBean());
		    Map temp=extractor.decodeMapToCustomer(channel, extractorcustomerMap);
		    if(temp==null) continue;
		    customerMap.putAll(temp);	 
		}
		return customerMap;		
	}
	/**
	 * 准备发送
	 */
	public void readyToSend(String channel,HttpServletRequest request){
		SendPageHolder sendpage=getSendPage(channel);
		MediaSender mediaSender = (MediaSender)DefaultBeanFactory.getBean(sendpage.getSender());
		mediaSender.readyToSend(request);
	}
	
	/**
	 * 发送
	 */
	public void sendMedia(Map customerMap,String channel,ActionForm form, HttpServletRequest request){
		SendPageHolder sendpage=getSendPage(channel);
		MediaSender mediaSender = (MediaSender)DefaultBeanFactory.getBean(sendpage.getSender());
		mediaSender.sendMedia(customerMap,form,request);
	}
	
}
