/*
 * Struts form bean for the appeal pages. It carries the list filters (result, time range, user),
 * the paging state and one appeal for the detail view. cur and per start at 1 and 10. reset, which
 * Struts calls before it fills the form from a request, sets cur back to 1 and replaces appeal
 * with a fresh empty object; every other field keeps its value.
 */
package com.caltavex.qcweb.appeal.web;

import com.caltavex.qcweb.appeal.po.TblQcAppeal;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class QCAppealForm extends ActionForm {
	private String actorId;
	private String method;
	private String appealResult;
	private String startTime;
	private String endTime;
	/**
	 * Current page, starting at 1; reset sets it back to 1.
	 */
	private int cur = 1;
	/**
	 * Rows per page; reset does not restore it, so a value submitted once stays in effect.
	 */
	private int per = 10;
	private String userCode;
	private String appealId;
	/**
	 * Starts as a non-null object, so Struts can fill nested properties of appeal from request
	 * parameters.
	 */
	private TblQcAppeal appeal = new TblQcAppeal();
	
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest req) {
		// With this reset, a request that sends no cur parameter shows the first page.
		cur = 1;
		// A fresh appeal keeps values bound on an earlier request from carrying over into this
		// one.
		appeal = new TblQcAppeal();
	}
	public TblQcAppeal getAppeal() {
		return appeal;
	}
	public void setAppeal(TblQcAppeal appeal) {
		this.appeal = appeal;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public int getCur() {
		return cur;
	}
	public void setCur(int cur) {
		this.cur = cur;
	}
	public int getPer() {
		return per;
	}
	public void setPer(int per) {
		this.per = per;
	}
	public String getActorId() {
		return actorId;
	}
	public void setActorId(String actorId) {
		this.actorId = actorId;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getAppealId() {
		return appealId;
	}
	public void setAppealId(String appealId) {
		this.appealId = appealId;
	}
	public String getAppealResult(){
		return appealResult;
	}
	public void setAppealResult(String appealResult){
		this.appealResult = appealResult;
	}
	public String getEndTime(){
		return endTime;
	}
	public void setEndTime(String endTime){
		this.endTime = endTime;
	}
	public String getStartTime(){
		return startTime;
	}
	public void setStartTime(String startTime){
		this.startTime = startTime;
	}
}
