/*
 * Struts dispatch handlers for campaigns tied to a workflow ticket, plus a paged ticket list
 * driven by a dynamic form. DispatchAction picks the handler from the request parameter the
 * mapping names. Each handler fetches its manager beans from DefaultBeanFactory by name on every
 * call, reads request parameters, calls the manager, puts the results in request attributes, and
 * returns a named forward. The class has no fields, so requests share no state here, and the
 * handlers can be called in any order.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.CampaignManager;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.impl.AuthUtil;
import com.caltavex.service.lightworkflow.util.Constants;
import com.caltavex.service.lightworkflow.util.LightworkflowDictionaryUtil;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.collections.MultiMap;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class CampaignAction extends DispatchAction {

	
	/**
	 * 根据单号，查询创建的活动列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 
	 */
	public ActionForward listCampaign(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		CampaignManager cm = (CampaignManager)DefaultBeanFactory.getBean("business.opportunity.campaignManager");
		TicketManager ticketManager = (TicketManager)DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		
		String ticketId = request.getParameter("ticketId");
		
		AbstractTicket ticket = ticketManager.getTicket(ticketId);
		if (ticket != null) {
			// Campaigns are listed only for a ticket in the running control state. Any other state
			// goes to the error forward and puts the workflow's dictionary name or code in
			// errorTicket.
			if(!Constants.SHEET_CONTROL_RUN.equals(ticket.getControlState())){
				request.setAttribute("errorTicket", LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())+"");
				return mapping.findForward("error");
			}
			
			
			String bpage = request.getParameter("beginpage");
			// A missing or empty page number, or the literal text "null", means page 1.
			// Non-numeric text makes parseInt throw, and nothing here catches it.
			if(null==bpage||bpage.length()<=0||"null".equals(bpage))
				bpage="1";
			int beginpage=Integer.parseInt(bpage);
			
			String psize = request.getParameter("pagesize");
			// The page size falls back first to the PAGESIZE config property and then to 10. For
			// example, with no pagesize parameter and no config value, pageSize is 10.
			if(null==psize||psize.length()<=0||"null".equals(psize)){
				psize=ConstantConfig.getProperty("PAGESIZE");
				if(null==psize||psize.length()<=0||"null".equals(psize)){
					psize="10";
				}
			}
			int pagesize=Integer.parseInt(psize);
			
			VOResult campaigs = cm.query(ticketId, beginpage, pagesize);
			request.setAttribute("result", campaigs);
			request.setAttribute("ticketId", ticketId);
			return mapping.findForward("listForView");
		}
		// An unknown ticketId also goes to the error forward, but with no workflow name.
		request.setAttribute("errorTicket", "");
		return mapping.findForward("error");
	}
	
	/**
	 * 根据表单中的查询条件，查询单子列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String ticketId = request.getParameter("ticketId");
		String beginPageStr = request.getParameter("beginpage");
		// The user id is used only on the special view, to look up permitted stage actions.
		String userId = LoginUtil.getUserId();
		String workflowId = request.getParameter("workflowId");
		String isSpecial = request.getParameter("isSpecial");
		String listType = request.getParameter("listType");
		// Unlike listCampaign, only null or blank is defaulted here, and the page size is fixed at
		// 10.
		if(beginPageStr == null || beginPageStr.trim().equals("")){
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = 10;
		TicketManager ticketManager = (TicketManager)DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		DynaBean dBean = (DynaBean) form;
		Map ticketProperties = new HashMap();
		//遍历所有属性，将属性值装入一个map中
		DynaProperty[] dProperties = dBean.getDynaClass().getDynaProperties();
		// For each property declared on the dynamic form, the map gets the full array of request
		// values under the property's name. The values come from the request, not from the form
		// bean, and an absent parameter maps to null.
		for (int i=0; i <dProperties.length; i ++) {
			String[] values = request.getParameterValues(dProperties[i].getName());
			ticketProperties.put(dProperties[i].getName(), values);
		}
		/**通过属性值map调用ticketManager.queryByDynaCondition方法查询出单子列表**/
		VOResult ticketList = null;
		try {
			ticketList = ticketManager.queryByDynaCondition(ticketProperties, beginPage, pageSize, listType);
		} catch (LightworkflowException e) {
			e.printStackTrace();
			request.setAttribute("errorTicket", "");
			// A query failure uses the "errorTicket" forward, not the "error" forward used
			// elsewhere in this class.
			return mapping.findForward("errorTicket");
		}
		// listType "3" maps to completed and "4" to sended. Anything else, including null, maps to
		// unDeal. For example, listType=4 gives "sended".
		if(!"3".equals(listType)&&!"4".equals(listType)){
			request.setAttribute("listType", "unDeal");
		}else{
			if("3".equals(listType)){
				request.setAttribute("listType", "completed");
			}else{
				request.setAttribute("listType", "sended");
			}
		}
		request.setAttribute("ticketList", ticketList);
		// Any non-empty isSpecial switches to the listForSpecial view. That view also needs the
		// user's permitted stage/action multimap and the workflow's column list.
		if(isSpecial != null &&!"".equals(isSpecial)){
			MultiMap map = AuthUtil.getPermittedStageActionMultiMap(workflowId,userId);
			List column = ticketManager.getColumn(workflowId);
			
			request.setAttribute("stages", map);
			request.setAttribute("workflowId", workflowId);
			request.setAttribute("column", column);
			return mapping.findForward("listForSpecial");
		}
		return mapping.findForward("list");
	}
	
	/**
	 * 创建活动
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		CampaignManager cm = (CampaignManager)DefaultBeanFactory.getBean("business.opportunity.campaignManager");
		String ticketId = request.getParameter("ticketId");
		String campaignTopic = request.getParameter("campaignTopic");
		String descr = request.getParameter("descr");
		String planedStart = request.getParameter("planedStart");
		String planedStop = request.getParameter("planedStop");
		try {
			// The planned dates are passed on as raw strings, so any parsing is left to the
			// manager. Any exception sends the request to the error forward instead of
			// propagating.
			cm.addCampaign(ticketId, campaignTopic, descr, planedStart, planedStop);
		} catch (Exception e) {
			request.setAttribute("msg", "");
			return mapping.findForward("error");
		}
		request.setAttribute("msg", "");
		return mapping.findForward("success");
	}
	
	/**
	 * 根据id查询活动
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward preeUpdate(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		CampaignManager cm = (CampaignManager)DefaultBeanFactory.getBean("business.opportunity.campaignManager");
		String campaignId = request.getParameter("campaignId");
		// The result of cm.get goes to the view as is, so the update page must cope with whatever
		// it returns for an unknown id.
		request.setAttribute("campaign", cm.get(campaignId));
		return mapping.findForward("update");
	}
	
	/**
	 * 修改活动
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		CampaignManager cm = (CampaignManager)DefaultBeanFactory.getBean("business.opportunity.campaignManager");
		
		String campaignId = request.getParameter("campaignId");
		String campaignTopic = request.getParameter("campaignTopic");
		String descr = request.getParameter("descr");
		String planedStart = request.getParameter("planedStart");
		String planedStop = request.getParameter("planedStop");
		try {
			// This follows the add pattern but is keyed by campaignId instead of ticketId.
			cm.updateCampaign(campaignId, campaignTopic, descr, planedStart, planedStop);
		} catch (Exception e) {
			request.setAttribute("msg", "");
			return mapping.findForward("error");
		}
		request.setAttribute("msg", "");
		return mapping.findForward("success");
	}
}
