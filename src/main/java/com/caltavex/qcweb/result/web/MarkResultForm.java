package com.caltavex.qcweb.result.web;

import com.caltavex.qcweb.result.po.TblQcPaperDispose;

import org.apache.struts.action.ActionForm;

/**
 * <p>
 * Title: 打分信息查询表单
 * </p>
 * <p>
 * Description: 打分信息查询表单
 * </p>
 */
public class MarkResultForm extends ActionForm {
	/**
	 * Query form for scoring information. It has no reset() override, so every field keeps its
	 * last bound value when the instance is reused.
	 */
	String method; // 操作类型
	String commentType;
	String fatalType; // 致命项类型
	String paperID = null; // 当前打分的试卷ID
	String planID = null; // 当前浏览的抽检方案Id

	/**
	 * Defaults to "next". Only setNextflat changes it.
	 */
	String nextflat = "next";
	/**
	 * Created up front so that nested request properties under dispose can be bound without a null
	 * intermediate. Passing null to setDispose would make that binding fail.
	 */
	TblQcPaperDispose dispose = new TblQcPaperDispose();
	/**
	 * Null until set, so readers must allow for null, unlike strIsQcMemberMark.
	 */
	private String strIsVerifyPaper = null;
	/**
	 * Held as text, not as a boolean, with the default "true".
	 */
	private String strIsQcMemberMark = "true"; // 判断是通过检查员查询还是被检坐席查询

	/**
	 * 获取commentType
	 * 
	 * @return commentType - commentType。
	 */
	public String getCommentType() {
		return commentType;
	}

	/**
	 * 设置commentType
	 * 
	 * @param commentType
	 *            。
	 */
	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	/**
	 * 获取fatalType
	 * 
	 * @return fatalType - fatalType。
	 */
	public String getFatalType() {
		return fatalType;
	}

	/**
	 * 设置fatalType
	 * 
	 * @param fatalType
	 *            。
	 */
	public void setFatalType(String fatalType) {
		this.fatalType = fatalType;
	}

	/**
	 * 获取method
	 * 
	 * @return method - method。
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * 设置method
	 * 
	 * @param method
	 *            。
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * 获取dispose
	 * 
	 * @return dispose - dispose。
	 */
	public TblQcPaperDispose getDispose() {
		return dispose;
	}

	/**
	 * 设置dispose
	 * 
	 * @param dispose
	 *            。
	 */
	public void setDispose(TblQcPaperDispose dispose) {
		this.dispose = dispose;
	}

	/**
	 * 获取paperID
	 * 
	 * @return paperID - paperID。
	 */
	public String getPaperID() {
		return paperID;
	}

	/**
	 * 设置paperID
	 * 
	 * @param paperID
	 *            。
	 */
	public void setPaperID(String paperID) {
		this.paperID = paperID;
	}

	/**
	 * 获取planID
	 * 
	 * @return planID - planID。
	 */
	public String getPlanID() {
		return planID;
	}

	/**
	 * 设置planID
	 * 
	 * @param planID
	 *            。
	 */
	public void setPlanID(String planID) {
		this.planID = planID;
	}

	/**
	 * 获取nextflat
	 * 
	 * @return nextflat - nextflat。
	 */
	public String getNextflat() {
		return nextflat;
	}

	/**
	 * 设置nextflat
	 * 
	 * @param nextflat
	 *            。
	 */
	public void setNextflat(String nextflat) {
		this.nextflat = nextflat;
	}

	/**
	 * 获取strIsVerifyPaper
	 * 
	 * @return strIsVerifyPaper - strIsVerifyPaper。
	 */
	public String getStrIsVerifyPaper() {
		return strIsVerifyPaper;
	}

	/**
	 * 设置strIsVerifyPaper
	 * 
	 * @param strIsVerifyPaper
	 *            。
	 */
	public void setStrIsVerifyPaper(String strIsVerifyPaper) {
		this.strIsVerifyPaper = strIsVerifyPaper;
	}

	/**
	 * 获取strIsQcMemberMark
	 * 
	 * @return strIsQcMemberMark - strIsQcMemberMark。
	 */
	public String getStrIsQcMemberMark() {
		return strIsQcMemberMark;
	}

	/**
	 * 设置strIsQcMemberMark
	 * 
	 * @param strIsQcMemberMark
	 *            。
	 */
	public void setStrIsQcMemberMark(String strIsQcMemberMark) {
		this.strIsQcMemberMark = strIsQcMemberMark;
	}
}
