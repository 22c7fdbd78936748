/*
 * Serves the quality-scoring screens through one Struts dispatch action, where two entry methods
 * prepare a scoring session and one method stores its outcome. execQualityMark (type "2") and
 * recordeQualityMark (type "1") each obtain a dispose record, make sure a mark result row and its
 * score item rows exist for the fixed template, and put the item list, grades and level bounds on
 * the request before forwarding to the scoring page. Both store the dispose in the
 * QualityMarkForm, which submitQualityMark reads back to recompute and save the score.
 * submitQualityMark closes the dispose only for type "1". The remaining methods only forward to
 * named pages.
 */
package com.caltavex.qcweb.qualityMark.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.IdentifierGenerator;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.generalCode;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.po.TblPlanTemplates;
import com.caltavex.qcweb.qualityMark.QualityMarkInf;
import com.caltavex.qcweb.qualityMark.QualityUtilTool;
import com.caltavex.qcweb.qualityMark.po.TblQcQualityMarkResult;
import com.caltavex.qcweb.qualityQuery.QualityQueryInf;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handlers look up their services from DefaultBeanFactory on each call instead of keeping them in
 * fields, so the action itself holds no state between requests beyond what it writes to the form
 * and the request.
 */
public class QualityMarkAction extends DispatchActionSupport {

	// 进入质检分页面
	private static final String QUALITY_MARK = "QualityMark";

	// 注释点
	private static final String SHOW_COMMENT_TYPE_TREE = "ShowCommentType";

	// 否决项
	private static final String SHOW_FATAL_TYPE_TREE = "ShowFatalType";

	// 提交注释点或否决项后跳转到的页面
	private static final String SUBMIT_COMMENT_FATAL_TYPE = "SubmitedCommentFatalType";

	// 质检操作成功
	private static final String SUBMIT_QUALITY_SUCCESS = "SubmitedSuccess";

	// 质检操作失败
	private static final String SUBMIT_QUALITY_FAIL = "SubmitedFail";

	// 优质工单的调整分
	private static final String MODIFIED_QUALITY_SCORE  = "ModifiedQualityScore";

	//优质工单页面提交调整后的分数
	private static final String SUBMIT_MODIFIED_QUALITY_PAPER = "SubmitModifiedQualityPaper";

	//优质工单页面查看总分
	private static final String SHOW_QUALITY_TOTAL_SCORE = "showTotalScore";


	// 全局错误
	private static final String GLOABAL_ERROR = "errors";

	// 工单评分已完成
	private static final String COMMON_RECORDE_WARN="QualityMarkWarn";

	/**
	 * 进入质检评分页面
	 */
	public ActionForward execDefault(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Sets no request attributes, so the page opened this way gets none of the item data that
		// the two preparing methods supply.
		return mapping.findForward(QUALITY_MARK);
	}

	/**
	 * 质检评分
	 */
	public ActionForward execQualityMark(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// Prepares a type "2" session for an existing dispose. The mark result and score items are
		// created only on the first entry for a dispose and are reused afterwards, so reopening
		// the same dispose keeps the rows already stored.
		QualityMarkForm qualityMarkForm = (QualityMarkForm) form;
		String userCode = request.getParameter("userCode");
		IdentifierGenerator uuid = (IdentifierGenerator) DefaultBeanFactory
				.getBean("uuidGenerator");
		QualityMarkInf qualityMarkInf = (QualityMarkInf) DefaultBeanFactory
				.getBean("QualityMarkInf");
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
				.getBean("HibernatePlan");
		// 获取工单id和模板id
		String paperID = request.getParameter("paperID");
		// Plan and template keys are fixed literals, not request values, so every dispose here is
		// scored against the same template, fetched by queryPlanTemplate with "1" as its third
		// argument.
		String strPlanId = "QUALITY_PLAN_ID";
		String templateID = "QUALITY_TEMPLATE";
		// templateID is a literal, so this test depends only on paperID; without that parameter
		// the request goes straight to the errors page.
		if (paperID != null && templateID != null) {
			TblQcPaper paper = qualityMarkInf.queryPaper(paperID);
			System.out.println("paperid = " + paper.getId());
			String nowTime = QualityUtilTool.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss");

			// 查询template
			TblPlanTemplates plantem = hibernatePlan.queryPlanTemplate(strPlanId, templateID, "1");
			System.out.println("plantem = " + plantem.getTemplateid());

			// The dispose is required: if disposeId is absent or matches no record, the request
			// ends on the errors page before any row is written.
			String strDisposeId = request.getParameter("disposeId");
			System.out.println("strDisposeId = " + strDisposeId);
			TblQcPaperDispose dispose = null;
			if (strDisposeId != null) {
				dispose = qualityMarkInf.queryDispose(strDisposeId);
			}
			if (strDisposeId == null || dispose == null) {
				System.out.println("处理单ID为空!");
				return mapping.findForward(GLOABAL_ERROR);
			}else{
				TblQcQualityMarkResult tblQcQualityMarkResult = qualityMarkInf
						.queryQualityDisposeResult(strDisposeId);
				System.out.println("tblQcQualityMarkResult = "
						+ tblQcQualityMarkResult);
				// First visit for this dispose: the result row is created with the template amount
				// from queryQualityMarkItemAmount and a score of 0, e.g. a returned mark of 100.0
				// is stored as templateAmount 100.0 beside templateScore 0.0.
				if (tblQcQualityMarkResult == null) {
					tblQcQualityMarkResult = new TblQcQualityMarkResult();
					double mark = qualityMarkInf.queryQualityMarkItemAmount(
							strPlanId, templateID);
					System.out.println("mark = " + mark);
					tblQcQualityMarkResult.setDisposeId(strDisposeId);
					tblQcQualityMarkResult.setPlanId(strPlanId);
					tblQcQualityMarkResult.setTemplateId(templateID);
					tblQcQualityMarkResult.setTemplateName(plantem.getName());
					tblQcQualityMarkResult.setTemplateAmount(new Double(mark));
					tblQcQualityMarkResult.setTemplateScore(new Double(0));
					qualityMarkInf.savePersistantObject(tblQcQualityMarkResult);
				}
				List qualityScoreList = qualityMarkInf.queryScoreItemList(templateID, strDisposeId);

				// A null or empty list means the dispose has no score items yet, so
				// addQualityDisposeScore is called with the plan, template and dispose, labelled
				// with the paper's plan name and the template name.
				if (qualityScoreList == null || qualityScoreList.size() == 0) {
					qualityMarkInf.addQualityDisposeScore(strPlanId, templateID, strDisposeId,
							paper.getPlanName(), plantem.getName());
				}
				if (dispose != null) {
					// Keeps the dispose in the form so that submitQualityMark can later read it
					// back through getDispose.
					qualityMarkForm.setDispose(dispose);
				}
				// Re-read after seeding; otherwise the page would receive the empty list fetched
				// before addQualityDisposeScore ran.
				if (qualityScoreList == null || qualityScoreList.size() == 0) {
					qualityScoreList = qualityMarkInf.queryScoreItemList(templateID, dispose.getId());
				}
				String leafCount = qualityMarkInf.queryLeafCountByTemplateID(templateID, dispose.getId());
				HashMap gradeMap = qualityMarkInf.queryQualityItemGrade(qualityScoreList);
				request.setAttribute("leafCount", leafCount);
				request.setAttribute("gradeMap", gradeMap);
				request.setAttribute("qualityItemList", qualityScoreList);
				request.setAttribute("disposeResult", tblQcQualityMarkResult);

				//优质工单质检打分=2
				request.setAttribute("qualityMarkType", "2");
				// 获取得分项的最大层次
				QualityQueryInf qualityQueryInf = (QualityQueryInf) DefaultBeanFactory
						.getBean("CommonQualityQuery");
				// The highest and lowest mark-item levels for this template and dispose are passed
				// to the page as Integer attributes next to the item list.
				Integer intMaxMarkItemLevel = qualityQueryInf
						.queryMaxMarkItemLevel(templateID, dispose.getId());
				request.setAttribute("maxMarkItemLevel", intMaxMarkItemLevel);
				Integer intMinMarkItemLevel = qualityQueryInf
						.queryMinMarkItemLevel(templateID, dispose.getId());
				request.setAttribute("minMarkItemLevel", intMinMarkItemLevel);
				return mapping.findForward(QUALITY_MARK);
			}

		} else {
			System.out.println("没有对应的模板!");
			return mapping.findForward(GLOABAL_ERROR);
		}

	}

	/**
	 * 录音质检
	 */
	public ActionForward recordeQualityMark(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// Prepares a type "1" session for a recording: it reuses an existing dispose still in the
		// paper_dealing state, or creates one when the query returns none. If dispose rows exist
		// but none is in that state, the warning page is shown instead.
		String strRecordeId = request.getParameter("recordeId");
		String userCode = request.getParameter("userCode");
		System.out.println("strRecordeId = " + strRecordeId);
		System.out.println("userCode = " + userCode);
		QualityMarkInf qualityMarkInf = (QualityMarkInf) DefaultBeanFactory
				.getBean("QualityMarkInf");

		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
        		.getBean("HibernatePlan");
		List listRecordeRefDispose = null;
		TblQcPaperDispose tblQcPaperDispose = null;

		//质检计划字典表标识位：录音质检计划id
		String strRecordeQualityPlanId="RECORDE_QUALITY_PLAN_ID";

		// When the QualityMarkInf bean is missing, no dispose is found or created, so the request
		// ends on the warning page.
		if(qualityMarkInf!=null){
			//根据recordeId查询处理单，取其中"打分中"状态的处理单
			listRecordeRefDispose=qualityMarkInf.queryRecordeRefDispose(strRecordeId, strRecordeQualityPlanId,userCode);
			if(listRecordeRefDispose!=null&&!listRecordeRefDispose.isEmpty()){
				//存在处理单
				TblQcPaperDispose tqpd=null;
				String strDispStatus=null;
				// The loop does not stop at a match, so the last paper_dealing row in list order
				// wins; for statuses [dealing A, dealt B, dealing C] it picks C, and for [dealt B]
				// the variable stays null.
				for(int index=0;index<listRecordeRefDispose.size();index++){
					tqpd=(TblQcPaperDispose)listRecordeRefDispose.get(index);
					strDispStatus=tqpd.getStatus();
					if(strDispStatus!=null&&strDispStatus.equals(generalCode.paper_dealing)){
						tblQcPaperDispose=tqpd;
					}
				}
				//不存在处理单
			}else{
				// A new dispose starts in paper_dealing with start and end set to the same
				// timestamp; submitQualityMark overwrites the end time when scoring is submitted.
				tblQcPaperDispose = new TblQcPaperDispose();
				tblQcPaperDispose.setPaperId(strRecordeId);
				tblQcPaperDispose.setPlanId(strRecordeQualityPlanId);
				String strNowDate=QualityUtilTool.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss");
				tblQcPaperDispose.setStartTiem(strNowDate);
				tblQcPaperDispose.setEndTime(strNowDate);
				tblQcPaperDispose.setAgentCode(userCode);
				tblQcPaperDispose.setStatus(generalCode.paper_dealing);//打分中
				qualityMarkInf.savePersistantObject(tblQcPaperDispose);
			}

		}
		//查询到的处理单为null
		if(tblQcPaperDispose==null){
			// Reached when rows exist but none is still being scored, or when the bean lookup
			// failed.
			System.out.println("[该录音对应的质量分打分已完成!]");
			return mapping.findForward(COMMON_RECORDE_WARN);
		}
		//将查询到的处理单放入表单，便于后面取
		if(tblQcPaperDispose!=null){
			QualityMarkForm qualityMarkForm=(QualityMarkForm)form;
			qualityMarkForm.setDispose(tblQcPaperDispose);
		}
		String strDisposeId=tblQcPaperDispose.getId();
		String strTemplateId="QUALITY_TEMPLATE";//获取质检模板
		System.out.println("strDisposeId = " + strDisposeId);
		System.out.println("planID = " + strRecordeQualityPlanId);
		System.out.println("templateID = " + strTemplateId);

		//查询质检模板
		TblPlanTemplates plantem =null;

		String strCommonTemplatePlanId = "QUALITY_PLAN_ID";
		// Without a template neither the result row nor the score items are created, so on a first
		// visit disposeResult is null and the item list stays empty on the page.
		if(hibernatePlan!=null){
			plantem = hibernatePlan.queryPlanTemplate(strCommonTemplatePlanId, strTemplateId, "1");
		}
		TblQcQualityMarkResult tblQcQualityMarkResult  = qualityMarkInf.queryQualityDisposeResult(strDisposeId);
		System.out.println("tblQcQualityMarkResult = " + tblQcQualityMarkResult);
		if(tblQcQualityMarkResult==null&&plantem!=null&&qualityMarkInf!=null){
			tblQcQualityMarkResult = new TblQcQualityMarkResult();
			double mark = qualityMarkInf.queryQualityMarkItemAmount(strCommonTemplatePlanId, strTemplateId);
			tblQcQualityMarkResult.setDisposeId(strDisposeId);
			tblQcQualityMarkResult.setPlanId(strCommonTemplatePlanId);
			tblQcQualityMarkResult.setTemplateId(strTemplateId);
			tblQcQualityMarkResult.setTemplateName(plantem.getName());
			tblQcQualityMarkResult.setTemplateAmount(new Double(mark));
			tblQcQualityMarkResult.setTemplateScore(new Double(0));
			qualityMarkInf.savePersistantObject(tblQcQualityMarkResult);
		}
		List qualityScoreList = qualityMarkInf.queryScoreItemList(strTemplateId, strDisposeId);

		if ((qualityScoreList == null || qualityScoreList.isEmpty())&&plantem!=null) {
			// Seeded items get a fixed plan label for recordings instead of a paper's plan name.
			qualityMarkInf.addQualityDisposeScore(strCommonTemplatePlanId, strTemplateId,
					strDisposeId,
					"录音-质量分考核计划",
					plantem.getName());
		}
		if (qualityScoreList == null || qualityScoreList.isEmpty()) {
			// Re-read so the page sees the rows just added by addQualityDisposeScore.
			qualityScoreList = qualityMarkInf.queryScoreItemList(strTemplateId, strDisposeId);
		}
		String leafCount = qualityMarkInf.queryLeafCountByTemplateID(strTemplateId, strDisposeId);
		HashMap gradeMap = qualityMarkInf.queryQualityItemGrade(qualityScoreList);
		request.setAttribute("leafCount", leafCount);
		request.setAttribute("gradeMap", gradeMap);
		request.setAttribute("qualityItemList", qualityScoreList);
		request.setAttribute("disposeResult", tblQcQualityMarkResult);

		//录音质检类型=1
		request.setAttribute("qualityMarkType","1");

		// 获取得分项的最大层次
		QualityQueryInf qualityQueryInf = (QualityQueryInf) DefaultBeanFactory.getBean("CommonQualityQuery");
		Integer intMaxMarkItemLevel = qualityQueryInf
				.queryMaxMarkItemLevel(strTemplateId, strDisposeId);
		request.setAttribute("maxMarkItemLevel", intMaxMarkItemLevel);
		Integer intMinMarkItemLevel = qualityQueryInf
				.queryMinMarkItemLevel(strTemplateId, strDisposeId);
		request.setAttribute("minMarkItemLevel", intMinMarkItemLevel);
		return mapping.findForward(QUALITY_MARK);
	}

	/**
	 * 注释点页面提交
	 */
	public ActionForward submitCommentType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Only forwards; commentType is not read here.
		return mapping.findForward(SUBMIT_COMMENT_FATAL_TYPE);
	}

	/**
	 * 否决项页面提交
	 */
	public ActionForward submitFatalType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Only forwards; fatalType is not read here.
		return mapping.findForward(SUBMIT_COMMENT_FATAL_TYPE);
	}

	/**
	 * 注释点页面加载
	 */
	public ActionForward showCommentTypeTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward(SHOW_COMMENT_TYPE_TREE);
	}

	/**
	 * 否决项页面加载
	 */
	public ActionForward showFatalTypeTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward(SHOW_FATAL_TYPE_TREE);
	}

	/**
	 * 质检后点击提交按钮的操作
	 */
	public ActionForward submitQualityMark(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			// Expects the form to hold the dispose set by execQualityMark or recordeQualityMark,
			// and a mark result to exist for its id; a missing one throws and ends on the fail
			// page.
			QualityMarkForm qualityMarkForm = (QualityMarkForm) form;
			TblQcPaperDispose tblQcPaperDispose = qualityMarkForm.getDispose();
			System.out.println("tblQcPaperDisposeId = " + tblQcPaperDispose.getId());
			QualityMarkInf qualityMarkInf = (QualityMarkInf) DefaultBeanFactory
					.getBean("QualityMarkInf");
			HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
					.getBean("HibernatePlan");

			//录音质检或申诉质检点击提交按钮
			String strQualityMarkType=qualityMarkForm.getStrQualityMarkType();
			TblQcQualityMarkResult talQuaMarkResult = qualityMarkInf
					.queryQualityDisposeResult(tblQcPaperDispose.getId());
			// The total comes from getDisposePaperScore for this dispose under QUALITY_PLAN_ID,
			// not from any value sent with the request.
			Double doubleTempScore = new Double(qualityMarkInf.getDisposePaperScore(
					"QUALITY_PLAN_ID", tblQcPaperDispose.getId()));
			talQuaMarkResult.setTemplateScore(doubleTempScore);

			System.out.println("ssmemo = " + qualityMarkForm.getMemo());
			String strMemo = qualityMarkForm.getMemo();
			// A null memo is stored as an empty string.
			if (strMemo == null) {
				strMemo = "";
			}
			talQuaMarkResult.setMemo(strMemo);
			// The template is read only for the log lines below; a null template throws and routes
			// to the fail page.
			TblPlanTemplates planTemplate = hibernatePlan.queryPlanTemplate("QUALITY_PLAN_ID",
					talQuaMarkResult.getTemplateId(), "1");
			System.out.println("planTemplateId = " + planTemplate.getTemplateid());
			System.out.println("planTemplateMarkType = " + planTemplate.getMarkType());
			talQuaMarkResult.setTemplateScore(doubleTempScore);
			System.out.println("qualityResult.memo = " + talQuaMarkResult.getMemo());
			// The result is saved before the dispose is touched; an exception at either step ends
			// on the fail page.
			qualityMarkInf.saveOrUpdatePersistantObject(talQuaMarkResult);
			//录音打分需要处理处理单（更新其状态等）
			if (strQualityMarkType!=null&&tblQcPaperDispose != null&&strQualityMarkType.equals("1")) {
				String strNowTime=QualityUtilTool.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss");
				tblQcPaperDispose.setEndTime(strNowTime);
				tblQcPaperDispose.setStatus(generalCode.paper_dealed);
				qualityMarkInf.saveOrUpdatePersistantObject(tblQcPaperDispose);
			}

			return mapping.findForward(SUBMIT_QUALITY_SUCCESS);
		} catch (Exception ex) {
			// Any exception is printed and turned into the fail forward instead of propagating to
			// Struts.
			ex.printStackTrace();
			return mapping.findForward(SUBMIT_QUALITY_FAIL);
		}
	}

	/**
	 * 调整得分
	 */
	public ActionForward modifyQualityMark(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Only forwards; nothing is read or saved.
		return mapping.findForward(MODIFIED_QUALITY_SCORE);
	}

	/**
	 * 提交调整后的分数
	 */
	public ActionForward submitModifiedQualityMark(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Only forwards; no adjusted score is read or saved here.
		return mapping.findForward(SUBMIT_MODIFIED_QUALITY_PAPER);
	}

	/**
	 * 查看总分
	 */
	public ActionForward showQualityTotalScore(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Returns the total for the planID and disposeID parameters; templateId and the
		// HibernatePlan bean are only logged.
		String planID = request.getParameter("planID");
		String disposeID = request.getParameter("disposeID");
		String strTemplateId=request.getParameter("templateId");
		System.out.println("planId = " + planID);
		System.out.println("disposeID = " + disposeID);
		System.out.println("strTemplateId = " + strTemplateId);
		QualityMarkInf qualityMarkInf = (QualityMarkInf) DefaultBeanFactory
				.getBean("QualityMarkInf");
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
				.getBean("HibernatePlan");
		System.out.println("hibernatePlan = " + hibernatePlan);
		Double dblScore = new Double(qualityMarkInf.getDisposePaperScore(planID,disposeID));
		request.setAttribute("score", dblScore);
		return mapping.findForward(SHOW_QUALITY_TOTAL_SCORE);
	}
}
