/*
 * Sends one fax to every key of the customer map as a single batch. The editMode parameter picks
 * the source: 'online' renders the posted text into a fax file, and 'uploadfile' stores the
 * uploaded form file. The resulting path and name are set on a MultiFax, together with the task,
 * agent and sequence data, before the fax manager sends it.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.sender;

import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.web.struts.forms.FileForm;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.MediaSender;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.MultiFax;
import com.caltavex.ecallcenter.hollycc.channel.fax.service.FaxManager;
import com.caltavex.ecallcenter.hollycc.channel.fax.util.FaxFileUtil;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class FaxMediaSenderImpl extends BaseMediaSenderImpl implements MediaSender{

	public FaxMediaSenderImpl(){
	}
	
	public void sendMedia(Map customerMap, ActionForm form, HttpServletRequest request) {
		super.sendMedia(customerMap, form, request);
		String channelType = ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX");
		//传真管理器
		FaxManager faxManager = (FaxManager)DefaultBeanFactory.getBean("cc.faxmanager");
		//封装扩展属性 
		String taskType = ConstantConfig.getProperty("CC_TASKTYPE_FAXOUT");
		String extendParam =  TaskExtendParamUtil.buildExtendParam(taskType, request, null);
		//下发列表　需要降解Map中的key拿出来
		int size = customerMap.keySet().size();
		// The map keys become the called numbers, in the map's iteration order.
		String[] calledNo = new String[size];
		int i = 0;
		for(Iterator it=customerMap.keySet().iterator(); it.hasNext();){
			calledNo[i] = (String)it.next();
			i++;
		}
		
		//判断编辑模式
		String editMode = request.getParameter("editMode");
		
		MultiFax multiFax = new MultiFax();
		multiFax.setChannelType(channelType);//渠道
		multiFax.setCallNo(SysParamUtil.getSysParam("globalFaxFlag"));
		multiFax.setExtendParam(extendParam);//扩展
		multiFax.setCallUserId(LoginUtil.getUserId());//下发人
		multiFax.setExternalGlobalNo(IDGenerator.getNext("CC_MULTIMEDIA_PK"));//全局流水号
		multiFax.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL"));//创建系统
		multiFax.setCustomerMap(customerMap);
		multiFax.setCalledNo(calledNo);//被叫号码
		multiFax.setSubject(request.getParameter("subject"));
		
		// Starts as two nulls, so with blank content, no uploaded file or any other editMode, the
		// fax is sent with no file position or name.
		String[] fileInfo = new String[2];
		//在线编辑
		if("online".equals(editMode)){
			String faxBodyContent = request.getParameter("faxContent");
			// Blank or whitespace-only text skips building the file. Non-null text is still stored
			// as bytes in the platform default charset.
			if(StringUtils.trimToNull(faxBodyContent) == null){
			}else{
				fileInfo = FaxFileUtil.buildFaxFile(faxBodyContent, ConstantConfig.getProperty("CC_DIRECTION_OUT"), null, null);
			}
			if(faxBodyContent != null){
				multiFax.setFaxContent(faxBodyContent.getBytes());
			}
			// noContentFile is set only in these two branches; for any other editMode it keeps the
			// object's default.
			multiFax.setNoContentFile(true);//在线编辑
		}else if("uploadfile".equals(editMode)){//文件上传
			// In upload mode the form is cast to FileForm, and a file whose name is blank is
			// treated as absent.
			FileForm fileForm = (FileForm)form;
			FormFile formFile = fileForm.getFormFile();
			if(formFile != null){
				String file = formFile.getFileName();
				if(StringUtils.trimToNull(file) == null){//为空
				}else{
					fileInfo = FaxFileUtil.uploadFaxFile(formFile, ConstantConfig.getProperty("CC_DIRECTION_OUT"), null, null);
				}
			}
			multiFax.setNoContentFile(false);//文件上传
		}
		
		//将文件路径及文件名拼接到fax对象中
		multiFax.setFileStorePos(fileInfo[0]);
		multiFax.setFileName(fileInfo[1]);
		multiFax.setGenerateFaxFile(false);
		
		//批量下发
		faxManager.batchSendFaxOut(multiFax);
	}
	
}
