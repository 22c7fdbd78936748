/*
 * Holds one job's configuration as mostly string fields and exposes it through bean accessors and
 * the ScriptDomain methods. In those methods the job id serves as both domain id and domain type,
 * and the job name serves as domain name. Identity rests on jobId alone: equals and hashCode read
 * only that field, so two jobs with the same id but different settings compare equal.
 */
package com.caltavex.ecallcenter.hollydm.job.model;

import com.caltavex.service.script.service.ScriptDomain;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 作业模型
 */
public class DMJob implements Serializable, ScriptDomain {

	/** 作业编号 */
	private String jobId;

	/** 作业名称 */
	private String jobName;

	/** 联络渠道(必填)【单选】 */
	private String contactChannel;

	/** 工单类型【单选】 */
	private String jobType;

	/** 联络对象(支持动态传入) */
	private String contactTarget;

	/** 修改授权：作业定制---该表格可视区域中的某个选项可被选员工修改【多选】 */
	private String modifyPermit;
	
	/** 作业定制： 该表格可视区域中可被选中的项目（也就是能被员工看见的项目）【多选】 */ 
	private String scripts;
	
	/** 非视象渠道的出向工单业务集合(只针视象渠道使用,主要为设置功能按钮,跟绩效关联,暂没纳入) */
	private String bizOperations;
	
	private JobBussiness jobBussiness;
	
	private String isValid;

	//是否显示联系人（联系人信息）  0 不显示  1 显示
	private String showCustomerInfo;
	//是否显示联系列表  0 不显示  1 显示
	private String showCallList;
	//呼叫方向  0 呼出  1 呼入
	private String callDirection;
	//视图类型  0 分组视图  1 作业视图  2 平铺视图  
	private String viewStyle;
	//是否启用黑名单外拨 0 不启用  1 启用
	private String useBlackList;
	//ivr中按键和交互环节的关联信息  
	private String ivrKeyInfo;
	/**
	 * @return the jobBussiness
	 */
	public JobBussiness getJobBussiness() {
		return jobBussiness;
	}

	/**
	 * @param jobBussiness the jobBussiness to set
	 */
	public void setJobBussiness(JobBussiness jobBussiness) {
		this.jobBussiness = jobBussiness;
	}

	
	public String getJobId() {
		return this.jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return this.jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getContactChannel() {
		return contactChannel;
	}

	public void setContactChannel(String contactChannel) {
		this.contactChannel = contactChannel;
	}

	public String getJobType() {
		return this.jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getContactTarget() {
		return this.contactTarget;
	}

	public void setContactTarget(String contactTarget) {
		this.contactTarget = contactTarget;
	}

	public String getModifyPermit() {
		return this.modifyPermit;
	}

	public void setModifyPermit(String modifyPermit) {
		this.modifyPermit = modifyPermit;
	}

	public String getScripts() {
		return this.scripts;
	}

	public void setScripts(String scripts) {
		this.scripts = scripts;
	}

	public String getBizOperations() {
		return this.bizOperations;
	}

	public void setBizOperations(String bizOperations) {
		this.bizOperations = bizOperations;
	}

	public String getIsValid() {
		return this.isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	/**
	 * Prints ten fields. It leaves out jobBussiness, isValid, showCustomerInfo, showCallList,
	 * useBlackList and ivrKeyInfo, so log output shows nothing of those settings.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("jobId", getJobId())
				.append("jobName", getJobName()).append("contactChannel",
						getContactChannel()).append("jobType", getJobType())
				.append("contactTarget", getContactTarget()).append(
						"modifyPermit", getModifyPermit()).append("scripts",
						getScripts()).append("bizOperations",
						getBizOperations()).append("callDirection",
								getCallDirection()).append("viewStyle",
										getViewStyle())
				.toString();
	}

	/**
	 * Only jobId is compared. A null or non-DMJob argument fails the instanceof test and gives
	 * false, and instances of subclasses pass it. Two jobs whose jobId is null on both sides are
	 * equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof DMJob))
			return false;
		DMJob castOther = (DMJob) other;
		return new EqualsBuilder().append(this.getJobId(),
				castOther.getJobId()).isEquals();
	}

	/**
	 * Built from jobId alone so it agrees with equals. If the id of an instance changes while it
	 * sits in a hash set or serves as a map key, that entry can no longer be found.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getJobId()).toHashCode();
	}
	
	/**
	 * The ScriptDomain accessors map the job onto a script domain using its own id and name.
	 */
	public String getDomainId() {
		return this.jobId;
	}

	public String getDomainName() {
		return this.jobName;
	}

	/**
	 * Returns jobId too, so domain id and domain type are the same string for every job; for
	 * example, jobId "J01" gives type "J01".
	 */
	public String getDomainType() {
		return this.jobId;
	}

	/**
	 * Always null, so a job supplies no script implementation path.
	 */
	public String getJSImplPath() {
		return null;
	}

	public String getCallDirection() {
		return callDirection;
	}

	/**
	 * Stored as given; any string is accepted here, not only the documented 0 and 1.
	 */
	public void setCallDirection(String callDirection) {
		this.callDirection = callDirection;
	}

	public String getShowCallList() {
		return showCallList;
	}

	public void setShowCallList(String showCallList) {
		this.showCallList = showCallList;
	}

	public String getShowCustomerInfo() {
		return showCustomerInfo;
	}

	public void setShowCustomerInfo(String showCustomerInfo) {
		this.showCustomerInfo = showCustomerInfo;
	}

	public String getViewStyle() {
		return viewStyle;
	}

	public void setViewStyle(String viewStyle) {
		this.viewStyle = viewStyle;
	}
	

	/**
	 * @return the useBlackList
	 */
	public String getUseBlackList() {
		return useBlackList;
	}

	/**
	 * @param useBlackList the useBlackList to set
	 */
	public void setUseBlackList(String useBlackList) {
		this.useBlackList = useBlackList;
	}

	public String getIvrKeyInfo() {
		return ivrKeyInfo;
	}

	public void setIvrKeyInfo(String ivrKeyInfo) {
		this.ivrKeyInfo = ivrKeyInfo;
	}
}
