/*
 * Handles the monitor steps of a quality-check plan: picking a paper for the logged-in checker,
 * reaching its marking page, and giving a claimed paper back. choosePaper, nextNewPaper and
 * choosePaperbyAgentCode ask QCMonitorPaperManager for a paper and look up that agent's templates
 * through HibernatePlan. When exactly one template applies they forward straight to
 * MonitorPaperManager; otherwise they go to MonitorPaperPage so the user can pick. paperManager is
 * the follow-up from that page. The choosing and release handlers are synchronized on the action
 * object, and the area used for choosing comes from the session attribute skillGroup.
 */
package com.caltavex.qcweb.plan.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.paper.QCMonitorPaperManager;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.plan.po.TblVgroupTemplates;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QCMonitorPlanAction extends QCAllPlanAction
{ 
	  /**
	   * Default handler; returning null means Struts performs no forward from this action.
	   */
	  public ActionForward execDefault(ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response)
				throws Exception {
			return null;
	  }
	  
	        /**
	         * Claims a paper in the plan for the logged-in user within the session's skillGroup.
	         * Unlike the sibling handlers, it prints any exception and turns it into the errors
	         * forward instead of letting it propagate.
	         */
	        public synchronized ActionForward choosePaper(ActionMapping mapping, ActionForm form,
			        HttpServletRequest request, HttpServletResponse response) throws Exception {
			       try{
						HibernatePlan hibernatePlan =(HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
						QCMonitorPaperManager monitorPaperManager = (QCMonitorPaperManager)DefaultBeanFactory.getBean("QCMonitorPaperManager");
						String userCode=LoginUtil.getUserId(); 
						String planID = request.getParameter("planID");
						String skillGroup =(String)request.getSession().getAttribute("skillGroup");
						// The skill group is also stored in the session under areaID, so later
						// pages reading areaID see the same value.
						request.getSession().setAttribute("areaID", skillGroup);
						
						System.out.println("skillGroup = " + skillGroup);
					    TblQcPaper paper = monitorPaperManager.choosePaper(planID,userCode,skillGroup);
					    System.out.println("paper = " + paper);
					    TblQcPlan plan = hibernatePlan.queryPlanByID(planID);
					    List templateList=null;
					    request.setAttribute("planID",planID);
					    // With no paper available, no template lookup happens, and the page below
					    // receives a null paper and no templateList attribute.
					    if (paper != null)
					    {
					       //查询该坐席在本抽样计划中对应的模板
					       templateList=hibernatePlan.userTemplate(planID,paper.getAgentCode());
					       System.out.println("templateList = " + templateList);
					       request.setAttribute("templateList",templateList);  
					       System.out.println("templateList.size() = " + templateList.size());
					       // Exactly one template leaves nothing to choose, so the marking page is
					       // reached directly. Zero or several templates fall through to the
					       // selection page with templateList already set.
					       if(templateList.size() == 1)
					       {
					           request.setAttribute("paperID",paper.getId());
					           // The template ID comes from the composite key of the single
					           // TblVgroupTemplates row.
					           request.setAttribute("templateID",((TblVgroupTemplates)templateList.get(0)).getId().getTemplateId());
					           request.setAttribute("agentCode",paper.getAgentCode());
					           return mapping.findForward("MonitorPaperManager");
					       }
					    }					       
					       
					       System.out.println("plan.getIsPrivacy() = " + plan.getIsPrivacy());
					    request.setAttribute("isPrivacy",plan.getIsPrivacy());
					    request.setAttribute("paper",paper);  
			            return mapping.findForward("MonitorPaperPage");
					  } catch(Exception e) {
							   e.printStackTrace();
							   return mapping.findForward("errors");
					  }					
			  }

		/**
		 * Second step after MonitorPaperPage: the four request parameters are copied unchanged
		 * into request attributes with the same names the single-template shortcut uses, so
		 * MonitorPaperManager gets the same inputs either way.
		 */
		public ActionForward paperManager(ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response) throws Exception {
		      String paperID = request.getParameter("paperID");
		      String planID = request.getParameter("planID");
		      String templateID = request.getParameter("templateID");
		      String agentCode = request.getParameter("agentCode");
			  
		      request.setAttribute("paperID",paperID);
		      request.setAttribute("planID",planID);
		      request.setAttribute("templateID",templateID);
		      request.setAttribute("agentCode",agentCode);
		  
			  return mapping.findForward("MonitorPaperManager");
		}
        
        //取下一条数据方法
        public synchronized ActionForward nextPaper(ActionMapping mapping, ActionForm form,
		        HttpServletRequest request, HttpServletResponse response) throws Exception {
		       // Releases the given paper if the current user still holds a dispose record for it
		       // in this plan, then returns to the work platform's history list for the plan.
		       HibernatePlan hibernatePlan =(HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
		       QCMonitorPaperManager monitorPaperManager = (QCMonitorPaperManager)DefaultBeanFactory.getBean("QCMonitorPaperManager");
               String userCode=LoginUtil.getUserId();
		       String planID = request.getParameter("planID");
		       String paperID = request.getParameter("paperID");
		       String areaID = (String) request.getSession().getAttribute("skillGroup");
		   
		       hibernatePlan.queryPlanByID(planID);
		       TblQcPaper paper= monitorPaperManager.queryPaper(paperID);
		      // Only a paper with an open dispose record for this user and plan is rolled back;
		      // otherwise nothing is changed before the forward.
		      if (monitorPaperManager.queryPaperDispose(paperID, planID,
					userCode) != null)
				 {
					// 中止任务,完成任务数减1
					paper.setFinishTimes(paper.getFinishTimes() - 1);
					// 重置“抽样状态”为0累计专家评审抽取条数+100
					paper.setQualityPaperNo((new Integer(paper
							.getQualityPaperNo()).intValue() + 100) + "");
					paper.setQualityStatus("0");
					// The paper changes are saved first, then the user's dispose record and the
					// paper record are removed. qualityPaperNo must parse as an integer; for
					// example "7" is stored back as "107".
					monitorPaperManager.updatePaper(paper);
					monitorPaperManager.delPaperDispose(paperID, planID, userCode);
					monitorPaperManager.deletePaperRecord(paperID);
				     
				} 
		       
		       // A plain forward, not a redirect, with the plan passed as planId in the query
		       // string.
		       ActionForward af = new ActionForward("/qcweb/util/workPlatform/qualityPlantform.do?method=queryHistoryPaper&planId="+planID);
		       return af;
	    }
	   
	   //重新派单 
	    public synchronized ActionForward nextNewPaper(ActionMapping mapping, ActionForm form,
		        HttpServletRequest request, HttpServletResponse response) throws Exception {
	    	   // Hands out another paper the same way choosePaper does, but it has no catch block
	    	   // and does not copy the skill group to areaID, so exceptions reach the caller.
	    	   HibernatePlan hibernatePlan =(HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
	    	   QCMonitorPaperManager monitorPaperManager = (QCMonitorPaperManager)DefaultBeanFactory.getBean("QCMonitorPaperManager");
	           String userCode=LoginUtil.getUserId();
		  
			  String planID = request.getParameter("planID");
			  String areaID = (String) request.getSession().getAttribute("skillGroup");
	          
			  TblQcPaper paper = monitorPaperManager.choosePaper(planID,userCode,areaID);
			  TblQcPlan plan = hibernatePlan.queryPlanByID(planID);
		      List templateList=null;
		      request.setAttribute("planID",planID);
			  if (paper != null)
		      {
		       //查询该坐席在本抽样计划中对应的模板
		       templateList=hibernatePlan.userTemplate(planID,paper.getAgentCode());
		       request.setAttribute("templateList",templateList);  
		       if(templateList.size() == 1)
		       {
		          request.setAttribute("paperID",paper.getId());
		          request.setAttribute("templateID",((TblVgroupTemplates)templateList.get(0)).getId().getTemplateId());
		          request.setAttribute("agentCode",paper.getAgentCode());
		          return mapping.findForward("MonitorPaperManager");
		       }
			  }
  
		      request.setAttribute("isPrivacy",plan.getIsPrivacy());
		      request.setAttribute("paper",paper);  
			  return mapping.findForward("MonitorPaperPage");
	  }  	    
	      
	    /**
	     * Like nextNewPaper, but the paper is chosen for the agent named in the request instead of
	     * by the session's skill group.
	     */
	    public synchronized ActionForward choosePaperbyAgentCode(ActionMapping mapping, ActionForm form,
		        HttpServletRequest request, HttpServletResponse response) throws Exception {
		       HibernatePlan hibernatePlan =(HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
		       QCMonitorPaperManager monitorPaperManager = (QCMonitorPaperManager)DefaultBeanFactory.getBean("QCMonitorPaperManager");
               String userCode=LoginUtil.getUserId();
		  
			  String planID = request.getParameter("planID");
			  String agentCode = request.getParameter("agentCode");
			  
			  TblQcPaper paper =monitorPaperManager.choosePaperbyAgentCode(planID,userCode,agentCode);
			  TblQcPlan plan   =hibernatePlan.queryPlanByID(planID);
			  List templateList=null;
		      request.setAttribute("planID",planID);
		      
			  // Templates are looked up by the chosen paper's agent code rather than by the
			  // agentCode request parameter.
			  if (paper != null)
		      {
		       //查询该坐席在本抽样计划中对应的模板
		       templateList=hibernatePlan.userTemplate(planID,paper.getAgentCode());
		       request.setAttribute("templateList",templateList);  
		       if(templateList.size() == 1)
		       {
		          request.setAttribute("paperID",paper.getId());
		          request.setAttribute("templateID",((TblVgroupTemplates)templateList.get(0)).getId().getTemplateId());
		          request.setAttribute("agentCode",paper.getAgentCode());
		          return mapping.findForward("MonitorPaperManager");
		       }
			  }
			  request.setAttribute("isPrivacy",plan.getIsPrivacy());
			  request.setAttribute("paper",paper);  
			  return mapping.findForward("MonitorPaperPage");
	  }  
	    
}
