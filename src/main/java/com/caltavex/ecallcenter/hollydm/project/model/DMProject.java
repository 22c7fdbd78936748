/*
 * Models a project and its lifecycle. The creator constructor starts it in DESIGN. startup() moves
 * DESIGN or STOP to RUNNING, stop() moves RUNNING to STOP and end() moves STOP to END; each throws
 * ProjectException from any other state. A second constructor derives a recall project from an
 * existing one by copying its bean properties, then overriding dial, channel and staffing flags.
 * The id and name are exposed through both domain interfaces, under different type labels.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.service.dataobject.service.DataobjectDomain;
import com.caltavex.service.script.service.ScriptDomain;
import com.caltavex.service.util.ConstantConfig;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 电话项目类
 */
public class DMProject implements Serializable, ScriptDomain, DataobjectDomain {

	/**
	 * These four strings are the values that state takes; startup, stop, end and hasRan compare
	 * against them.
	 */
	public final static String DESIGN = "design";

	public final static String RUNNING = "running";

	public final static String STOP = "stop";

	public final static String END = "end";

	public final static String CHANNEL_TEL = "1";
	
	public final static String CHANNEL_FAX = "2";
	
	public final static String CHANNEL_EMAIL = "3";
	
	public final static String CHANNEL_NOTES = "4";
	
	/**
	 * isForecastProject checks DIAL_TYPE_FORECAST, and the recall constructor assigns
	 * DIAL_TYPE_RECALL.
	 */
	public final static String DIAL_TYPE_INITIATIVE = "initiative";
	
	public final static String DIAL_TYPE_FORECAST = "forecast";
	
	public final static String DIAL_TYPE_PREVIEW = "preview";
	
	public final static String DIAL_TYPE_RECALL="recall";
	//项目标识
	private String id;
	//项目名称
	private String name;
	//项目状态
	private String state;
	//项目描述
	private String description;
	
	private String creator;
	
	/**
	 * Timestamps are strings from DateUtil.getCurrentTime(). createTime is set by the creator
	 * constructor, startTime only on the first startup from DESIGN, and finishTime by end().
	 */
	private String createTime;
	
	private String startTime;
	
	private String finishTime;
	
	//项目自动化类型
	private String type;
	
	private String projectCode;
	
	/**
	 * For the telephone channel, startup() requires this to be non-blank.
	 */
	private String defaultScriptId;
	//样本来源
	private String sampleTemplateId;
	//最大拨号次数
	private int maxDial;
	//是否可以修改样本
	private String canModifySample; 
	
	private String isAutoDial;
	
	/**
	 * Holds one of the CHANNEL_* codes; the recall constructor forces CHANNEL_TEL.
	 */
	private String channelType;
	//对应的文件名
	private String templateFileName;
	
	private String templateSubject;

	private String deadlineTime;
	
	private String dialType;

	/**
	 * 联系方式
	 */
	private String contactType1;

	private String contactType2;

	private String contactType3;

	/**
	 * The creator constructor sets this to "1".
	 */
	private String isValid;
	
	private String dialerStyle;
	
	private int dialerDuringTime; 
	//是否支持回拨
	private String isSupportRecall;
	//关联回拨项目
	private String recallProjectId;
	//回拨样本联系方式
	private String recallSampleContact;
	//是否设置坐席配额
	private String isSetQuota;
	//是否设置日常主管/质检
	private String isSetOper;
	//是否设置坐席
	private String isSetMember;
	//项目最大外呼数
	private String callingNum;
	
	private String businessDomain;
	
	private String businessDomainValue;
	private String priLevel;
	private String seeSampleList;
	
	private List businessList;
	
	public String getCallingNum() {
		return callingNum;
	}

	public void setCallingNum(String callingNum) {
		this.callingNum = callingNum;
	}

	/**
	 * Leaves every field null or zero, including state, so setState has to run before hasRan is
	 * used.
	 */
	public DMProject() {
	}
	
	public String getJSImplPath(){
		return null;
	}
	
	/**
	 * Starts a new project in DESIGN, marked valid with "1", with createTime stamped now.
	 */
	public DMProject(String creator) {
		this.isValid = "1";
		this.state = DESIGN;
		this.createTime=DateUtil.getCurrentTime();
		this.creator = creator;
	}
	
	/**
	 * 构造回拨项目
	 * 
	 * @param srcProject 原始项目
	 * @param recallProjectId 回拨项目ID
	 */
	public DMProject(DMProject srcProject,String recallProjectId){
		// Only an explicit "0" refuses; null or any other value lets the recall project be built.
		if("0".equals(srcProject.isSupportRecall))
			throw new ProjectException("不支持电话回拨");
		try{
			// Copies every matching property from the source, including id, state and times. The
			// overrides below must come after this copy so that they replace the copied values.
			// Any copy failure is rethrown as ProjectException.
			BeanUtils.copyProperties(this, srcProject);
		}catch (Exception e) {
			throw new ProjectException("生成回拨项目错误",e);
		}
		
		// The name is the configured DM_RECALL_PROJECT_PREFIX followed by the source name; for
		// example, prefix "R-" and name "Survey" give "R-Survey".
		String newName = new StringBuilder(String.valueOf(ConstantConfig.getProperty("DM_RECALL_PROJECT_PREFIX"))).append(srcProject.getName()).toString();
		this.setName(newName);
		this.setDialType(DMProject.DIAL_TYPE_RECALL);
		this.setChannelType(CHANNEL_TEL);
		this.setIsSupportRecall("0");
		// Cleared because the project is forced onto the telephone channel, where startup() checks
		// defaultScriptId instead of a template file.
		this.setTemplateFileName(null);
		this.setRecallSampleContact("0");//无回拨联系标识
		this.setIsSetMember("1");//不设置坐席
		this.setIsSetQuota("0");//非设置坐席项目
		this.setIsSetOper("1");//不设置主管质检
		// The id is set last so that it replaces the source id copied above. The source object is
		// also modified next, so both objects end up carrying the link.
		this.setId(recallProjectId);
		//设置原始项目的回拨关系
		srcProject.setRecallProjectId(recallProjectId);
	}

	
	public void startup() {
		// Validation runs before the state check, so a RUNNING or END project with a missing
		// template gets this message rather than the state message. Whitespace-only ids count as
		// missing. Example: channelType "1", sampleTemplateId "s1" and defaultScriptId "  " fail
		// here.
		if(! isMultimediaChannel() && ( (StringUtils.trimToNull(getSampleTemplateId())==null) 
				|| (StringUtils.trimToNull(getDefaultScriptId())==null ) ) )
			throw new ProjectException("项目启动前必须指定项目样本模板和默认项目脚本");
		if(isMultimediaChannel() && ((StringUtils.trimToNull(getSampleTemplateId())==null) 
				|| (StringUtils.trimToNull(getTemplateFileName())==null )))
			throw new ProjectException("项目启动前必须指定项目样本模板和媒体文件模板");
		if (DESIGN.equals(this.state)) {
			this.state = RUNNING;
			this.startTime=DateUtil.getCurrentTime();
		} else if (STOP.equals(this.state)) {
			this.state = RUNNING;
			// 再启动不改变项目配置对象
		} else
			throw new ProjectException("该状态下不能执行该操作");
	}

	public void stop() {
		// Stopping twice fails on the second call, because the state is then STOP.
		if (RUNNING.equals(this.state) ) {
			this.state = STOP;
		} else {
			throw new ProjectException("该状态下不能执行该操作");
		}
	}

	public void end() {
		// Only STOP can end, so a running project has to be stopped first. The end time goes into
		// finishTime; deadlineTime is left alone.
		if (STOP.equals(this.state)) {
			this.state = END;
			this.finishTime = DateUtil.getCurrentTime();
		} else {
			throw new ProjectException("该状态下不能执行该操作");
		}
	}

	/**
	 * 项目是否已离开设计状态
	 */
	public boolean hasRan() {
		// Returns true for RUNNING, STOP, END and any other value that is not DESIGN.
		return !this.state.equals(DESIGN);
	}
	/**
	 * 是否是自动化项目(多媒体项目)
	 */
	public boolean isMultimediaChannel() {
		// Every value other than "1", including null, counts as multimedia.
		return !"1".equals(this.channelType);
	}

	public String getCanModifySample() {
		return canModifySample;
	}
	
	public boolean  isForecastProject(){
		return DIAL_TYPE_FORECAST.equals(this.dialType);
	}
	
	public boolean[] getRecallContacts(){
		// Reads recallSampleContact as a decimal byte and tests its three low bits, with bit 0
		// giving result[0]. Example: "5" is binary 101, which gives {true, false, true}. A null
		// value gives three false entries. A non-numeric string, or a value outside -128..127,
		// makes Byte.parseByte throw NumberFormatException.
		byte recallSampleContact = 0;
		boolean[] result = new boolean[3];
		recallSampleContact = (this.recallSampleContact==null?0:Byte.parseByte(this.recallSampleContact));
		// The mask starts at 1 and doubles on each pass: 1, 2, 4.
		byte t = 0x01;
		for(byte i=0;i<3;i++){
			byte t1=(byte)(recallSampleContact & t);
			result[i]= t1>0 ;
			t = (byte)(t << 1);
		}
		return result;
	}
	
	public String getRecallContactsDesc(){
		// Lists the set flags numbered from 1, each followed by a space. For "5" this gives "回拨联系1
		// 回拨联系3 ". It is empty for "0", the value every recall project gets.
		StringBuffer desc = new StringBuffer();
		boolean[] r = getRecallContacts();
		for(int i=0;i<r.length;i++){
			if(r[i])
				desc.append("回拨联系").append(i+1).append(" ");
		}
		return desc.toString();
		
	}

	/**
	 * The data-object domain reports type "projectSample" while getDomainType reports "project";
	 * both return the same id and name.
	 */
	public String getDataobjectDomainType() {
		return "projectSample";
	}

	public String getDataobjectDomainId() {
		return this.id;
	}

	public String getDataobjectDomainName() {
		return this.name;
	}
	
	public String getDomainId() {
		return this.id;
	}

	public String getDomainName() {
		return this.name;
	}

	public String getDomainType() {
		return "project";
	}

	public void setCanModifySample(String canModifySample) {
		this.canModifySample = canModifySample;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsAutoDial() {
		return isAutoDial;
	}

	public void setIsAutoDial(String isAutoDial) {
		this.isAutoDial = isAutoDial;
	}

	public int getMaxDial() {
		return maxDial;
	}

	public void setMaxDial(int maxDial) {
		this.maxDial = maxDial;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSampleTemplateId() {
		return sampleTemplateId;
	}

	public void setSampleTemplateId(String sampleTemplateId) {
		this.sampleTemplateId = sampleTemplateId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTemplateFileName() {
		return templateFileName;
	}

	public void setTemplateFileName(String templateFileName) {
		this.templateFileName = templateFileName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDefaultScriptId() {
		return defaultScriptId;
	}

	public void setDefaultScriptId(String defaultScriptId) {
		this.defaultScriptId = defaultScriptId;
	}

	public String getDeadlineTime() {
		return deadlineTime;
	}

	public void setDeadlineTime(String deadlineTime) {
		this.deadlineTime = deadlineTime;
	}

	public String getDialType() {
		return dialType;
	}

	public void setDialType(String dialType) {
		this.dialType = dialType;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getContactType1() {
		return contactType1;
	}

	public void setContactType1(String contactType1) {
		this.contactType1 = contactType1;
	}

	public String getContactType2() {
		return contactType2;
	}

	public void setContactType2(String contactType2) {
		this.contactType2 = contactType2;
	}

	public String getContactType3() {
		return contactType3;
	}

	public void setContactType3(String contactType3) {
		this.contactType3 = contactType3;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getTemplateSubject() {
		return templateSubject;
	}

	public void setTemplateSubject(String templateSubject) {
		this.templateSubject = templateSubject;
	}

	public int getDialerDuringTime() {
		return dialerDuringTime;
	}

	public void setDialerDuringTime(int dialerDuringTime) {
		this.dialerDuringTime = dialerDuringTime;
	}

	public String getDialerStyle() {
		return dialerStyle;
	}

	public void setDialerStyle(String dialerStyle) {
		this.dialerStyle = dialerStyle;
	}

	public String getIsSupportRecall() {
		return isSupportRecall;
	}

	public void setIsSupportRecall(String isSupportRecall) {
		this.isSupportRecall = isSupportRecall;
	}

	public String getRecallProjectId() {
		return recallProjectId;
	}

	public void setRecallProjectId(String recallProjectId) {
		this.recallProjectId = recallProjectId;
	}

	public String getRecallSampleContact() {
		return recallSampleContact;
	}

	public void setRecallSampleContact(String recallSampleContact) {
		this.recallSampleContact = recallSampleContact;
	}

	public String getIsSetOper() {
		return isSetOper;
	}

	public void setIsSetOper(String isSetOper) {
		this.isSetOper = isSetOper;
	}

	public String getIsSetQuota() {
		return isSetQuota;
	}

	public void setIsSetQuota(String isSetQuota) {
		this.isSetQuota = isSetQuota;
	}

	public String getIsSetMember() {
		return isSetMember;
	}

	public void setIsSetMember(String isSetMember) {
		this.isSetMember = isSetMember;
	}
	
	public String toString(){
		return ToStringBuilder.reflectionToString(this) ;
	}

	public String getBusinessDomain() {
		return businessDomain;
	}

	public void setBusinessDomain(String businessDomain) {
		this.businessDomain = businessDomain;
	}

	public String getBusinessDomainValue() {
		return businessDomainValue;
	}

	public void setBusinessDomainValue(String businessDomainValue) {
		this.businessDomainValue = businessDomainValue;
	}

	public List getBusinessList() {
		return businessList;
	}

	public void setBusinessList(List businessList) {
		this.businessList = businessList;
	}

	public String getPriLevel() {
		return priLevel;
	}

	public void setPriLevel(String priLevel) {
		this.priLevel = priLevel;
	}

	public String getSeeSampleList() {
		return seeSampleList;
	}

	public void setSeeSampleList(String seeSampleList) {
		this.seeSampleList = seeSampleList;
	}
	
}
