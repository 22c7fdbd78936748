/*
 * Struts form that carries one scoring session between the action's methods: the dispose being
 * scored, the memo and the mark type, plus the comment and fatal type values.
 */
package com.caltavex.qcweb.qualityMark.web;

import com.caltavex.qcweb.result.po.TblQcPaperDispose;

import org.apache.struts.action.ActionForm;

public class QualityMarkForm extends ActionForm {
	private static final long serialVersionUID = 2601810350115366592L;
	// 数据操作参数
	String method = null;

	// 注释点类型
	String commentType = null;

	// 否决项类型
	String fatalType = null;

	// 处理单
	TblQcPaperDispose dispose = new TblQcPaperDispose();

	//备注信息
	String memo=null;

	/** 处理单打分类型：录音打分或者申诉打分，供内部评分页面和点击评分按钮时使用 */
	String strQualityMarkType=null;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	public String getFatalType() {
		return fatalType;
	}

	public void setFatalType(String fatalType) {
		this.fatalType = fatalType;
	}

	/**
	 * The field starts as an empty TblQcPaperDispose, so this is non-null until setDispose is
	 * given null.
	 */
	public TblQcPaperDispose getDispose() {
		return dispose;
	}

	public void setDispose(TblQcPaperDispose dispose) {
		this.dispose = dispose;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * submitQualityMark closes the dispose only when this returns "1"; null or any other value
	 * leaves it open.
	 */
	public String getStrQualityMarkType() {
		return strQualityMarkType;
	}

	public void setStrQualityMarkType(String strQualityMarkType) {
		this.strQualityMarkType = strQualityMarkType;
	}

}
