/*
 * Sends one email to every key of the customer map as a single batch. It builds a MultiEmail
 * carrying the task extension parameters, the logged-in agent, a new global sequence number and
 * the subject. EmailFileUtil then writes the message body to a file, and the result goes to the
 * email manager.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.sender;

import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.MediaSender;
import com.caltavex.ecallcenter.hollycc.channel.email.model.MultiEmail;
import com.caltavex.ecallcenter.hollycc.channel.email.service.EmailManager;
import com.caltavex.ecallcenter.hollycc.channel.email.util.EmailFileUtil;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class EmailMediaSenderImpl extends BaseMediaSenderImpl implements MediaSender{

	public EmailMediaSenderImpl(){
	}
	
	public void sendMedia(Map customerMap, ActionForm form, HttpServletRequest request) {
		super.sendMedia(customerMap, form, request);
		//邮件渠道类型
		String channelType = ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL");
		//邮件管理器
		EmailManager emailManager = (EmailManager)DefaultBeanFactory.getBean("cc.emailmanager");
		//封装扩展属性 
		String taskType = ConstantConfig.getProperty("CC_TASKTYPE_EMAILOUT");
		String extendParam =  TaskExtendParamUtil.buildExtendParam(taskType, request, null);
		//下发列表　需要降解Map中的key拿出来
		int size = customerMap.keySet().size();
		String[] calledNo = new String[size];
		int i = 0;
		for(Iterator it=customerMap.keySet().iterator(); it.hasNext();){
			calledNo[i] = (String)it.next();
			i++;
		}
		
		MultiEmail multiEmail = new MultiEmail();
		multiEmail.setExtendParam(extendParam);//扩展属性
		multiEmail.setChannelType(channelType);//渠道
		multiEmail.setCallUserId(LoginUtil.getUserId());//下发坐席
		multiEmail.setExternalGlobalNo(IDGenerator.getNext("CC_MULTIMEDIA_PK"));//全局流水号
		multiEmail.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL"));//创建系统
		// The sending address comes from the globalEmailFlag system parameter.
		multiEmail.setCallNo(SysParamUtil.getSysParam("globalEmailFlag"));
		multiEmail.setCustomerMap(customerMap);
		multiEmail.setCalledNo(calledNo);//被叫号码
		multiEmail.setSubject(request.getParameter("subject"));
		multiEmail.setBodyContent(request.getParameter("emailContent"));
		
		String filePath = request.getParameter("filePath");
		String fileName = request.getParameter("fileName");
		// fileInfo is read by position: index 0 is a path and index 1 a file name on the way in.
		// The builder returns a new pair whose index 0 is the stored file position and whose index
		// 1 replaces the body content.
		String[] fileInfo = {filePath,fileName};//定义一个数组，第一个元素为path, 为后面的元素为filename
		String emailBodyContent = request.getParameter("emailContent");
		// Any failure while building the file is rethrown unchecked, so batchSendEmailOut is never
		// reached.
		try{
			fileInfo = EmailFileUtil.buildEmailFile(fileInfo[0], fileInfo[1], 
				multiEmail.getCallNo(), multiEmail.getCalledNo(), null, null, multiEmail.getSubject(), emailBodyContent, true);
			multiEmail.setFileStorePos(fileInfo[0]);
			multiEmail.setBodyContent(fileInfo[1]);
			multiEmail.setGenerateFaxFile(false);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		emailManager.batchSendEmailOut(multiEmail);
	}
	
}
