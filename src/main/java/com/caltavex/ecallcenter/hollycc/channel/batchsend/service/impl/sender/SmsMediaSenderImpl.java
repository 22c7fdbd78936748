/*
 * Sends one SMS to every key of the customer map as a single batch, using the subject parameter as
 * the text and the globalSmsFlag system parameter as the caller. Unlike the email and fax senders,
 * it builds no file; the MultiSms goes straight to the SMS manager.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.sender;

import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.MediaSender;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.MultiSms;
import com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class SmsMediaSenderImpl extends BaseMediaSenderImpl implements MediaSender{

	public SmsMediaSenderImpl(){
	}
	
	public void sendMedia(Map customerMap, ActionForm form, HttpServletRequest request) {
		super.sendMedia(customerMap, form, request);
		//短信渠道类型
		String channelType = ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS");
		// 短信管理器
		SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
		//封装扩展属性 
		String taskType = ConstantConfig.getProperty("CC_TASKTYPE_SMSOUT");
		String extendParam =  TaskExtendParamUtil.buildExtendParam(taskType, request, null);
		//下发列表　需要降解Map中的key拿出来
		int size = customerMap.keySet().size();
		// The map keys are the called numbers, copied in iteration order; the full map is attached
		// as well.
		String[] calledNo = new String[size];
		int i = 0;
		for(Iterator it=customerMap.keySet().iterator(); it.hasNext();){
			calledNo[i] = (String)it.next();
			i++;
		}
		
		MultiSms multiSms = new MultiSms();
		multiSms.setCalledNo(calledNo);
		multiSms.setCallNo(SysParamUtil.getSysParam("globalSmsFlag"));//主叫号码
		multiSms.setCallUserId(LoginUtil.getUserId());//下发ID
		multiSms.setChannelType(channelType);
		multiSms.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL"));//创建系统
		multiSms.setCustomerMap(customerMap);
		multiSms.setExtendParam(extendParam);
		multiSms.setSubject(request.getParameter("subject"));
		// Each batch gets a new global sequence number from the CC_MULTIMEDIA_PK generator.
		multiSms.setExternalGlobalNo(IDGenerator.getNext("CC_MULTIMEDIA_PK"));
		
		// Nothing is caught here, so an error from the SMS manager reaches the caller.
		smsManager.batchSendSmsOut(multiSms);
		
		
	}
	
}
