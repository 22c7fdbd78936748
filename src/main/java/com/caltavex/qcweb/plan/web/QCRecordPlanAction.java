/*
 * Struts dispatch methods that pick a recording paper for the logged-in user to assess under a
 * plan, and choose between a paper selection page and the assessment page. choosePaper,
 * nextNewPaper and choosePaperbyAgentCode follow the same path: get the plan and paper-manager
 * beans, pick a paper, load the templates that apply to the paper's agent, and forward to
 * "PaperManager" only when exactly one template applies. Otherwise they forward to "PaperPage"
 * with the plan's privacy flag and the paper, which may be null. paperManager copies request
 * parameters into attributes for the assessment page. nextPaper undoes the user's marking of a
 * paper and redirects to the history paper query. Struts 1 shares one action instance across
 * requests, so the synchronized methods run one at a time for all users.
 */
package com.caltavex.qcweb.plan.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.generalCode;
import com.caltavex.qcweb.paper.QCRecordPaperManager;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.HibernateRecord;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.plan.po.TblVgroupTemplates;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QCRecordPlanAction extends QCAllPlanAction
{
    /**
     * Returns null, so Struts performs no forward for the default dispatch method.
     */
    public ActionForward execDefault(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                                     HttpServletResponse response)
        throws Exception
    {
        return null;
    }
    
    /**
     * 方法描述：为用户选择待考核录音
     * 
     * @param mapping 请求映射
     * @param actionForm
     * @param request
     * @param response
     * @return ActionForward 录音质检页面(下一步逻辑为考核录音)
     * @exception Exception
     */
    public synchronized ActionForward choosePaper(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                                     HttpServletResponse response)
    throws Exception
    {
        // Stays null when no paper is found, and the branch below treats a null list the same as a
        // missing paper.
        List templateList = null ;
        try
        {
        	HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
        	QCRecordPaperManager recordPaperManager = (QCRecordPaperManager) DefaultBeanFactory.getBean("QCRecordPaperManager");
        	
        	// The assessor is the logged-in user from LoginUtil, not a request parameter.
        	String userCode = LoginUtil.getUserId();
        	String planID = request.getParameter("planID");	        	
//获取登陆用户技能组
        	String skillGroup = (String) request.getSession().getAttribute("skillGroup");
            // The paper is chosen for this plan, user and the skill group held in the session, and
            // can be null when none is available.
            TblQcPaper paper = recordPaperManager.choosePaper(planID, userCode, skillGroup);	        	
            System.out.println("@@@paper = "+paper);
            // The plan is loaded even without a paper, because PaperPage needs its privacy flag.
            TblQcPlan plan = hibernatePlan.queryPlanByID(planID);
            request.setAttribute("planID", planID);
            // 获得当前分配录音数据和planID
            if(paper != null)
            {  
                // Templates depend on both the plan and the agent of the chosen paper.
                templateList = hibernatePlan.userTemplate(planID, paper.getAgentCode());
            }
	     	//当查询不到录音，或者使用模板不唯一时
	       	if(paper==null || templateList == null || templateList.size() != 1)
	       	{
	       		// Reached with no paper, no template list, or a template count other than one; for
	       		// example, two templates send the user to PaperPage to choose one.
	       		request.setAttribute("isPrivacy", plan.getIsPrivacy());
	       		request.setAttribute("paper", paper);
				request.setAttribute("templateList", templateList);
				return mapping.findForward("PaperPage");
	       	}
	       	else if(templateList.size() == 1)
	       	{
	       		// Here the paper is non-null and the list holds exactly one entry, so its template
	       		// id can be handed straight to the assessment page.
	       		request.setAttribute("templateList", templateList);
				request.setAttribute("paperID", paper.getId());
				request.setAttribute("templateID", ((TblVgroupTemplates) templateList.get(0)).getId().getTemplateId());
				request.setAttribute("agentCode", paper.getAgentCode());
				System.out.println("paper.getAgentCode() = "+paper.getAgentCode());
				System.out.println("paper.getPaperType() = "+paper.getPaperType());
				System.out.println("equals(generalCode.verify_No) = "+paper.getPaperType().equals("1"));
				System.out.println("equals(generalCode.adm_No) = "+paper.getPaperType().equals("2"));
				// Paper types "1" and "2" both take the verify path; any other type skips the
				// extra attributes.
				if(paper.getPaperType().equals("1")||paper.getPaperType().equals("2"))
				{
					request.setAttribute("strIsVerifyPaper", "true");
					
					// The dispose record is looked up by paper id, user, generalCode.paper_dealing
					// and the paper type, and its id goes to the page.
					HibernateRecord hibernateRecord = (HibernateRecord) DefaultBeanFactory.getBean("HibernateRecord");
					TblQcPaperDispose tqpd = null;
					// The type string passed on always matches the paper's own type, "2" or "1".
					if(paper.getPaperType().equals("2"))
					{
						tqpd = hibernateRecord.getVerifyPaperAdminDispose(paper.getId(),userCode, generalCode.paper_dealing, "2");
					}
					else
					{
						tqpd = hibernateRecord.getVerifyPaperAdminDispose(paper.getId(),userCode, generalCode.paper_dealing, "1");
					}
					request.setAttribute("strVerifyPaperAdminDisposeId", tqpd.getId());
				}
			
				System.out.println("userCode--------"+userCode);
				System.out.println("planID--------"+planID);
				System.out.println("templateID--------"+((TblVgroupTemplates) templateList.get(0)).getId().getTemplateId());
				System.out.println("agentCode--------"+paper.getAgentCode());
	           
				return mapping.findForward("PaperManager");
	       	}
        }
        catch(Exception ex)
        {
            // The stack trace is printed, then the exception is rethrown so Struts exception
            // handling still receives it.
            ex.printStackTrace();            
            throw ex;
        }        
        
        return null;
    }
    
    /**
     * 方法描述：录音质检维护
     * 
     * @param mapping 请求映射
     * @param actionForm
     * @param request
     * @param response
     * @return ActionForward 考核录音页面
     * @exception Exception
     */
    public ActionForward paperManager(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                                      HttpServletResponse response)
        throws Exception
    {
    	// The parameter names differ from the attribute names for the last two values:
    	// "isVerifyPaper" becomes "strIsVerifyPaper" and "verifyPaperAdminDisposeId" becomes
    	// "strVerifyPaperAdminDisposeId". An absent parameter becomes a null attribute.
    	String paperID = request.getParameter("paperID");
    	String planID = request.getParameter("planID");
    	String templateID = request.getParameter("templateID");
    	String agentCode = request.getParameter("agentCode");
    	String strIsVerifyPaper = request.getParameter("isVerifyPaper");
    	String strVerifyPaperAdminDisposeId = request.getParameter("verifyPaperAdminDisposeId");
        	
    	request.setAttribute("paperID", paperID);
    	request.setAttribute("planID", planID);
    	request.setAttribute("templateID", templateID);
    	request.setAttribute("agentCode", agentCode);
    	request.setAttribute("strIsVerifyPaper", strIsVerifyPaper);
    	request.setAttribute("strVerifyPaperAdminDisposeId", strVerifyPaperAdminDisposeId);
    	
        return mapping.findForward("PaperManager");
    }
    
    /**
     * 方法描述：点击下一份直接拿历史录音
     * 
     * @param mapping 请求映射
     * @param actionForm
     * @param request
     * @param response
     * @return ActionForward 历史记录录音质检页面(下一步逻辑为考核录音)
     * @exception Exception
     */
    public synchronized ActionForward nextPaper(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                                     HttpServletResponse response)
    throws Exception
    {
    	
    	HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
    	QCRecordPaperManager recordPaperManager = (QCRecordPaperManager) DefaultBeanFactory.getBean("QCRecordPaperManager");
    	
    	String userCode = LoginUtil.getUserId();
    	String planID = request.getParameter("planID");
    	String paperID = request.getParameter("paperID");
//      获取登陆用户技能组
    	String areaID = (String) request.getSession().getAttribute("skillGroup");
    	
        hibernatePlan.queryPlanByID(planID);
        
        // The paper to reset is named by the paperID request parameter, not chosen by the manager.
        TblQcPaper paper = recordPaperManager.queryPaper(paperID);
        //当下一份录音存在评分时且不为空时
        if(recordPaperManager.queryPaperDispose(paperID,planID,userCode)!=null&&paper!=null){
        	
            //考核完成次数减一
        	if(paper.getFinishTimes() > 0)
        	{
        		// The count is lowered only when it is positive, so 1 becomes 0 and 0 stays 0.
        		paper.setFinishTimes(paper.getFinishTimes() - 1);
        	}
        	// The paper number is parsed as an integer and raised by 100, so "5" becomes "105"; a
        	// non-numeric value throws NumberFormatException.
        	paper.setQualityPaperNo(String.valueOf(Integer.valueOf(paper.getQualityPaperNo()).intValue() + 100));
        	paper.setQualityStatus("0");
            
    		// The paper is saved before this user's dispose rows for the paper and plan are
    		// deleted, followed by the paper's record rows.
    		recordPaperManager.updatePaper(paper);
    		
	        //先删除已评分的部分
    		recordPaperManager.delPaperDispose(paperID,planID,userCode);
    		//再删除已评分的部分
	        recordPaperManager.deletePaperRecord(paperID);
        }
    	
        // The redirect happens whether or not a reset took place, with the plan id appended to the
        // query string as given.
        return new ActionForward("/qcweb/util/workPlatform/qualityPlantform.do?method=queryHistoryPaper&planId="+planID);
    }
    
    /**
     * 方法描述：点击下一份录音时为用户选择待考核录音
     * 
     * @param mapping 请求映射
     * @param actionForm
     * @param request
     * @param response
     * @return ActionForward 历史记录录音质检页面(下一步逻辑为考核录音)
     * @exception Exception
     */
    public synchronized ActionForward nextNewPaper(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                                               HttpServletResponse response)
        throws Exception
    {
    	// Works like choosePaper but sets no verify-paper attributes.
    	HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
    	QCRecordPaperManager recordPaperManager = (QCRecordPaperManager) DefaultBeanFactory.getBean("QCRecordPaperManager");
    	
    	String userCode = LoginUtil.getUserId();
    	String planID = request.getParameter("planID");
//    	获取登陆用户技能组
    	String areaID = (String) request.getSession().getAttribute("skillGroup");
        
        TblQcPaper paper = recordPaperManager.choosePaper(planID, userCode, areaID);
        TblQcPlan plan = hibernatePlan.queryPlanByID(planID);
        request.setAttribute("planID", planID);
        if(paper != null)
        {   
        	// The list is placed on the request before the size check, so both target pages
        	// receive it.
        	List templateList = hibernatePlan.userTemplate(planID, paper.getAgentCode());
        	request.setAttribute("templateList", templateList);
        	if(templateList.size() == 1)
        	{
        		request.setAttribute("paperID", paper.getId());
        		request.setAttribute("templateID", ((TblVgroupTemplates) templateList.get(0)).getId().getTemplateId());
        		request.setAttribute("agentCode", paper.getAgentCode());
        		return mapping.findForward("PaperManager");
        	}
        }
        // Reached when no paper was chosen or the template count is not exactly one; the paper
        // attribute may be null.
        request.setAttribute("isPrivacy", plan.getIsPrivacy());
        request.setAttribute("paper", paper);
        
        return mapping.findForward("PaperPage");
    }
    
    /**
	 * 方法描述：录音质检依据用户工号来选择录音
	 * 
	 * @param mapping 请求映射
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward 录音质检页面(下一步逻辑为考核录音)
	 */
	public synchronized ActionForward choosePaperbyAgentCode(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response)
		throws Exception
	{
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
		QCRecordPaperManager recordPaperManager = (QCRecordPaperManager) DefaultBeanFactory.getBean("QCRecordPaperManager");
		
		String userCode = LoginUtil.getUserId();
		String planID = request.getParameter("planID");
		String agentCode = request.getParameter("agentCode");

		// The paper is picked by the agentCode request parameter instead of the session skill
		// group.
		TblQcPaper paper = recordPaperManager.choosePaperbyAgentCode(planID, userCode, agentCode);
		TblQcPlan plan = hibernatePlan.queryPlanByID(planID);
		request.setAttribute("planID", planID);
		if(paper != null)
		{	
			// The templates are looked up by the paper's own agent code, not the request
			// parameter.
			List templateList = hibernatePlan.userTemplate(planID, paper.getAgentCode());
			request.setAttribute("templateList", templateList);
			if(templateList.size() == 1)
			{
				request.setAttribute("paperID", paper.getId());
				request.setAttribute("templateID", ((TblVgroupTemplates) templateList.get(0)).getId().getTemplateId());
				request.setAttribute("agentCode", paper.getAgentCode());
				System.out.println("userCode--------"+userCode);
				System.out.println("planID--------"+planID);
				System.out.println("templateID--------"+((TblVgroupTemplates) templateList.get(0)).getId().getTemplateId());
				System.out.println("agentCode--------"+paper.getAgentCode());
				return mapping.findForward("PaperManager");
			}
		}
		// Reached when no paper matched the agent or the paper's agent has a template count other
		// than one.
		request.setAttribute("isPrivacy", plan.getIsPrivacy());
		request.setAttribute("paper", paper);
        
		return mapping.findForward("PaperPage");
	}
}
