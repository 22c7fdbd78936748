package com.caltavex.qcweb.result.web;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Title: 删除或修改打分记录
 * </p>
 * <p>
 * Description: 删除或修改打分记录
 * </p>
 */
public class DeleteOrModifyMarkResultForm extends ActionForm {
	/**
	 * Form for deleting or changing scoring records. Its paging and filter values are bound from
	 * request parameters by Struts.
	 */
	private String method = null; // 操作类型
	/**
	 * Defaults to 5. reset() never touches it, so a value set once stays while the same form
	 * instance is reused.
	 */
	private int perPage = 5; // 每页记录数
	/**
	 * Starts at 1, the same value reset() restores before each request is bound.
	 */
	private int currentPage = 1; // 当前页码

	private String planId = null; // 当前浏览的抽检方案Id
	/**
	 * This is separate from planType. Neither one, nor planStartDate or planEndDate, is cleared by
	 * reset(), so they keep their last bound value.
	 */
	private String strPlanType = null;
	private String agentCode; // 被检坐席
	private String qcCode; // 检查人
	private String paperId; // 试卷ID
	private String templateId; // 模板ID
	private String disposeId; // 打分记录ID
	private String beginPoint; // 开始时间
	private String endPoint; // 结束时间
	private String groupLeaderId; // 组长ID
	private String isConfirm; // 是否复评
	private String contentCode; // 质检内容ID
	private String comment; // 质检评语
	private String fatal; // 致命项
	private String planType; // 检查类型
	private String planStartDate; // 开始时间
	private String planEndDate; // 结束时间

	/**
	 * Struts calls this before copying request parameters in. Any field listed here that the
	 * request omits reads as an empty string, not as a value left over from an earlier request.
	 * method, perPage and the plan type and date fields are not cleared.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest req) {
		// Without this, a request that sends no page number would reopen the page left by the
		// previous request.
		currentPage = 1;
		beginPoint = null;
		beginPoint = null;
		// Empty strings, not null, so code reading these filters after binding can test for ""
		// without a null check.
		planId = "";
		agentCode = "";
		qcCode = "";
		paperId = "";
		templateId = "";
		disposeId = "";
		beginPoint = "";
		endPoint = "";
		groupLeaderId = "";
		isConfirm = "";
		contentCode = "";
		comment = "";
		fatal = "";
	}

	/**
	 * 获取strPlanType
	 * 
	 * @return strPlanType - strPlanType。
	 */
	public String getStrPlanType() {
		return strPlanType;
	}

	/**
	 * 设置strPlanType
	 * 
	 * @param strPlanType
	 *            。
	 */
	public void setStrPlanType(String strPlanType) {
		this.strPlanType = strPlanType;
	}

	/**
	 * 获取planStartDate
	 * 
	 * @return planStartDate - planStartDate。
	 */
	public String getPlanStartDate() {
		return planStartDate;
	}

	/**
	 * 设置planStartDate
	 * 
	 * @param planStartDate
	 *            。
	 */
	public void setPlanStartDate(String planStartDate) {
		this.planStartDate = planStartDate;
	}

	/**
	 * 获取planEndDate
	 * 
	 * @return planEndDate - planEndDate。
	 */
	public String getPlanEndDate() {
		return planEndDate;
	}

	/**
	 * 设置planEndDate
	 * 
	 * @param planEndDate
	 *            。
	 */
	public void setPlanEndDate(String planEndDate) {
		this.planEndDate = planEndDate;
	}

	/**
	 * 获取method
	 * 
	 * @return method。
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * 设置method
	 * 
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * 获取planId
	 * 
	 * @return planId。
	 */
	public String getPlanId() {
		return planId;
	}

	/**
	 * 设置planId
	 * 
	 */
	public void setPlanId(String planId) {
		this.planId = planId;
	}

	/**
	 * 获取perPage
	 * 
	 * @return perPage。
	 */
	public int getPerPage() {
		return perPage;
	}

	/**
	 * 设置perPage
	 * 
	 */
	public void setPerPage(int perPage) {
		// Stored as given. Zero or a negative count is passed on unchanged to whatever does the
		// paging.
		this.perPage = perPage;
	}

	/**
	 * 获取currentPage
	 * 
	 * @return currentPage。
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 设置currentPage
	 * 
	 * @param currentPage
	 *            。
	 */
	public void setCurrentPage(int currentPage) {
		// Stored as given, with no check against the total page count.
		this.currentPage = currentPage;
	}

	/**
	 * 获取agentCode
	 * 
	 * @return agentCode - agentCode。
	 */
	public String getAgentCode() {
		return agentCode;
	}

	/**
	 * 设置agentCode
	 * 
	 * @param agentCode
	 *            。
	 */
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	/**
	 * 获取qcCode
	 * 
	 * @return qcCode - qcCode。
	 */
	public String getQcCode() {
		return qcCode;
	}

	/**
	 * 设置qcCode
	 * 
	 * @param qcCode
	 *            。
	 */
	public void setQcCode(String qcCode) {
		this.qcCode = qcCode;
	}

	/**
	 * 获取paperId
	 * 
	 * @return paperId - paperId。
	 */
	public String getPaperId() {
		return paperId;
	}

	/**
	 * 设置paperId
	 * 
	 * @param paperId
	 *            。
	 */
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	/**
	 * 获取templateId
	 * 
	 * @return templateId - templateId。
	 */
	public String getTemplateId() {
		return templateId;
	}

	/**
	 * 设置templateId
	 * 
	 * @param templateId
	 *            。
	 */
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	/**
	 * 获取disposeId
	 * 
	 * @return disposeId - disposeId。
	 */
	public String getDisposeId() {
		return disposeId;
	}

	/**
	 * 设置disposeId
	 * 
	 * @param disposeId
	 *            。
	 */
	public void setDisposeId(String disposeId) {
		this.disposeId = disposeId;
	}

	/**
	 * 获取beginPoint
	 * 
	 * @return beginPoint - beginPoint。
	 */
	public String getBeginPoint() {
		return beginPoint;
	}

	/**
	 * 设置beginPoint
	 * 
	 * @param beginPoint
	 *            。
	 */
	public void setBeginPoint(String beginPoint) {
		this.beginPoint = beginPoint;
	}

	/**
	 * 获取endPoint
	 * 
	 * @return endPoint - endPoint。
	 */
	public String getEndPoint() {
		return endPoint;
	}

	/**
	 * 设置endPoint
	 * 
	 * @param endPoint
	 *            。
	 */
	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	/**
	 * 获取groupLeaderId
	 * 
	 * @return groupLeaderId - groupLeaderId。
	 */
	public String getGroupLeaderId() {
		return groupLeaderId;
	}

	/**
	 * 设置groupLeaderId
	 * 
	 * @param groupLeaderId
	 *            。
	 */
	public void setGroupLeaderId(String groupLeaderId) {
		this.groupLeaderId = groupLeaderId;
	}

	/**
	 * 获取isConfirm
	 * 
	 * @return isConfirm - isConfirm。
	 */
	public String getIsConfirm() {
		return isConfirm;
	}

	/**
	 * 设置isConfirm
	 * 
	 * @param isConfirm
	 *            。
	 */
	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}

	/**
	 * 获取contentCode
	 * 
	 * @return contentCode - contentCode。
	 */
	public String getContentCode() {
		return contentCode;
	}

	/**
	 * 设置contentCode
	 * 
	 * @param contentCode
	 *            。
	 */
	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}

	/**
	 * 获取comment
	 * 
	 * @return comment - comment。
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * 设置comment
	 * 
	 * @param comment
	 *            。
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * 获取fatal
	 * 
	 * @return fatal - fatal。
	 */
	public String getFatal() {
		return fatal;
	}

	/**
	 * 设置fatal
	 * 
	 * @param fatal
	 *            。
	 */
	public void setFatal(String fatal) {
		this.fatal = fatal;
	}

	/**
	 * 获取planType
	 * 
	 * @return planType - planType。
	 */
	public String getPlanType() {
		return planType;
	}

	/**
	 * 设置planType
	 * 
	 * @param planType
	 *            。
	 */
	public void setPlanType(String planType) {
		this.planType = planType;
	}
}
