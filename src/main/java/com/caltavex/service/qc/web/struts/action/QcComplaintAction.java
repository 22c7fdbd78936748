/*
 * Struts dispatch action that records complaints and replies against quality-check results and
 * points each result at the latest one saved. Each handler looks up its forward, builds a
 * QcComplaint from the request parameters with UtilTools, and stores it through the QcComplaintBO
 * bean. It then calls updateResult, which copies that complaint's id and content onto the QcResult
 * named by its resultId. Any exception is logged and caught, and its message is put on the request
 * as both "msg" and "errorMsg". The forward found first is returned either way, so the same page
 * shows the outcome.
 */
package com.caltavex.service.qc.web.struts.action;

import com.caltavex.ecallcenter.hollycc.util.UtilTools;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.qc.model.QcComplaint;
import com.caltavex.service.qc.model.QcResult;
import com.caltavex.service.qc.service.QcComplaintBO;
import com.caltavex.service.qc.service.QcResultBO;
import com.caltavex.service.system.exception.BusinessException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.id.UUIDHexGenerator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Title: 质检异议处理处理类
 * </p>
 * 
 */
public class QcComplaintAction extends DispatchActionSupport {
	/**
	 * Logger named after the runtime class, so subclasses log under their own name.
	 */
	private Log logger = LogFactory.getLog(getClass());

	/**
	 * 查询质检结果申诉信息
	 * 
	 * @param actionMapping
	 * @param actionForm
	 * @param request
	 * @param reponse
	 * @return
	 */
	public ActionForward viewResult(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			// Looked up before any work that can throw, so a failed query still returns this view
			// with the error attributes rather than a null forward.
			forward = actionMapping.findForward("complaintView");

			String resultId = request.getParameter("resultId");
			QcComplaintBO complaintBO = (QcComplaintBO) DefaultBeanFactory.getBean("qc.complaintBO");
			// Loads every complaint and reply stored for the result given by the resultId request
			// parameter.
			List list = complaintBO.queryAllComplaint(resultId);
			request.setAttribute("complaintAll", list);
			// The flag parameter is passed to the view unchanged.
			request.setAttribute("flag", request.getParameter("flag"));
			return forward;
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg, e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg, e);
		}
		// Reached only after an exception, because the success path returns early, so a normal
		// view carries no message attributes.
		request.setAttribute("msg", msg);
		request.setAttribute("errorMsg", msg);

		return forward;
	}

	/**
	 * 新增申述内容
	 * 
	 * @param actionMapping
	 * @param actionForm
	 * @param request
	 * @param reponse
	 * @return
	 */
	public ActionForward addComplaint(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			forward = actionMapping.findForward("complaintEdit");

			QcComplaint complaint = (QcComplaint) UtilTools.getObjectHaveParamterValue(request,
					new QcComplaint());
			// The id is assigned here rather than by the store so that updateResult, called next,
			// can already write it into the result.
			complaint.setId(String.valueOf((Object) new UUIDHexGenerator().generate(null, null)));

			QcComplaintBO complaintBO = (QcComplaintBO) DefaultBeanFactory.getBean("qc.complaintBO");
			
			//update result
			updateResult(complaint);
			// Here the result is updated before the complaint is saved, so if saving throws, the
			// result already holds the new id and content.
			complaintBO.addComplaint(complaint);
			
			request.setAttribute("complaint", complaint);

			msg = "成功增加[申诉]内容！";
			msgLevel = "info";
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg, e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg, e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("errorMsg", msg);

		return forward;
	}

	/**
	 * 修改质检结果申述内容信息
	 * 
	 * @param actionMapping
	 * @param actionForm
	 * @param request
	 * @param reponse
	 * @return
	 */
	public ActionForward updateComplaint(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			forward = actionMapping.findForward("complaintEdit");
			// No new id is generated; the id comes from the request parameters and picks the
			// record to update.
			QcComplaint complaint = (QcComplaint) UtilTools.getObjectHaveParamterValue(request,
					new QcComplaint());

			QcComplaintBO complaintBO = (QcComplaintBO) DefaultBeanFactory.getBean("qc.complaintBO");
			// Saved before the result is touched, so the result keeps its old content if this
			// update throws.
			complaintBO.updateComplaint(complaint);
			
			//update result
			updateResult(complaint);
			
			request.setAttribute("complaint", complaint);

			msg = "成功更新[申诉]内容！";
			msgLevel = "info";
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg, e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg, e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("errorMsg", msg);

		return forward;
	}

	/**
	 * 新增反馈内容
	 * 
	 * @param actionMapping
	 * @param actionForm
	 * @param request
	 * @param reponse
	 * @return
	 */
	public ActionForward addReply(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			forward = actionMapping.findForward("replyEdit");

			QcComplaint complaint = (QcComplaint) UtilTools.getObjectHaveParamterValue(request,
					new QcComplaint());
			// Replies use the same QcComplaint model and storage as complaints; they differ only
			// in the forward and the message shown.
			complaint.setId(String.valueOf((Object) new UUIDHexGenerator().generate(null, null)));

			QcComplaintBO complaintBO = (QcComplaintBO) DefaultBeanFactory.getBean("qc.complaintBO");
			// Unlike addComplaint, the reply is stored first and the result updated afterwards.
			complaintBO.addComplaint(complaint);
			
			//update result
			updateResult(complaint);
			
			request.setAttribute("complaint", complaint);

			msg = "成功增加[反馈]内容！";
			msgLevel = "info";
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg, e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg, e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("errorMsg", msg);

		return forward;
	}

	/**
	 * 修改质检结果反馈内容信息
	 * 
	 * @param actionMapping
	 * @param actionForm
	 * @param request
	 * @param reponse
	 * @return
	 */
	public ActionForward updateReply(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse reponse) {

		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			forward = actionMapping.findForward("replyEdit");
			QcComplaint complaint = (QcComplaint) UtilTools.getObjectHaveParamterValue(request,
					new QcComplaint());

			QcComplaintBO complaintBO = (QcComplaintBO) DefaultBeanFactory.getBean("qc.complaintBO");
			// Same steps as updateComplaint, but the view forward is "replyEdit".
			complaintBO.updateComplaint(complaint);
			
			//update result
			updateResult(complaint);
			
			request.setAttribute("complaint", complaint);

			msg = "成功更新[反馈]内容！";
			msgLevel = "info";
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg, e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg, e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("errorMsg", msg);

		return forward;
	}
	
	/**
	 * Overwrites the result's complaint fields with the given record, so the result shows
	 * whichever complaint or reply was last added or updated, replies included. If getResult
	 * returns null, the setter call throws NullPointerException, which the calling handler catches
	 * as a general error.
	 */
	public void updateResult(QcComplaint complaint){
		QcResultBO resultBO = (QcResultBO) DefaultBeanFactory.getBean("qc.resultBO");
		
		// The complaint must carry the resultId of an existing result, or this lookup gives
		// nothing usable.
		QcResult result=resultBO.getResult(complaint.getResultId());
		result.setComplaintId(complaint.getId());
		result.setComplaintContent(complaint.getContent());
		
		// The result is saved through a separate bean and call from the complaint.
		resultBO.updateResult(result);
	}
}
