/*
 * Handles the history-score query of the monitoring panel. queryHistoryPaper keeps a skill group
 * in the session and resolves the plan id from the request or the QualityPlatform form. It asks
 * the QualityPlatformInf bean for the paged result and the plan type, then puts both, plus the
 * agentCode parameter, into request attributes. It forwards to "qualityWorkPlatform" on success
 * and to "errors" when the plan id is empty or an exception occurs.
 */
package com.caltavex.qcweb.util.platform;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.unicom.common.PageViewObject;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 此类的功能:<br>
 * “实时监视面板”的Action控制类
 */
public class QualityPlatformAction extends DispatchActionSupport {
	/**
	 * 此方法的功能： <br>
	 * “实时监视面板”的“历史评分查询”的初始化查询
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return Action跳转对象
	 */
	public ActionForward queryHistoryPaper(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) {
		try {
			// 以下的if语句将请求中的技能组载入Session
			String strSkillGroup = (String) request.getSession().getAttribute("skillGroup");
			// The session value is replaced when it is empty or when the request brings a
			// different non-empty one. Session "A" with request "B" gives "B", an empty request
			// value keeps "A", and with neither value "" is stored.
			if (strSkillGroup == null || strSkillGroup.equals("")
					|| (request.getParameter("skillGroup") != null && !request.getParameter("skillGroup").equals("") && !request
							.getParameter("skillGroup").equals(strSkillGroup))) {
				strSkillGroup = request.getParameter("skillGroup");
				request.getSession().setAttribute("skillGroup", (strSkillGroup == null ? "" : strSkillGroup));
			}
			// 提取ActionForm对象
			QualityPlatform qualityPlatform = null;
			if (actionForm instanceof QualityPlatform) {
				qualityPlatform = (QualityPlatform) actionForm;
			}
			// A non-empty request parameter wins over the form's plan id.
			String strPlanId = request.getParameter("planId");
			if (strPlanId == null || strPlanId.equals("")) {
				strPlanId = qualityPlatform.getStrPlanId();
			}
			if (strPlanId == null || strPlanId.equals("")) {
				System.out.println("[计划ID为空]");
				return mapping.findForward("errors");
			}
			String agentCode = request.getParameter("agentCode");
			System.out.println("QualityPlatformAction agentCode = " + agentCode);
			System.out.println("currPage = " + qualityPlatform.getCurrentPage());
			QualityPlatformInf qualityPlatformInf = (QualityPlatformInf) DefaultBeanFactory
					.getBean(QualityPlatformInf.BEAN_ID);
			String strPlanType = null;
			PageViewObject pageViewObject = null;
			if (qualityPlatformInf != null) {
				// A missing login id becomes "", so the query then matches rows whose agent code
				// is empty.
				String strUserCode = LoginUtil.getUserId();
				if (strUserCode == null)
					strUserCode = "";
				pageViewObject = qualityPlatformInf.getPageViewObject(qualityPlatform, strPlanId, strUserCode);
				strPlanType = qualityPlatformInf.getPlanTypeByPlanId(strPlanId);
			}
			if (pageViewObject != null) {
				request.setAttribute("pageViewObject", pageViewObject);
			}
			request.setAttribute("planType", strPlanType);
			request.setAttribute("agentCode", agentCode);
		} catch (Exception ex) {
			ex.printStackTrace();
			return mapping.findForward("errors");
		}
		return mapping.findForward("qualityWorkPlatform");
	}
}
