/*
 * Builds a map of contact details for a task's customer. It loads the task through the task
 * manager bean and records the task's call number. It then loads the customer by the task's
 * customer number and adds one entry per contact, keyed by a channel label chosen by comparing the
 * contact's channel type with configured channel codes.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.web.ajax;

import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerInfo;
import com.caltavex.service.customer.service.CustomerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于获取多渠道外呼的联系方式
 */
public class ContactInfoUtil {
	
	/**
	 * 根据任务编号取得客户的联系方式，包括电话、短信、邮件
	 * @param taskId 任务编号
	 * @param taskType 任务类型
	 * @return map<联系方式类型(callno/phone/email/sms),联系号码>
	 */
	@SuppressWarnings("rawtypes")
	public Map getContactInfo(String taskId, String taskType){
		Map ret = new HashMap();
		//取得任务
		TaskManager tm = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
		Task task = tm.getTask(taskId, taskType);
		// The call number is stored first under callno, so it is in the map even when the customer
		// has no contacts.
		ret.put("callno", task.getCallNo());
		//取得客户的编号
		String customerNo = task.getCustomerNo();
		//根据客户编号取得客户信息
		CustomerManager cm = (CustomerManager) DefaultBeanFactory.getBean("customer.customerManagerImpl");
		CustomerInfo cui = cm.getCustomerInfo(customerNo);
		//取得客户的渠道信息
		@SuppressWarnings("unchecked")
		List<CustomerContact> cts = cui.getContacts();
		for(CustomerContact cc : cts){
			String cType = cc.getChannelType();
			String code = cc.getContactCode();
			String typeDisp = "";
			// Channel codes are read from configuration on each comparison, so a contact is
			// labelled phone, email or sms only when its channel type equals the configured value.
			if(ConstantConfig.getProperty("CC_CALLINCHANNEL_PHONE").equals(cType)){
				typeDisp = "phone";
			}else if(ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL").equals(cType)){
				typeDisp = "email";
			}else if(ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS").equals(cType)){
				typeDisp = "sms";
			}
			// A contact that matches none of the three keeps the initial label, and a later
			// contact with the same label overwrites an earlier one.
			ret.put(typeDisp, code);
		}		
		return ret; 
	}
}
