/*
 * Drives the spot-check ("self verify") paper screens: activating a paper for an agent, scoring it
 * item by item, showing its total, submitting it, listing and comparing papers, and per-plan or
 * per-agent statistics. Each handler reads request parameters or the SelfVerifyForm, looks up the
 * SelfVerifyInf service (and sometimes HibernatePlan or the result manager) from
 * DefaultBeanFactory by bean name, calls it, puts what it returns into request attributes and
 * returns a named forward or a redirect. The class keeps no fields, so handlers share state only
 * through the session's "userCode" attribute and persisted paper, result and score records. In the
 * scoring flow, showSelfVerifyMarkPaper creates the result and missing score rows on the first
 * visit and marks the paper in progress. submitSelfVerifyPaper later marks it done and writes the
 * final score.
 */
package com.caltavex.qcweb.selfverify.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.po.TblPlanTemplates;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.qualityMark.QualityUtilTool;
import com.caltavex.qcweb.result.IQCResultManager;
import com.caltavex.qcweb.result.po.TblPlanTemplateMarkItems;
import com.caltavex.qcweb.selfverify.SelfVerifyConstants;
import com.caltavex.qcweb.selfverify.SelfVerifyInf;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamPaper;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamResult;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamScore;
import com.caltavex.unicom.common.PageViewObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Dispatch action whose public methods are selected by the request's dispatch parameter; each
 * method looks up its beans on every call rather than holding them.
 */
public class SelfVerifyAction extends DispatchActionSupport {
//	====================================抽查试卷==============================================//
	/**
	 *  @Description: 抽查试卷首页
	 */
	public ActionForward execDefault(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Landing handler; it does no lookup and only forwards to the paper list view.
        return mapping.findForward("selfVerifyPaperList");
    }

    /**
     * @Description: 检查抽查试卷是否已满
     */
    public ActionForward checkSelfPaperIsFull(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {

		 // Both values come straight from request parameters, not from the form, so a missing
		 // parameter reaches the service as null.
		 String strPlanId=request.getParameter("planId");
		 String strAgendCode=request.getParameter("agentCode");
		 // When the bean factory has no "SelfVerifyInf" bean the request ends at the "errors"
		 // forward.
		 SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
		 if(selfVerifyInf != null){


			boolean blnActivetedSelfPaperFull=selfVerifyInf.checkSelfPaperIsFull(strPlanId,strAgendCode);
			if(blnActivetedSelfPaperFull){

				 // The "true" flag makes this a client redirect; blnSendVerifyResult=1 tells the
				 // confirm page that the paper quota was full, while activeSelfVerifyPaper sends
				 // 2.
				 ActionForward aforward = new ActionForward("../result/confirmNextQualityPaper.jsp?planID=" + strPlanId+"&blnSendVerifyResult=1", true);

				 return aforward;
			}else {
				// Not full: the user goes on to the memo page, the same forward that
				// showSelfPaperMemoPage returns.
				return  mapping.findForward("activeSelfPaper");
			}
		 }else {
			 return mapping.findForward("errors");
		 }
    }
    /**
     * @Description:启动抽查试卷
     */
    public ActionForward activeSelfVerifyPaper(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {

        // The cast assumes the mapping binds a SelfVerifyForm; any other form type throws
        // ClassCastException before anything is read.
        String strPlanId=((SelfVerifyForm)actionForm).getPlanId();
        String strTemplateId=((SelfVerifyForm)actionForm).getTemplateId();
        String strAgendCode=((SelfVerifyForm)actionForm).getAgentCode();
        String strQualityCode=((SelfVerifyForm)actionForm).getQualityCode();
        String strQualityPaperId=((SelfVerifyForm)actionForm).getPaperId();
        String strSelfPaperMemo=((SelfVerifyForm)actionForm).getStrSelfPaperMemo();

        System.out.println("planId= "+strPlanId);
        System.out.println("agentCode= "+strAgendCode);
        System.out.println("qualityCode= "+strQualityCode);
        System.out.println("qualityPaperId= "+strQualityPaperId);
        System.out.println("strSelfPaperMemo= "+strSelfPaperMemo);
        System.out.println("strTemplateId= "+strTemplateId);
        // Only these four values are required; template id and memo may be null and are passed on
        // as they are, and empty strings pass this check.
        if(strPlanId!=null&&strAgendCode!=null&& strQualityCode!=null&&strQualityPaperId!=null){
            SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
            if(selfVerifyInf!=null){
                selfVerifyInf.activeSelfVerifyPaper(strPlanId,strTemplateId,strAgendCode,strQualityCode,
                        strQualityPaperId,strSelfPaperMemo);

                // Redirects to the confirm page with blnSendVerifyResult=2 and the agent code,
                // marking a successful activation.
                ActionForward aforward = new ActionForward("../result/confirmNextQualityPaper.jsp?planID=" + strPlanId+"&blnSendVerifyResult=2&agentCode="+strAgendCode, true);
                return aforward;
            }
        }

        // Reached when any required value is null or the service bean is absent.
        return mapping.findForward("errors");
    }

    /**
     * @Description: 查看录音
     */
    public ActionForward listenRecords(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception{
		SelfVerifyForm form = (SelfVerifyForm)actionForm;
		// Builds a redirect to the record action's listenRecord method for the form's paper id,
		// appended as is.
		StringBuffer url = new StringBuffer();
		url.append("../record/qcRecord.do?method=listenRecord&paperID=");
		url.append(form.getPaperId());
		return new ActionForward(url.toString(), true);
    }

    //===================抽查试卷评分部分=========================================
    /**
     * 抽查试卷评分
     */
    public ActionForward markSelfVerifyPaperList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){

        SelfVerifyForm selfVerityForm = (SelfVerifyForm) actionForm;
        SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
        System.out.println("selfVerifyInf = "+selfVerifyInf);
        // The logged-in user's code is read from the session; when it is missing or empty the
        // handler goes to "errors" without calling the service.
        String strUserCode=(String)request.getSession().getAttribute("userCode");
        if(strUserCode != null && !strUserCode.equals("")){
            try {
                // With no service bean no page object is set, yet the list view is still forwarded
                // to.
                if(selfVerifyInf != null){

                    PageViewObject markSelfPageViewObject = selfVerifyInf.getSelfVerifyPageViewObj(selfVerityForm.getCurrentPage(),
                            selfVerityForm.getPerPage(), strUserCode);
                    System.out.println("markSelfPageViewObject = "+markSelfPageViewObject);

                    request.setAttribute("markSelfPageViewObject", markSelfPageViewObject);

                }
            } catch (Exception ex) {
                System.out.println(ex.getLocalizedMessage());
                System.out.println(ex.getStackTrace());

                // Any exception from the paging query sends the user to "errors" instead of the
                // list.
                return mapping.findForward("errors");
            }
            return mapping.findForward("markSelfVerifyPaperList");
        }else {

            System.out.println("坐席工号 = "+strUserCode);
            return mapping.findForward("errors");
        }
    }
//===============================抽查试卷评分===========================================
	/**
	 * 显示抽查试卷
	 */
	public ActionForward showSelfVerifyMarkPaper(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) {

		try {
			HibernatePlan hibernatePlan =(HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
			SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
	        
            // If either bean is missing, nothing is set on the request but the "selfVerifyMark"
            // view is still returned.
            if(hibernatePlan != null && selfVerifyInf != null){
			
                String strPlanId = request.getParameter("planId");
                String strSelfVerifyPaperId = request.getParameter("selfVerifyPaperId");
                String strTemplateId = request.getParameter("templateId");

//                获取评分模板项信息以确定评分项以及评分项的总分
                List listTemplateMarkItem = selfVerifyInf.queryTemplateMarkItemList(strPlanId,strTemplateId);
                // Full mark of the paper is the sum of the template item amounts, e.g. items of
                // 10, 20 and 30 give 60; a null item list leaves 0.
                double dblAmount = 0;
                if(listTemplateMarkItem != null){
                    for(int i = 0; i < listTemplateMarkItem.size(); i ++){
                        TblPlanTemplateMarkItems tblPlanTempMarkItem = (TblPlanTemplateMarkItems)listTemplateMarkItem.get(i);
                        dblAmount = dblAmount + tblPlanTempMarkItem.getAmount();
                    }
                }
                // Timestamp used for both start and end of a newly created result;
                // submitSelfVerifyPaper later overwrites the end time.
                String strNowDate = QualityUtilTool.formatDate(new java.util.Date(), "yyyy-MM-dd HH:mm:ss");
                TblQcSelfexamResult tblSelfMarkResult = selfVerifyInf.querySelfVerifyMarkResult(strPlanId, strSelfVerifyPaperId);
                TblPlanTemplates tblPlanTemps = hibernatePlan.queryPlanTemplate(strPlanId, strTemplateId, "0");
                System.out.println("tblSelfMarkResult = "+tblSelfMarkResult);
//                创建评分结果
                if(tblSelfMarkResult == null){
                    tblSelfMarkResult = new TblQcSelfexamResult();
                    tblSelfMarkResult.setPalnId(strPlanId);
                    tblSelfMarkResult.setPaperId(strSelfVerifyPaperId);
                    tblSelfMarkResult.setAmount(new Double(dblAmount));
//                    减分方式
                    if(tblPlanTemps != null){
                        // Both known mark types start the score at 0; a template with any other
                        // mark type leaves the score unset.
                        if(tblPlanTemps.getMarkType().equals("0"))
                        {
                            tblSelfMarkResult.setScore(new Double(0));
                        }
//                        扣分方式
                        else if(tblPlanTemps.getMarkType().equals("1"))
                        {
                            tblSelfMarkResult.setScore(new Double(0));
                        }
                    }
                    tblSelfMarkResult.setStartTime(strNowDate);
                    tblSelfMarkResult.setEndTime(strNowDate);
                    selfVerifyInf.savePersistantObj(tblSelfMarkResult);
//                    更改抽查试卷状态，更改为评分未完成
                    selfVerifyInf.updateSelfVerifyPaperState(strSelfVerifyPaperId, SelfVerifyConstants.SELF_VERIFY_ING);
                }
//                获取抽查试卷评分项结果
                List selfVerifyMarkItemScoreList = selfVerifyInf.querySelfVerifyMarkItemScoreList(strPlanId, strSelfVerifyPaperId, strTemplateId);
                System.out.println("Flag = "+((selfVerifyMarkItemScoreList == null) || (listTemplateMarkItem != null && (selfVerifyMarkItemScoreList.size() != listTemplateMarkItem.size()))));
//                若评分项为空或相关评分项数量有变化时，为尚无得分记录的评分项创建质检评分项
                if((selfVerifyMarkItemScoreList == null) || (listTemplateMarkItem != null && (selfVerifyMarkItemScoreList.size() != listTemplateMarkItem.size()))){
                    TblPlanTemplateMarkItems tblPlanTempMarkItem = null;
                    TblQcSelfexamScore tblQcSelfScore = null;
                    TblQcPlan tblQcPlan = hibernatePlan.queryPlanByID(strPlanId);
                    for(int i = 0; listTemplateMarkItem != null && i < listTemplateMarkItem.size(); i ++){
                        tblPlanTempMarkItem = (TblPlanTemplateMarkItems)listTemplateMarkItem.get(i);
                        // Each item is checked on its own so items that already have a score row
                        // are not given a second one.
                        if(tblPlanTempMarkItem != null && selfVerifyInf.querySelfVerifyMarkItemScore(strSelfVerifyPaperId, strTemplateId, tblPlanTempMarkItem.getCid()) == null){
                            tblQcSelfScore = new TblQcSelfexamScore();
                            tblQcSelfScore.setIsLeaf(tblPlanTempMarkItem.getIsLeaf());
                            tblQcSelfScore.setMarkItemAmount(new Double(tblPlanTempMarkItem.getAmount()));
                            tblQcSelfScore.setMarkItemId(tblPlanTempMarkItem.getCid());
                            tblQcSelfScore.setMarkItemName(tblPlanTempMarkItem.getName());
//                            减分方式
                            if(tblPlanTemps != null){
                                if(tblPlanTemps.getMarkType().equals("0"))
                                {
                                    tblQcSelfScore.setMarkItemScore(new Double(0));
                                }
                                //                        扣分方式
                                else if(tblPlanTemps.getMarkType().equals("1"))
                                {
                                    tblQcSelfScore.setMarkItemScore(new Double(0));
                                }
                            }
                            // Every created row gets note level 1; plan and template names are
                            // copied in, or null when those records are missing.
                            tblQcSelfScore.setNoteLevel(new Long(1));
                            tblQcSelfScore.setPaperId(strSelfVerifyPaperId);
                            tblQcSelfScore.setPlanId(strPlanId);
                            tblQcSelfScore.setPlanName(tblQcPlan != null ? tblQcPlan.getPlanName() : null);
                            tblQcSelfScore.setTemplateId(strTemplateId);
                            tblQcSelfScore.setTemplateName(tblPlanTemps != null ? tblPlanTemps.getName() : null);
                            selfVerifyInf.savePersistantObj(tblQcSelfScore);
                        }
                    }
                }
    
//                再次获取评分项结果
                if((selfVerifyMarkItemScoreList == null) || (listTemplateMarkItem != null && (selfVerifyMarkItemScoreList.size() != listTemplateMarkItem.size()))){
                    selfVerifyMarkItemScoreList = selfVerifyInf.querySelfVerifyMarkItemScoreList(strPlanId, strSelfVerifyPaperId, strTemplateId);
                }
//                获取质检评分项结构中的叶节点
                List leafNodeList = selfVerifyInf.queryLeafNodeList(strPlanId,strSelfVerifyPaperId,strTemplateId);
//                质检评分项的叶节点等级
                HashMap gradeMap = selfVerifyInf.querySelfMarkItemGrade(leafNodeList);
                request.setAttribute("leafCount",String.valueOf(leafNodeList.size()));
                request.setAttribute("leafGradeMap",gradeMap);
                request.setAttribute("selfVerifyPaper", selfVerifyInf.getSelfVerifyPaper(strSelfVerifyPaperId));
			    request.setAttribute("selfVerifyMarkItemScoreList", selfVerifyMarkItemScoreList);
			}
		} catch (Exception ex) {
			// Any failure in the steps above ends in the "errors" forward; creations already saved
			// are not undone here.
			ex.printStackTrace();
			return mapping.findForward("errors");
		}

		return mapping.findForward("selfVerifyMark");
	}
	/**
	 *  @Description:显示总分
	 */
	public ActionForward showTotalScore(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) {

		String strPlanId = request.getParameter("planId");
		String strSelfPaperId = request.getParameter("selfPaperId");
        String strTemplateId = request.getParameter("templateId");
		// Stays 0 when a parameter or the service bean is missing, so the page then shows 0.
		double dblSelfPaperTotalScore = 0;
        System.out.println("strPlanId = "+strPlanId);
        System.out.println("strSelfPaperId = "+strSelfPaperId);
        System.out.println("strTemplateId = "+strTemplateId);
		if(strPlanId != null && strSelfPaperId != null && strTemplateId != null){
		
			SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
			System.out.println("ShowScore method selfVerifyInf = "+selfVerifyInf);
			if(selfVerifyInf != null){
				dblSelfPaperTotalScore = selfVerifyInf.getSelfVerifyPaperTotalScore(strPlanId, strSelfPaperId,strTemplateId);
				HibernatePlan hibernatePlan =(HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");

//                0减分方式，1扣分方式
				TblPlanTemplates tblPlanTemps = hibernatePlan.queryPlanTemplate(strPlanId, strTemplateId, "0");
                // For mark type "1" the stored item scores are points taken off, so the shown
                // total is the template amount minus their sum, e.g. 100 - 15 = 85; any other type
                // shows the sum unchanged.
                if(tblPlanTemps != null && tblPlanTemps.getMarkType() != null && tblPlanTemps.getMarkType().equals("1")){
                    // The amount is turned into a string and parsed back to a double.
                    dblSelfPaperTotalScore = Double.parseDouble(tblPlanTemps.getAmount().toString()) - dblSelfPaperTotalScore;
                }
			}
		}
		request.setAttribute("selfPaperTotalScore", new java.lang.Double(dblSelfPaperTotalScore));
		return mapping.findForward("showSelfPaperTotalScore");
	}
	/** 
	 *  @Description: 提供显示抽查试卷质检情况说明的JSP页面
	 */
	public ActionForward showSelfPaperMemoPage(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){

		// Returns the same memo page that checkSelfPaperIsFull uses when the quota is not full.
		return mapping.findForward("activeSelfPaper");
	}
	/**
	 *  @Description: 提交抽查试卷
	 */
	public ActionForward submitSelfVerifyPaper(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){

		// The form is only type-checked; the paper id itself comes from the "selfPaperId" request
		// parameter.
		if(actionForm != null && actionForm instanceof SelfVerifyForm){
			
			String strSelfPaperId = request.getParameter("selfPaperId");
			SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
			if(selfVerifyInf != null){
				TblQcSelfexamPaper tblSelfPaper = selfVerifyInf.getSelfVerifyPaper(strSelfPaperId);
				if(tblSelfPaper != null){
					// The paper is marked SELF_VERIFY_ED and saved before its result is looked up,
					// so it is closed even when no result row exists.
					tblSelfPaper.setState(SelfVerifyConstants.SELF_VERIFY_ED);
                   
					selfVerifyInf.saveOrUpdatePersistantObj(tblSelfPaper);

//					更新评分结果
					TblQcSelfexamResult tblSelfVerifyResult = selfVerifyInf.querySelfVerifyMarkResult(tblSelfPaper.getPlanId(),strSelfPaperId);
                
					if(tblSelfVerifyResult != null){
						String strNowDate = QualityUtilTool.formatDate(new java.util.Date(), "yyyy-MM-dd HH:mm:ss");
						tblSelfVerifyResult.setEndTime(strNowDate);
                    
						// Score saved here is the plain total from the service, without the
						// amount-minus adjustment that showTotalScore applies for mark type "1".
						double dblSelfPaperScore = selfVerifyInf.getSelfVerifyPaperTotalScore(tblSelfPaper.getPlanId(),strSelfPaperId,tblSelfPaper.getTemplateId());
						tblSelfVerifyResult.setScore(new Double(dblSelfPaperScore));
						selfVerifyInf.saveOrUpdatePersistantObj(tblSelfVerifyResult);
					}
				}
			}
		}

		// Every path, including a missing paper or bean, ends at the success forward.
		return mapping.findForward("submitSucess");
	}

	/**
	 * 
	 *  @Description: 抽查试卷查询列表
	 */
	public ActionForward querySelfVerifyPaperList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){

		SelfVerifyForm selfVerifyForm = (SelfVerifyForm) actionForm;
		SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
        System.out.println("selfVerifyInf = "+selfVerifyInf);
		try {
			if(selfVerifyInf != null){
				
				// Without a search condition no attributes are set, but the list view is still
				// returned.
				SelfSearchCondition selfSearchCondition = selfVerifyForm.getSelfSearchCondition();
				if(selfSearchCondition != null){
					
                    String strUserCode=(String)request.getSession().getAttribute("userCode");
					if(strUserCode == null || strUserCode.equals("")){
						System.out.println("坐席工号为空");
						return mapping.findForward("errors");
					}


					// The session user code is put into the condition before it is handed to the
					// paging query.
					selfSearchCondition.setStrUserCode(strUserCode);
					PageViewObject querySelfPageViewObject = selfVerifyInf.getSelfQueryPageViewObj(selfVerifyForm.getCurrentPage(),
							selfVerifyForm.getPerPage(), selfSearchCondition);
                    System.out.println("querySelfPageViewObject = "+querySelfPageViewObject);


//					抽查试卷状态
					request.setAttribute("selfPaperState",selfSearchCondition.getStrSelfPaperState()); 
					request.setAttribute("activetedQualityPlanObjs",selfVerifyInf.getActivetedQualityPlanObjs(strUserCode));
					request.setAttribute("querySelfPageViewObject", querySelfPageViewObject);
					request.setAttribute("selectedPlanIds",selfSearchCondition.getStrQualityPlanIds());
				}
				
			}
		} catch (Exception ex) {
            System.out.println(ex.getLocalizedMessage());
            System.out.println(ex.getStackTrace());
			// Exceptions from the query or plan lookup send the user to "errors".
			return mapping.findForward("errors");
		}
		return mapping.findForward("querySelfVerifyPaperList");
	}
	
	/**
	 *  @Description: 显示抽查试卷明细及对比明细
	 */
    public ActionForward showOrCompareDetailPaper(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
	
        String strPlanId = request.getParameter("planId");
        String strTemplateId = request.getParameter("templateId");
        // Boolean.valueOf is true only for "true" in any case; a missing or other value means
        // plain detail mode.
        boolean blnIsCompare = Boolean.valueOf(request.getParameter("isCompare")).booleanValue();
        // This handler reads the paper id from "strSelfPaperId", unlike "selfPaperId" in
        // showTotalScore and submitSelfVerifyPaper.
        String strSelfPaperId = request.getParameter("strSelfPaperId");
        String strQualityPaperId = null;
        if(blnIsCompare){
            strQualityPaperId = request.getParameter("qualityPaperId");
        }
        

        SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
        List selfPaperMarkItemScoreList = null;
        Map mapLeafNodeCompareScore = null;
        if(selfVerifyInf != null){
	    	
            selfPaperMarkItemScoreList = selfVerifyInf.querySelfVerifyMarkItemScoreList(strPlanId,strSelfPaperId,strTemplateId);
            System.out.println("selfPaperMarkItemScoreList = "+selfPaperMarkItemScoreList);
            if(blnIsCompare){
                // Compare mode asks the service for leaf-item scores of the self-check paper set
                // against the quality paper given by "qualityPaperId".
                mapLeafNodeCompareScore = selfVerifyInf.getLeafNodeCompareScore(strPlanId,strTemplateId,strSelfPaperId,strQualityPaperId);
                System.out.println("mapLeafNodeCompareScore = "+mapLeafNodeCompareScore);
                // The isCompare attribute exists only in compare mode, so the page can treat its
                // absence as detail mode.
                request.setAttribute("isCompare",blnIsCompare);
            }
            TblQcSelfexamPaper tblSelfPaper = selfVerifyInf.getSelfVerifyPaper(strSelfPaperId);
            if(tblSelfPaper != null){
                request.setAttribute("strSelfPaperMemo",tblSelfPaper.getSelfMemo());
            }
            request.setAttribute("selfPaperMarkItemScoreList",selfPaperMarkItemScoreList);
            // In detail mode this map attribute is set to null.
            request.setAttribute("mapLeafNodeCompareScore",mapLeafNodeCompareScore);
        }
        return mapping.findForward("showOrCompareDetailPaper");
    }

	/**
	 *  @Description: 查看质检计划列表
	 */
	public ActionForward planList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){

		SelfVerifyForm form = (SelfVerifyForm)actionForm;
		// Uses the "ResultManager" bean and the form's scnd begin and end times to pick which
		// plans are listed.
		IQCResultManager rq =(IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		List list = rq.getPlans(form.getScnd().getPlanBeginTime(), form.getScnd().getPlanEndTime());
		request.setAttribute("planList",list);
		return mapping.findForward("planList");
	}
	
	/**
	 *  @Description: 按质检计划查看
	 */
	public ActionForward planStatistics(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
		SelfVerifyForm form = (SelfVerifyForm)actionForm;
		SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
		// The service bean is used without a null check, so a missing bean throws here.
		request.setAttribute("pageViewObject", selfVerifyInf.planSelfVerifyStatistics(form.getScnd()));
		return mapping.findForward("planStatistics");
	}

	/**
	 *  @Description: 按坐席统计
	 */
	public ActionForward psrsonStatistics(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws HibernateException{
		SelfVerifyForm form = (SelfVerifyForm)actionForm;
		// A missing or empty agent code returns the statistics page with a prompt message and an
		// empty page object instead of querying.
		if(form.getScnd().getUserCode()==null || "".equals(form.getScnd().getUserCode())){
			request.setAttribute("msg", "请输入坐席工号");
			request.setAttribute("pageViewObject", new PageViewObject());
			return mapping.findForward("personStatistics");
		}
		else{
			SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
			request.setAttribute("pageViewObject", selfVerifyInf.personSelfVerifyStatistics(form.getScnd()));
			return mapping.findForward("personStatistics");
		}
	}

}
