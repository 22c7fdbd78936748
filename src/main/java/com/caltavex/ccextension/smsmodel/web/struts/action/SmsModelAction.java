/*
 * Struts dispatch handlers for SMS templates; each looks up SmsModelManager by bean id, calls one
 * manager method and returns a named forward. Data reaches the pages as request attributes: result
 * for the list, smsModel for detail and edit, and errorMsg, msg or error on failure. The list
 * handler lets exceptions propagate, while the other handlers catch them and forward to an error
 * page. The exception is delete and toggle, which send a caught BusinessException back to the ok
 * forward with its message stored as msg.
 */
package com.caltavex.ccextension.smsmodel.web.struts.action;

import com.caltavex.ccextension.smsmodel.model.TblSmsModel;
import com.caltavex.ccextension.smsmodel.service.SmsModelManager;
import com.caltavex.ccextension.smsmodel.web.struts.form.SmsModelForm;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * 类说明: 短信模板Action类
 *
 */
public class SmsModelAction extends DispatchActionSupport{
	
	/**
	 * 查询所有短信模板
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward smsModelQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws Exception {
		SmsModelForm smsForm = (SmsModelForm) form;
		SmsModelManager smsManager = (SmsModelManager)DefaultBeanFactory.getBean(SmsModelManager.BEAN_ID);
		VOResult result = smsManager.querySmsModel(request,smsForm);
		// The list page reads the paged VOResult from the result attribute.
		request.setAttribute("result", result);
		return mapping.findForward("sms_list");
	}
	/**
	 * 新增/编辑短信模板
	 */
	public ActionForward saveSmsModel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String forward = "ok";
		// The form's nested smsModel carries the submitted fields, including modelId, which
		// decides between insert and update.
		TblSmsModel smsModel = ((SmsModelForm) form).getSmsModel();
		try {
			SmsModelManager smsManager = (SmsModelManager)DefaultBeanFactory.getBean(SmsModelManager.BEAN_ID);
			smsManager.saveSmsModel(smsModel);

		}catch(BusinessException ce){
			String errorMsg = ce.getMessage();
			logger.info(errorMsg, ce);
			request.setAttribute("errorMsg", errorMsg);
			return mapping.findForward("global_error");
		}catch (Exception e) {
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}
	/**
	 * 
	 * 功能描述：<删除短信模板>
	 */
	public ActionForward deleteSmsModel(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		// A missing or blank id parameter becomes null before it reaches the manager.
		String id = StringUtils.trimToNull(request.getParameter("id"));		

		try {
			SmsModelManager smsManager = (SmsModelManager)DefaultBeanFactory.getBean(SmsModelManager.BEAN_ID);
			smsManager.deleteSmsModel(id);
		} catch (BusinessException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			return mapping.findForward("ok");
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		// Success uses global_success_refresh_bottomframe, while the ok forward in this handler
		// carries business messages instead.
		return mapping.findForward("global_success_refresh_bottomframe");
	}
	/**
	 * 设置短信模板是否有效
	 */
	public ActionForward setValid(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		String id = StringUtils.trimToNull(request.getParameter("id"));
		try {
			SmsModelManager smsManager = (SmsModelManager)DefaultBeanFactory.getBean(SmsModelManager.BEAN_ID);
			smsManager.setValid(id);
		} catch (BusinessException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			return mapping.findForward("ok");
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward("global_success_refresh_bottomframe");
	}
	/**
	 * 
	 * 显示短信模板详细信息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward detail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// detail and getDetail share getSmsModelInfo and differ only in the forward they return:
		// detail versus edit.
		try{
			getSmsModelInfo(request);
		}
		catch(Exception e){
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward("detail");
	}
	/**
	 * 
	 * 获取短信模板信息用于编辑
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forwardName = "edit";
		try{
			getSmsModelInfo(request);
		}
		catch(Exception e){
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward(forwardName);
	}
	/**
	 * 根据ID获取短信信息放入request中
	 * @param request
	 */
	private void getSmsModelInfo(HttpServletRequest request){
		// The trimmed id, possibly null, is passed straight to getSmsModel, and whatever it
		// returns is stored as smsModel for the detail or edit page.
		String id = StringUtils.trimToNull(request.getParameter("id"));
		SmsModelManager smsManager = (SmsModelManager)DefaultBeanFactory.getBean(SmsModelManager.BEAN_ID);
		TblSmsModel smsModel = smsManager.getSmsModel(id);
		request.setAttribute("smsModel", smsModel);
	}
}
