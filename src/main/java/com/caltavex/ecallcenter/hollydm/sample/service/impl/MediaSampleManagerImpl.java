/*
 * Turns a multi-channel project's samples into email, fax or SMS message objects when the project
 * starts. onStartup calls batchAddTask, which loads the project, its template variable map and its
 * template text once. It then pages through the matching samples with SampleManagerSupport and
 * runs an anonymous SampleProcessor on each one. For each sample the processor skips restricted
 * numbers, assigns and finishes a task, writes a media file from the template and builds the
 * channel message for the sample's latest task. When recall is set up, it also copies the sample
 * into the recall project.
 */
package com.caltavex.ecallcenter.hollydm.sample.service.impl;

import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.BatchSendManager;
import com.caltavex.ecallcenter.hollycc.channel.email.model.MultiEmail;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.MultiFax;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.MultiSms;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectDao;
import com.caltavex.ecallcenter.hollydm.project.persist.TemplateVariableDao;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectListener;
import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.ecallcenter.hollydm.project.web.struts.util.TemplateFileParser;
import com.caltavex.ecallcenter.hollydm.sample.exception.IteraterContiueException;
import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.MediaSampleManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManagerSupport;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleProcessor;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.service.blacklist.util.BlackListUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class MediaSampleManagerImpl implements MediaSampleManager,ProjectListener{
	private static Logger log = Logger.getLogger(MediaSampleManagerImpl.class);
	/**
	 * Saves each changed sample and returns the latest task for a sample id.
	 */
	private SampleManager sampleManager;
	private ProjectDao projectDao;
	private TemplateVariableDao templateVariableDao;
	private BatchSendManager batchSendManager;

	/**
	 * Used in this class only to create recall samples.
	 */
	private HibernateUtilDAOImpl utilDao;
    /**
     * Pages through the samples matched by the HQL and hands each one to the processor; its return
     * value is what batchAddTask returns.
     */
    private SampleManagerSupport sampleManagerSupport;

	/**
	 * Projects that ProjectUtil does not report as multi-channel are ignored at startup.
	 */
	public void onStartup(String projectId) {
		if(ProjectUtil.isMulitProject(projectId)){
			log.debug("");
			this.batchAddTask(projectId);
			log.debug("");
		}
	}

	public void onStop(String projectId) {
	}

	public void onEnd(String projectId) {
	}
	
	/**
	 * Reads everything shared by all samples before paging starts, so a missing template or an
	 * unknown project fails before any sample is changed.
	 */
	public int batchAddTask(String projectId) {
		
		DMProject project = projectDao.get(projectId);
		final String channelType = project.getChannelType();
		final String subject = project.getTemplateSubject();
		// A single batch number, taken from the current time, is given to every sample handled in
		// this call.
		final String batchNo = DateUtil.getCurrentTime();
		
		// The recall project and the contact flags are set only when the project's recall flag
		// matches; otherwise both stay null and the recall step below is skipped.
		final String recallProjectId ="".equals(project.getIsSupportRecall())?
								project.getRecallProjectId():null;
		final boolean[] contacts = "".equals(project.getIsSupportRecall())?
								project.getRecallContacts():null;
		final Map variableMap = templateVariableDao.getTemplateVariableMapByProjectId(project.getId());
		final String templateFileName = ConstantConfig.getProperty("") + ""+project.getTemplateFileName();
		// This suffix of the template name is added to each sample id to name that sample's media
		// file.
		final String fileExtname = templateFileName.substring(templateFileName.lastIndexOf(""));
		final String templateContext = getTemplateContent(templateFileName);
		String hql = "" + projectId + "";
		
		return sampleManagerSupport.executeSampleByPage(hql, new SampleProcessor(){
			/**
			 * 针对某条符合条件的样本操作
			 */
			public void perform(Object object, int currentPos) throws SampleException{
				// Any failure here aborts only through exceptions, and the catches below decide
				// whether it is passed on as it is or wrapped.
				try{
					DMSample s = (DMSample)object;
					//是否黑名单、限制呼叫
					if(BlackListUtil.isRestrict(channelType, s.getPhoneNum1(), s.getProjectId())){
						// A restricted or blacklisted first number stops this sample by throwing
						// the sample id, before any task or file is created for it.
						throw new IteraterContiueException(s.getId());
					}
					
					Map variableValueMap = getVariableValueMap(variableMap,s);
					
					// The new task is finished at once and the sample is saved before its media
					// file is written.
					DMTask t = s.assign("",batchNo);
					t.finishTask(false,false);
					sampleManager.update(s);
					
					String fileName = s.getId() + fileExtname;
					String path = ConstantConfig.getProperty("") + File.separatorChar;
					String fullFileName = path + fileName; 
					generateSampleMediaFile(s,templateContext,variableValueMap, fullFileName);
					
					//查找样本的当前任务ID
					t = sampleManager.getLastestTaskBySampleId(s.getId());
					// The task is read again by sample id after the update, and that task's id is
					// the one the message carries.
					generateMediaOutTask(subject, s, channelType, path, fileName,t.getId());
					
					//支持重呼
					if(recallProjectId != null ){
						String now = DateUtil.getCurrentTime();
						// The recall copy points at the generated file's full path and the chosen
						// contacts, and it gets a newly generated id.
						DMSample recallSample = new DMSample(s,recallProjectId,
								now,fullFileName,contacts);
						String recallSampleId = IDGenerator.getNext("");
						recallSample.setId(recallSampleId);
						utilDao.create(recallSample);
					}
				}catch(IteraterContiueException e){
					// Passed on without wrapping, which keeps it separate from the SampleException
					// wrap used for all other errors.
					throw e;
				}catch(Exception e){
					throw new SampleException("",e);
				}
			}
		});
	}

	/**
	 * 得到模板内容
	 * @param templateFileName
	 * @return
	 */
	private String getTemplateContent(String templateFileName){
		// Appends every line followed by "\n", so the text ends with a newline even if the file
		// does not. A file that is missing or cannot be read becomes a SampleException.
		FileInputStream fis = null;
		BufferedReader reader = null;
		StringBuffer templateContent = new StringBuffer();
		try{
			fis = new FileInputStream(templateFileName);
			reader = new BufferedReader(new InputStreamReader(fis,""));
			String line = null;
			while((line=reader.readLine())!=null){
				templateContent.append(line).append("\n");
			}
			log.debug("" + templateContent);
		}catch(Exception e){
			throw new SampleException("",e);
		}finally{
			try {
				if(fis != null)
					fis.close();
				if(reader != null)
					reader.close();
			} catch (IOException e) {
				throw new SampleException("",e);
			}
		}
		return templateContent.toString();
	}
	
	/**
	 * 得到模板参数和样本对应取值的MAP
	 * @param variableMap
	 * @param s
	 * @return
	 */
	private Map getVariableValueMap(Map variableMap,DMSample s){
		// Maps each template variable to the sample property named by its value in variableMap,
		// read as text with BeanUtils.getProperty. For example, the entry phone→phoneNum1 gives
		// phone→the sample's first number. A property that does not exist aborts the whole sample.
		Map valueMap = new HashMap();
		Set keys = variableMap.keySet();
		Iterator iter = keys.iterator();
		while(iter.hasNext()){
			String variable = (String)iter.next();
			try{
                String fieldName = (String)variableMap.get(variable);
                String fieldValue =BeanUtils.getProperty(s,fieldName);
				valueMap.put(variable, fieldValue);
			}catch(Exception e){
				throw new SampleException("",e);
			}
		}
		return valueMap;
	}
	
	/**
	 * 生成外拨任务
	 * @param subject
	 * @param sample
	 * @param channelType
	 * @param path
	 * @param fileName
	 * @param taskId
	 */
	private void generateMediaOutTask(String subject,DMSample sample,
			String channelType,String path,String fileName,String taskId){
		
		// The channel type picks which message kind is built; a type matching no branch builds
		// nothing. Each kind is addressed to the sample's first number, carries the project id and
		// the task id, and uses the logged-in user as sender. Email and fax also carry the stored
		// file's path and name, but SMS does not.
		if("".equals(channelType)){
			MultiEmail email = new MultiEmail();
            email.setChannelType(channelType);
            email.setCreateSystem("");
            String mailCallNo = ConstantConfig.getProperty("");
            email.setCallNo(mailCallNo);
            email.setSubject(subject);
            email.setCalledNo( new String[]{sample.getPhoneNum1()});
            email.setFileStorePos(path);
            email.setAttachementFileName(new String[]{fileName});
            email.setExternalNo(new String[]{LoginUtil.getUserId()});
            email.setBodyContent(" ");
            email.setExtendParam(sample.getProjectId());
            email.setCallUserId(LoginUtil.getUserId());
            email.setDmDialOutTaskId(taskId);
		}else if("".equals(channelType)){
			MultiFax fax = new MultiFax();
			fax.setChannelType(channelType);
			fax.setCallNo(ConstantConfig.getProperty(""));
			fax.setCalledNo(new String[]{sample.getPhoneNum1()});
			fax.setFileStorePos(path);
			fax.setFileName(fileName);
			fax.setCreateSystem("");
			fax.setExternalNo(new String[]{LoginUtil.getUserId()});
			fax.setSubject(subject);
			fax.setExtendParam(sample.getProjectId());
            fax.setCallUserId(LoginUtil.getUserId());
            fax.setDmDialOutTaskId(taskId);
		}else if("".equals(channelType)){
			MultiSms sms = new MultiSms();
			sms.setChannelType(channelType);
			sms.setCallNo(ConstantConfig.getProperty(""));
			sms.setCalledNo(new String[]{sample.getPhoneNum1()});
			sms.setCreateSystem("");
			sms.setExternalNo(new String[]{LoginUtil.getUserId()});
			sms.setSubject(subject);
			sms.setExtendParam(sample.getProjectId());
            sms.setCallUserId(LoginUtil.getUserId());
            sms.setDmDialOutTaskId(taskId);
		}
	}
	
	/**
	 * 生成样本媒体文件
	 * @param sample
	 * @param templateContent
	 * @param variableValueMap
	 * @param fullFileName
	 */
	private void generateSampleMediaFile(DMSample sample,String templateContent,
			Map variableValueMap, String fullFileName){
		FileOutputStream fos = null;
		BufferedWriter writer = null;
		try{
			// Overwrites any existing file with this name and writes in the platform default
			// encoding, after TemplateFileParser has replaced the template's variables with the
			// sample's values.
			fos = new FileOutputStream(fullFileName);
			writer = new BufferedWriter(new OutputStreamWriter(fos));
			String fileContent = TemplateFileParser.replaceTemplate(templateContent, variableValueMap);
			writer.write(fileContent);
		}catch(Exception e){
			throw new SampleException("",e);
		}finally{
			try {
				// The writer is closed first so that buffered text reaches the file before the
				// underlying stream closes.
				if(writer != null)
					writer.close();
				if(fos != null)
					fos.close();
			} catch (IOException e) {
				throw new SampleException("",e);
			}
		}
	}

	public BatchSendManager getBatchSendManager() {
		return batchSendManager;
	}

	public void setBatchSendManager(BatchSendManager batchSendManager) {
		this.batchSendManager = batchSendManager;
	}

	public SampleManager getSampleManager() {
		return sampleManager;
	}

	public void setSampleManager(SampleManager sampleManager) {
		this.sampleManager = sampleManager;
	}


	public TemplateVariableDao getTemplateVariableDao() {
		return templateVariableDao;
	}


	public void setTemplateVariableDao(TemplateVariableDao templateVariableDao) {
		this.templateVariableDao = templateVariableDao;
	}


	public ProjectDao getProjectDao() {
		return projectDao;
	}


	public void setProjectDao(ProjectDao projectDao) {
		this.projectDao = projectDao;
	}

	public HibernateUtilDAOImpl getUtilDao() {
		return utilDao;
	}

	public void setUtilDao(HibernateUtilDAOImpl utilDao) {
		this.utilDao = utilDao;
	}

	public SampleManagerSupport getSampleManagerSupport() {
		return sampleManagerSupport;
	}

	public void setSampleManagerSupport(SampleManagerSupport sampleManagerSupport) {
		this.sampleManagerSupport = sampleManagerSupport;
	}

}
