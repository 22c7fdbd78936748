/*
 * Declares the SMS template operations: a paged query driven by the request and form, one save
 * used for both insert and update, lookup by id, delete, and a validity toggle.
 */
package com.caltavex.ccextension.smsmodel.service;

import com.caltavex.ccextension.smsmodel.model.TblSmsModel;
import com.caltavex.ccextension.smsmodel.web.struts.form.SmsModelForm;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.framework.dao.support.VOResult;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * 类说明: 短信模板Manager接口类
 *
 */
public interface SmsModelManager extends CommonManager{
	/**
	 * Key passed to DefaultBeanFactory.getBean to obtain the implementation, as SmsModelAction
	 * does before each manager call.
	 */
	public static final String BEAN_ID ="smsModelManager";
	/**
	 * 查询所有短信模板
	 */
	
	public VOResult querySmsModel(HttpServletRequest req, SmsModelForm smsForm);
	/**
	 * 新增/编辑短信模板
	 */
	public void saveSmsModel(TblSmsModel smsModel);
	/**
	 * 获取短信模板
	 */
	public TblSmsModel getSmsModel(String id);
	/**
	 * 
	 * 功能描述：<删除短信模板>
	 */
	public void deleteSmsModel(String id);
	/**
	 * 设置短信模板是否有效
	 */
	public void setValid(String id);
}
