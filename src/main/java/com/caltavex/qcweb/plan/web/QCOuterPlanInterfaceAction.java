/*
 * Serves quality-check plans and papers to callers outside the normal login flow. Both handlers
 * check the userCode and password request parameters through AuthManager and forward to errors
 * when no token comes back. planList lists the running plans filtered by plan type and agent.
 * getPaper claims a paper through QCRecordPaperManager, then either sends the user straight to
 * marking or shows OuterPaperPage so a template can be picked.
 */
package com.caltavex.qcweb.plan.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.paper.QCRecordPaperManager;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.plan.po.TblVgroupTemplates;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.service.system.security.AuthManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QCOuterPlanInterfaceAction extends QCAllPlanAction 
{ 
	       public ActionForward planList(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {
			       String userCode=request.getParameter("userCode");
			       String planType=request.getParameter("planType");
			       String agentCode=request.getParameter("agentCode");
			       AuthManager authManager=(AuthManager)DefaultBeanFactory.getBean(AuthManager.BEAN_ID);
			       if(authManager.getAuthToken(userCode,request.getParameter("password"))==null) return mapping.findForward("errors");
			       HibernatePlan hibernatePlan =(HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
			       // Running plans are filtered by the caller's user code, plan type and agent
			       // code. The user and agent codes are set again as attributes so the list page
			       // can reuse them.
			       List planList=hibernatePlan.queryRunningPlanbyTypeandAgentCode(userCode,planType,agentCode);
			       request.setAttribute("planList",planList);
			       request.setAttribute("agentCode",agentCode);
			       request.setAttribute("userCode",userCode);
			       return mapping.findForward("OuterPlanList");
		}

		public ActionForward getPaper(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {
		       HibernatePlan hibernatePlan =(HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
		       QCRecordPaperManager recordPaperManager = (QCRecordPaperManager)DefaultBeanFactory.getBean("QCRecordPaperManager");
               String userCode=request.getParameter("userCode");
		       String planID=request.getParameter("planID");
		       String agentCode=request.getParameter("agentCode");
		       AuthManager authManager=(AuthManager)DefaultBeanFactory.getBean(AuthManager.BEAN_ID);
		       if(authManager.getAuthToken(userCode,request.getParameter("password"))==null) return mapping.findForward("errors");
		       
		       System.out.println("userCode = " + userCode);
		       System.out.println("agentCode = " + agentCode);
		       System.out.println("planID = " + planID);		       
               // The paper is chosen for the requested agent on behalf of the userCode parameter,
               // not a session login.
               TblQcPaper paper= recordPaperManager.choosePaperforOuter(planID,userCode,agentCode);
               System.out.println("paper = " + paper);
               TblQcPlan plan = hibernatePlan.queryPlanByID(planID);
               List templateList;
			   if (paper != null)
			   {
			       //查询该坐席在本抽样计划中对应的模板
			       templateList=hibernatePlan.userTemplate(planID,paper.getAgentCode());
			       request.setAttribute("templateList",templateList);
			       
			       // With one template the request is redirected to the marking action. Request
			       // attributes do not survive a redirect, so every value that action needs, plus
			       // outer=y, travels in the query string.
			       if(templateList.size() == 1)
			       {
			            // agentCode here is the request parameter, while the template lookup above
			            // used the paper's agent code.
			            ActionForward af = new ActionForward( "/qcweb/result/MarkResult.do?method=QCMark&planID="+planID+"&paperID="+paper.getId()+"&templateID="+((TblVgroupTemplates)templateList.get(0)).getId().getTemplateId()+"&outer=y&agentCode="+agentCode);
			            af.setRedirect(true);             
			            return af;
			       }
				}
			    // Reached with a null paper or with zero or several templates; the page gets the
			    // paper, the plan's privacy flag and, when one was found, the template list.
			    request.setAttribute("isPrivacy",plan.getIsPrivacy());
			    request.setAttribute("paper",paper);  
			    return mapping.findForward("OuterPaperPage");
		}		
}
