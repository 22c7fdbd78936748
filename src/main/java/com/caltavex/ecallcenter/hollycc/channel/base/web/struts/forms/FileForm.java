package com.caltavex.ecallcenter.hollycc.channel.base.web.struts.forms;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Struts form bean shared by the send pages. Struts fills each field from the request parameter of
 * the same name through its setter. Every value, times and size included, is kept as the raw
 * string: nothing here converts or validates it.
 */
public class FileForm extends ActionForm {
	
	private String calledNo; //被叫号码
	
	/**
	 * No date format is enforced for planBeginTime or receiveTime, so whoever reads them must
	 * parse them and handle malformed or empty input.
	 */
	private String planBeginTime ;  //计划开始时间

	private String subject; //邮件主题
	private String faxContent; //传真主题
	private String popupService; //弹屏服务
	private String editMode; // 编辑模式编辑A 查看V
	private String flag; //是否手机附件传真取号码标志
	private String  customerNo;
	  //业务实体编号
	private String  businessEntityNo;
	//服务类型
	private String businessType;
	//触发号码
	private String  callNo;
	private String  receiveTime;
	//外呼类型
	private String  callOutType;
	//附件
	private FormFile formFile;
	//附件文件名
	private String fname;
	//附件大小
	private String size;
	
	public FormFile getFormFile() {
		return formFile;
	}
	/**
	 * Struts calls this during multipart parsing. The file reference is stored exactly as given.
	 */
	public void setFormFile(FormFile formFile) {
		this.formFile = formFile;
	}

	/**
	 * fname and size are separate from the uploaded file's own name and size. Nothing in this
	 * class keeps them in step with formFile.
	 */
	public String getFname() {
		return fname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	
	/**
	 * @return  the businessEntityNo
	 * @uml.property  name="businessEntityNo"
	 */
	public String getBusinessEntityNo() {
		return businessEntityNo;
	}
	/**
	 * @param businessEntityNo  the businessEntityNo to set
	 * @uml.property  name="businessEntityNo"
	 */
	public void setBusinessEntityNo(String businessEntityNo) {
		this.businessEntityNo = businessEntityNo;
	}
	/**
	 * @return  the businessType
	 * @uml.property  name="businessType"
	 */
	public String getBusinessType() {
		return businessType;
	}
	/**
	 * @param businessType  the businessType to set
	 * @uml.property  name="businessType"
	 */
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	/**
	 * @return  the calledNo
	 * @uml.property  name="calledNo"
	 */
	public String getCalledNo() {
		return calledNo;
	}
	/**
	 * @param calledNo  the calledNo to set
	 * @uml.property  name="calledNo"
	 */
	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}
	/**
	 * @return  the callNo
	 * @uml.property  name="callNo"
	 */
	public String getCallNo() {
		return callNo;
	}
	/**
	 * @param callNo  the callNo to set
	 * @uml.property  name="callNo"
	 */
	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}
	/**
	 * @return  the callOutType
	 * @uml.property  name="callOutType"
	 */
	public String getCallOutType() {
		return callOutType;
	}
	/**
	 * @param callOutType  the callOutType to set
	 * @uml.property  name="callOutType"
	 */
	public void setCallOutType(String callOutType) {
		this.callOutType = callOutType;
	}
	/**
	 * @return  the customerNo
	 * @uml.property  name="customerNo"
	 */
	public String getCustomerNo() {
		return customerNo;
	}
	/**
	 * @param customerNo  the customerNo to set
	 * @uml.property  name="customerNo"
	 */
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}
	/**
	 * @return  the editMode
	 * @uml.property  name="editMode"
	 */
	public String getEditMode() {
		return editMode;
	}
	/**
	 * @param editMode  the editMode to set
	 * @uml.property  name="editMode"
	 */
	public void setEditMode(String editMode) {
		this.editMode = editMode;
	}
	/**
	 * @return  the faxContent
	 * @uml.property  name="faxContent"
	 */
	public String getFaxContent() {
		return faxContent;
	}
	/**
	 * @param faxContent  the faxContent to set
	 * @uml.property  name="faxContent"
	 */
	public void setFaxContent(String faxContent) {
		this.faxContent = faxContent;
	}
	/**
	 * @return  the flag
	 * @uml.property  name="flag"
	 */
	public String getFlag() {
		return flag;
	}
	/**
	 * @param flag  the flag to set
	 * @uml.property  name="flag"
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * @return  the planBeginTime
	 * @uml.property  name="planBeginTime"
	 */
	public String getPlanBeginTime() {
		return planBeginTime;
	}
	/**
	 * @param planBeginTime  the planBeginTime to set
	 * @uml.property  name="planBeginTime"
	 */
	public void setPlanBeginTime(String planBeginTime) {
		this.planBeginTime = planBeginTime;
	}
	/**
	 * @return  the popupService
	 * @uml.property  name="popupService"
	 */
	public String getPopupService() {
		return popupService;
	}
	/**
	 * @param popupService  the popupService to set
	 * @uml.property  name="popupService"
	 */
	public void setPopupService(String popupService) {
		this.popupService = popupService;
	}
	/**
	 * @return  the receiveTime
	 * @uml.property  name="receiveTime"
	 */
	public String getReceiveTime() {
		return receiveTime;
	}
	/**
	 * @param receiveTime  the receiveTime to set
	 * @uml.property  name="receiveTime"
	 */
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}
	/**
	 * @return  the subject
	 * @uml.property  name="subject"
	 */
	public String getSubject() {
		return subject;
	}
	/**
	 * @param subject  the subject to set
	 * @uml.property  name="subject"
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
}
