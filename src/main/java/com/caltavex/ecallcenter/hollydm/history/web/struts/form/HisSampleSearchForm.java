/*
 * Holds the search criteria for historical samples (sample name, contact, import batch, state,
 * assigned agent id, import time range, project and phone number) as plain string properties, in
 * addition to whatever it inherits from SampleSearchForm. Values are only stored and returned:
 * nothing here trims, parses or validates them.
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.form;

import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleSearchForm;

public class HisSampleSearchForm extends SampleSearchForm{
	private String name;// 样本名
	private String contact;// 联系人
	private String batchNo;// 导入批次
	private String state;// 样本状态
	private String allocateeId;// 分配坐席工号
	/**
	 * createTimeFrom and createTimeTo bound the import time range as raw text. This class checks
	 * neither their format nor that the start comes before the end.
	 */
	private String createTimeFrom;// 样本导入时间
	private String createTimeTo;
	private String projectId;// 所属工程
	private String dialNum;// 联系电话

	public String getAllocateeId() {
		return allocateeId;
	}
	public void setAllocateeId(String allocateeId) {
		this.allocateeId = allocateeId;
	}
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCreateTimeTo() {
		return createTimeTo;
	}
	public void setCreateTimeTo(String createTimeTo) {
		this.createTimeTo = createTimeTo;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getCreateTimeFrom() {
		return createTimeFrom;
	}
	public void setCreateTimeFrom(String createTimeFrom) {
		this.createTimeFrom = createTimeFrom;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDialNum() {
		return dialNum;
	}
	public void setDialNum(String dialNum) {
		this.dialNum = dialNum;
	}
}
