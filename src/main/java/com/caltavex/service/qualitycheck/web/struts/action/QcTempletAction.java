/*
 * Struts dispatch actions that create or update, close or resume, delete and show quality-check
 * scoring templates. Each action looks up the qcTempletManager bean on every call and maps the
 * outcome to a named forward. The save path first runs toTempletModel to turn request parameters
 * into a template with its parameter rows, then passes that template to the manager. The save,
 * close, resume and delete paths then reload the QC_TEMPLET_ALL dictionary so cached template
 * lists match the change. A QcException is logged at info level and its message is shown to the
 * user, while any other exception is logged as an error and also placed on the request.
 */
package com.caltavex.service.qualitycheck.web.struts.action;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.qualitycheck.exception.QcException;
import com.caltavex.service.qualitycheck.model.CCQcTemplet;
import com.caltavex.service.qualitycheck.model.CCQcTempletPara;
import com.caltavex.service.qualitycheck.model.CCQcTempletParaPK;
import com.caltavex.service.qualitycheck.service.QcTempletManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 质检模板
 */
public class QcTempletAction extends DispatchAction {
	
	private Log logger = LogFactory.getLog(this.getClass());
	
	/**
	 * 保持或更新评分模板、评分模板参数
	 */
	public ActionForward createOrUpdateQcTemplet(ActionMapping mapping,ActionForm form, HttpServletRequest request,
		HttpServletResponse reponse) {
		// This forward is used only on success; both catch branches return global_error instead.
		String forward = "closeTask";
		
		try {
			QcTempletManager qtm = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
			// The model is built before any persistence call, so a QcException thrown while
			// checking parameter rows stops the save and lands in the first catch. QcException
			// needs no throws clause, so it is unchecked.
			CCQcTemplet qtVO = toTempletModel(request);
			
			qtm.saveQcTempletAndPara(qtVO);
			// The reload comes after the save so the dictionary of all templates includes the new
			// or renamed template.
			DictionaryUtil.reload("QC_TEMPLET_ALL");
			request.setAttribute("templetVO",qtVO);
			
		}
		catch (QcException qce) {
			String msg = qce.getMessage();
			logger.info(msg, qce);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		}
		catch (Exception e) {
			logger.error("QcTempletAction::createOrUpdateQcTemplet()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			
			return mapping.findForward("global_error");
		}
		
		return mapping.findForward(forward);
	}
	
	/**
	 * 关闭或恢复评分模板
	 */
	public ActionForward closeQcTemplet(ActionMapping mapping,
		ActionForm form, HttpServletRequest request, HttpServletResponse reponse) {
		String forward = "global_success_auto_close";
		
		try {
			String id = StringUtils.trimToEmpty(request.getParameter("templet_id"));
			String isResume = StringUtils.trimToEmpty(request.getParameter("resume"));
			QcTempletManager qtm = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
			// After trimming, only the exact value "1" resumes the template; a missing, empty or
			// any other value closes it.
			if ("1".equals(isResume)) {
				qtm.updateForResumeQcTemplate(id);
			}
			else {
				qtm.updateForCloseQcTemplet(id);
			}
			DictionaryUtil.reload("QC_TEMPLET_ALL");
			
		}
		catch (QcException qce) {
			String msg = qce.getMessage();
			logger.info(msg, qce);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		}
		catch (Exception e) {
			logger.error("QcTempletAction::closeQcTemplet()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);

			return mapping.findForward("global_error");
		}
		
		return mapping.findForward(forward);
	}
	
	/**
	 * 删除评分模板及评分模板参数
	 */
	public ActionForward deleteQcTemplet(ActionMapping mapping,
		ActionForm form, HttpServletRequest request, HttpServletResponse reponse) {
		String forward = "refreshList";
		
		try {
			String id = StringUtils.trimToEmpty(request.getParameter("templet_id"));
			QcTempletManager qtm = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
			qtm.deleteQcTempletAndPara(id);
			DictionaryUtil.reload("QC_TEMPLET_ALL");
		}
		catch (QcException qce) {
			String msg = qce.getMessage();
			logger.info(msg, qce);
			// Unlike the other actions, a QcException here does not lead to the error page: its
			// message is shown as a warning and the list is still refreshed.
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("msg", msg);
		}
		catch (Exception e) {
			logger.error("QcTempletAction::deleteQcTemplet()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			
			return mapping.findForward("global_error");
		}
		
		return mapping.findForward(forward);
	}
	
	/**
	 * 展现评分模板及评分模板参数
	 */
	public ActionForward displayQcTemplet(ActionMapping mapping,
		ActionForm form, HttpServletRequest request, HttpServletResponse reponse) {
		
		try {
			String id = StringUtils.trimToEmpty(request.getParameter("templet_id"));
			QcTempletManager qtm = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
			CCQcTemplet templetVO = qtm.getQcTemplet(id);
			request.setAttribute("templetVO", templetVO);
			return mapping.findForward("templetView");
			
		}
		catch (QcException qce) {
			String msg = qce.getMessage();
			logger.info(msg, qce);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		}
		catch (Exception e) {
			logger.error("QcTempletAction::displayQcTemplet()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			
			return mapping.findForward("global_error");
		}
	}
	
	
	/**
	 * 更新评分模板
	 */
	public ActionForward toUpdateQcTemplet(ActionMapping mapping,
		ActionForm form, HttpServletRequest request, HttpServletResponse reponse) {
		
		try {
			String id = StringUtils.trimToEmpty(request.getParameter("templet_id"));
			QcTempletManager qtm = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
			CCQcTemplet templetVO = qtm.getQcTemplet(id);
			request.setAttribute("templetVO", templetVO);
			// This is the same lookup as displayQcTemplet; only the forward differs, sending the
			// template to the edit view instead of the read-only view.
			return mapping.findForward("templetUpdate");
			
		}
		catch (QcException qce) {
			String msg = qce.getMessage();
			logger.info(msg, qce);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		}
		catch (Exception e) {
			logger.error("QcTempletAction::toUpdateQcTemplet()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			
			return mapping.findForward("global_error");
		}
	}
	
	/**
	 * Builds an unsaved template from request fields plus one parameter row per para_name value.
	 * It throws QcException when a row whose type is not "0" has no score.
	 */
	public CCQcTemplet toTempletModel(HttpServletRequest request) {
		CCQcTemplet qtVO = new CCQcTemplet();
		//ID-表格模板
		String id = StringUtils.trimToEmpty(request.getParameter("templet_id"));
		// An empty id marks a new template, so a fresh key is taken from CC_QC_TEMPLET_PK. The
		// same id goes into every parameter row key below, so all rows belong to this template.
		if (id.equals("")) {     
			id = IDGenerator.getNext("CC_QC_TEMPLET_PK");
		}
		qtVO.setTemplet_id(id);
		//名称-表格模板
		qtVO.setTemplet_name(StringUtils.trimToEmpty(request.getParameter(
			"templet_name")));
		//是否启用-表格模板
		qtVO.setIs_valid(StringUtils.trimToEmpty(request.getParameter("is_close")));
		//总分-表格模板
		qtVO.setTotal_score(NumberUtils.createBigDecimal(request.getParameter("total_score")));
		//维护人-表格模板
		qtVO.setMaintain_person(LoginUtil.getUserId());
		//维护时间-表格模板
		qtVO.setMaintain_time(StringUtils.trimToEmpty(DateUtil.getCurrentTime()));
		List<CCQcTempletPara> list = new ArrayList<CCQcTempletPara>();
		String[] paraName = request.getParameterValues("para_name");
		// With no para_name values, setParaList is never called on the new template.
		if (paraName != null && paraName.length > 0) {
			// These arrays are read at the same index as para_name, so the form must submit the
			// fields in matching order with at least as many values of each.
			String[] paraType = request.getParameterValues("para_type");
			String[] paraScore = request.getParameterValues("para_score");
			String[] initScore = request.getParameterValues("init_score");
			for (int i = 0; i < paraName.length; i++) {				
				// The key pairs the template id with the parameter name, so two rows with the same
				// name in one submission produce equal keys.
				CCQcTempletParaPK pk = new CCQcTempletParaPK(id,paraName[i]);
				CCQcTempletPara qtp = new CCQcTempletPara();
				qtp.setPk(pk);
				qtp.setPara_type(paraType[i]);				
				// 未填分值时，只有类型 "0" 的参数允许默认分值 "0"
				if (StringUtils.trimToNull(paraScore[i]) == null) {				
				    if (!"0".equals(StringUtils.trimToEmpty(paraType[i]))) {
				        throw new QcException(paraName[i]+"需要下拉选择，请填写对应的分值范围");
				    } else {
				        qtp.setPara_score("0");
				    }
                } else {
                    qtp.setPara_score(paraScore[i]);
                }
				// Every row gets a fixed proportion of 1, because the request carries no value for
				// it.
				qtp.setPara_prop(new BigDecimal("1"));
				qtp.setInit_score(NumberUtils.createBigDecimal(initScore[i]));
				list.add(qtp);
			}
			qtVO.setParaList(list);
		}
		
		return qtVO;
	}
}
