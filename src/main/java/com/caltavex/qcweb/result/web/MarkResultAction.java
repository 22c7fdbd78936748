/*
 * Struts dispatch action that runs quality-check scoring of a paper: it opens a scoring screen,
 * records comment and fatal-issue choices, computes totals and finishes or revises a score. Each
 * handler gets its persistence helpers by name from DefaultBeanFactory, reads ids from request
 * parameters and passes lists and maps to the view as request attributes. A paper has dispose
 * records, one per scoring session, and each dispose has one dispose result that carries the
 * template score. QCMark or verifyPaperAdministratorMark must run first, so that the dispose, its
 * result and its copied items exist before update, updateforOuter, modifyMark or totalScord read
 * them. Scores are recomputed from stored item scores; for mark type 1 they become the template
 * amount minus that total.
 */
package com.caltavex.qcweb.result.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.IdentifierGenerator;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.generalCode;
import com.caltavex.qcweb.paper.QCRecordPaperManager;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.HibernateRecord;
import com.caltavex.qcweb.plan.po.TblPlanTemplates;
import com.caltavex.qcweb.plan.po.TblQualityRecord;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.IQCResultManager;
import com.caltavex.qcweb.result.po.TblFinalPaperResult;
import com.caltavex.qcweb.result.po.TblQcDisposeResult;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.service.system.security.util.LoginUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * @Type: MarkResultAction 质检评分类
 */
public class MarkResultAction extends DispatchActionSupport {

	/**
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward execDefault(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		MarkResultForm form = (MarkResultForm) actionForm;

		// Forwards straight to the QCMark view without loading items, so none of the itemList,
		// gradeMap or countNO attributes are set on this path.
		return mapping.findForward("QCMark");
	}

	/**
	 * 功能：生成当前时间的处理记录
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward QCMark(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// Finds or creates the current user's in-progress dispose for this paper and plan, and
		// makes sure it has a dispose result with items copied from the template. It then loads
		// the items, the leave-blank count and the grade standards for the QCMark view.
		MarkResultForm form = (MarkResultForm) actionForm;
		Random random_no = new Random();
		// The logged-in user's id both selects the in-progress dispose and is stored as the agent
		// code of any dispose created below.
		String userCode = LoginUtil.getUserId();
		Date nowTime = new java.util.Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Times are stored as text in yyyy-MM-dd HH:mm:ss form, and update, updateModify and
		// updateforOuter use the same pattern.
		String todayTime = sDateFormat.format(nowTime);
		List itemList = null;
		IdentifierGenerator uuid = (IdentifierGenerator) DefaultBeanFactory
				.getBean("uuidGenerator");
		HibernateResult hibernateResultImpl = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
				.getBean("HibernatePlan");

		QCRecordPaperManager recordPaperManager = (QCRecordPaperManager) DefaultBeanFactory
				.getBean("QCRecordPaperManager");

		TblQcPaperDispose dispose = null;
		TblQcDisposeResult disposeResult = null;
		String paperID = request.getParameter("paperID");
		String outer = request.getParameter("outer");
		System.out.println("outer = " + outer);
		String planID = request.getParameter("planID");
		String templateID = request.getParameter("templateID");
		// The paper must exist whenever a new dispose is made, because that branch reads the
		// paper's agent code, plan name and finish count.
		TblQcPaper paper = hibernateResultImpl.queryPaper(paperID);

		// 按质检类型查找正在进行的处理记录
		if (paper != null) {
			String strQualityType = paper.getQualityType();
			System.out.println("strQualityType = " + strQualityType);

			if (strQualityType != null) {
				// Monitor-quality papers also narrow the lookup by the agentCode parameter, while
				// record-quality papers look up by plan and user only. Any other type, or a null
				// type or paper, leaves dispose null, so a new one is started.
				if (strQualityType.equals(generalCode.monitor_quality)) {
					String agentCode = request.getParameter("agentCode");
					System.out.println("agentCode = " + agentCode);
					dispose = recordPaperManager.has_dealing_dispose(planID,
							userCode, agentCode);
				} else if (strQualityType.equals(generalCode.recode_quality)) {
					dispose = recordPaperManager.has_dealing_dispose(planID,
							userCode);
				}
			}
		}

		System.out.println("dispose = " + dispose);
		System.out.println("dispose.getId() = "
				+ (dispose != null ? dispose.getId() : null));
		// With no in-progress dispose, a new one starts with its start and end time both set to
		// now; update or updateforOuter later overwrite the end time when scoring finishes.
		if (dispose == null) {
			dispose = new TblQcPaperDispose();
			dispose.setStatus("2"); // 状态为正在进行
			dispose.setStartTiem(todayTime);
			dispose.setEndTime(todayTime);
			dispose.setPaperId(paperID);
			dispose.setPlanId(planID);
			dispose.setAgentCode(userCode);
			// isConfirm is read from the submitted form's dispose, so the form must carry a
			// dispose object on this path.
			dispose.setIsConfirm(form.getDispose().getIsConfirm());
			// The lines after this read dispose.getId(), so they depend on appendDispose giving
			// the new record its identifier.
			hibernateResultImpl.appendDispose(dispose);
			System.out.println("disposeId---After = " + dispose.getId());
			disposeResult = hibernateResultImpl.queryDisposeResult(dispose
					.getId());

			// A new dispose normally has no result yet; the check stops a second result from being
			// added if one already exists for that id.
			if (disposeResult == null) {
				disposeResult = new TblQcDisposeResult();
				disposeResult.setDisposeId(dispose.getId());
				disposeResult.setPlanId(planID);
				disposeResult.setTemplateId(templateID);
				// The template is looked up with the record-quality code whatever the paper's
				// type, and it must exist because its name is read at once.
				TblPlanTemplates plantem = hibernatePlan.queryPlanTemplate(
						planID, templateID,
						com.caltavex.generalCode.recode_quality);
				disposeResult.setTemplateName(plantem.getName());
				// copyItem returns a float mark that is stored as both the template amount and the
				// score. update and updateforOuter recompute the stored score from item scores
				// later.
				float mark = hibernateResultImpl.copyItem(paper.getAgentCode(),
						paper.getPlanName(), planID, templateID,
						dispose.getId(), plantem.getName());
				// 这两个值在这地方进行修改
				disposeResult.setTemplateAmount(mark);// 模板总分
				disposeResult.setTemplateScore(mark);// 得分

				// 可能存在不同的模板,所以该模板的分值是根据事例下面的条例的分值而更改的
				hibernateResultImpl.appendDisposeResult(disposeResult);

				// finishTimes rises only when a new dispose and result are created here; for
				// example 0 becomes 1 on the first open. Reopening an in-progress dispose leaves
				// the count unchanged.
				long nowTimes = paper.getFinishTimes();
				paper.setFinishTimes(nowTimes + 1); // 完成次数+1
				recordPaperManager.updatePaper(paper);
			}
		} else {
			// When an in-progress dispose is reused, its result and copied items are created only
			// if missing, and the paper's finish count is not touched.
			TblPlanTemplates plantem = hibernatePlan.queryPlanTemplate(planID,
					templateID, com.caltavex.generalCode.recode_quality);
			disposeResult = hibernateResultImpl.queryDisposeResult(dispose
					.getId());
			if (disposeResult == null) {
				disposeResult = new TblQcDisposeResult();
				disposeResult.setDisposeId(dispose.getId());
				disposeResult.setPlanId(planID);
				disposeResult.setTemplateId(templateID);
				float mark = hibernateResultImpl.copyItem(paper.getAgentCode(),
						paper.getPlanName(), planID, templateID,
						dispose.getId(), plantem.getName());
				// 这两个值在这地方进行修改
				disposeResult.setTemplateAmount(mark);// 模板总分
				disposeResult.setTemplateScore(mark);// 得分
				disposeResult.setTemplateName(plantem.getName());
				hibernateResultImpl.appendDisposeResult(disposeResult);
			}
		}
		System.out.println("dispose = " + dispose);
		form.setPaperID(paperID);
		form.setPlanID(planID);
		form.setDispose(dispose);
		// Items are loaded by template and this dispose id, so they are the per-session copies
		// made by copyItem.
		itemList = hibernateResultImpl.queryItemByTemplateID(templateID,
				dispose.getId());
		// 查询是否含有事例是否可以留空
		String countNO = hibernateResultImpl.queryItemByTemplateIDforLeave(
				templateID, dispose.getId());
		// 查询项目评分标准
		HashMap gradeMap = hibernateResultImpl.queryItemGrade(itemList, planID,
				templateID);

		// Any outer value other than exactly y, including a missing parameter, gives n, which
		// tells the view whether it is external or internal scoring.
		if (outer != null && outer.equals("y"))// 如果是外部项目进入则设置outer为y
		{
			// 判断是否进入的是外部打分
			request.setAttribute("outer", "y");
		} else {
			request.setAttribute("outer", "n");
		}
		request.setAttribute("countNO", countNO);
		request.setAttribute("gradeMap", gradeMap);
		request.setAttribute("itemList", itemList);
		// Sets the QC-member flag on the form; the reviewer path in verifyPaperAdministratorMark
		// does not set it.
		form.setStrIsQcMemberMark("true");
		return mapping.findForward("QCMark");
	}

	/**
	 * 功能：再次验证中，复核人的评分
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward verifyPaperAdministratorMark(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Reviewer scoring during re-verification takes the dispose id from the
		// verifyPaperAdminDisposeId parameter instead of looking it up by user. That dispose must
		// already exist, because its plan id is read for the grade map.
		MarkResultForm form = (MarkResultForm) actionForm;

		HibernateResult hibernateResultImpl = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
				.getBean("HibernatePlan");

		String paperID = request.getParameter("paperID");
		String outer = request.getParameter("outer");
		String planID = request.getParameter("planID");
		String templateID = request.getParameter("templateID");
		String strIsVerifyPaper = request.getParameter("strIsVerifyPaper");
		System.out.println("strIsVerifyPaper = " + strIsVerifyPaper);
		String verifyPaperAdminDisposeId = request
				.getParameter("verifyPaperAdminDisposeId");
		System.out.println("verifyPaper-->outer = " + outer);
		TblQcPaper paper = hibernateResultImpl.queryPaper(paperID);
		TblQcPaperDispose dispose = hibernateResultImpl
				.queryDispose(verifyPaperAdminDisposeId);
		// The template is looked up with a null quality type here, while QCMark passes the
		// record-quality code.
		TblPlanTemplates plantem = hibernatePlan.queryPlanTemplate(planID,
				templateID, null);
		TblQcDisposeResult disposeResult = hibernateResultImpl
				.queryDisposeResult(verifyPaperAdminDisposeId);

		// The result and copied items are created only on the reviewer's first visit, and they are
		// saved with addDisposeResult where QCMark uses appendDisposeResult. The paper's finish
		// count is not changed on this path.
		if (disposeResult == null) {
			disposeResult = new TblQcDisposeResult();
			disposeResult.setDisposeId(verifyPaperAdminDisposeId);
			disposeResult.setPlanId(planID);
			disposeResult.setTemplateId(templateID);
			float mark = hibernateResultImpl.copyItem(paper.getAgentCode(),
					paper.getPlanName(), planID, templateID,
					verifyPaperAdminDisposeId, plantem.getName());
			// 这两个值在这地方进行修改
			disposeResult.setTemplateAmount(mark);// 模板总分
			disposeResult.setTemplateScore(mark);// 得分
			disposeResult.setTemplateName(plantem.getName());
			// 可能存在不同的模板,所以该模板的分值是根据事例下面的条例的分值而更改的
			hibernateResultImpl.addDisposeResult(disposeResult);
		}

		// 故只是开始的时候插入该结果验证人2,下次在进来的时候就不用再插入该记录
		form.setPaperID(paperID);
		form.setPlanID(planID);
		form.setDispose(dispose);
		// strIsVerifyPaper stays on the form so that update can pass it on in the next page's URL.
		form.setStrIsVerifyPaper(strIsVerifyPaper);

		// The grade map below takes the plan id from the stored dispose, not from the planID
		// parameter.
		List itemList = hibernateResultImpl.queryItemByTemplateID(templateID,
				verifyPaperAdminDisposeId);
		// 查询是否含有事例是否可以留空
		String countNO = hibernateResultImpl.queryItemByTemplateIDforLeave(
				templateID, verifyPaperAdminDisposeId);
		// 查询项目评分标准
		HashMap gradeMap = hibernateResultImpl.queryItemGrade(itemList, dispose
				.getPlanId(), templateID);

		if (outer != null && outer.equals("y"))// 如果是外部项目进入则设置outer为y
		{
			// 判断是否进入的是外部打分
			request.setAttribute("outer", "y");
		} else {
			request.setAttribute("outer", "n");
		}
		request.setAttribute("countNO", countNO);
		request.setAttribute("gradeMap", gradeMap);
		request.setAttribute("itemList", itemList);

		return mapping.findForward("QCMark");
	}

	/***************************************************************************
	 * 功能：修改评分时调用，相当于查询评分
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward modifyMark(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Reopens a dispose for editing by loading its items, grades and leave-blank count for the
		// QCModifyMark view; nothing is written.
		MarkResultForm form = (MarkResultForm) actionForm;
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");

		String disposeID = request.getParameter("disposeID");
		String templateID = request.getParameter("templateID");
		// A missing or empty templateID, or the literal text null, falls back to the template
		// stored on the dispose result, which must then exist. For example, templateID=null in the
		// query string arrives as the text null and triggers this lookup.
		if (templateID == null || templateID.equals("")
				|| templateID.equals("null")) {
			TblQcDisposeResult disResult = hibernateResult
					.queryDisposeResult(disposeID);
			templateID = disResult.getTemplateId();
		}

		List itemList = hibernateResult.queryItemByTemplateID(templateID,
				disposeID);
		TblQcPaperDispose dispose = hibernateResult.queryDispose(disposeID);

		HashMap gradeMap = hibernateResult.queryItemGrade(itemList, dispose
				.getPlanId(), templateID);

		String countNO = hibernateResult.queryItemByTemplateIDforLeave(
				templateID, disposeID);

		System.out
				.println("dispose.dispose_type = " + dispose.getDisposeType());

		// The dispose placed on the form carries the id that updateModify reads back when the edit
		// is saved.
		form.setDispose(dispose);

		request.setAttribute("gradeMap", gradeMap);
		request.setAttribute("itemList", itemList);
		request.setAttribute("countNO", countNO);
		return mapping.findForward("QCModifyMark");
	}

	/***************************************************************************
	 * 功能：给抱怨添加注释
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward upDataComment(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Replaces the comment-type choices of a dispose. All existing ones for the plan and
		// dispose are deleted first, and then the submitted comma-separated list is written back.
		MarkResultForm form = (MarkResultForm) actionForm;
		String commentType = request.getParameter("commentType");
		String planID = request.getParameter("planID");
		String disposeID = request.getParameter("disposeID");

		// 接口的实现包
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");

		// 先将已经选中的数据删除
		hibernateResult.delCommentType(planID, disposeID);
		// An empty commentType just clears the choices, because the delete above runs in either
		// case.
		if (commentType.length() != 0) {

			String[] commentName = commentType.split(",");
			// complaName is the same array, not a copy, so the nested loop compares the list with
			// itself.
			String[] complaName = commentName;
			boolean flag;
			// An entry is dropped if another entry equals it plus two trailing characters, so a
			// code whose longer form is also chosen is not stored. Example: for "AB,AB01", "AB01"
			// cut by two gives "AB", which matches, so only AB01 is added. Each entry needs at
			// least two characters, since it is cut to its length minus two.
			for (int i = 0; i < commentName.length; i++) {
				flag = true;
				for (int j = 0; j < complaName.length; j++) {
					if (commentName[i].equals(complaName[j].substring(0,
							complaName[j].length() - 2))) {
						flag = false;
					}
				}
				if (flag == true) {
					hibernateResult.addCommentType(commentName[i], planID,
							disposeID);
				}
			}
		}

		return mapping.findForward("successNew");
	}

	/***************************************************************************
	 * 功能：给抱怨过程添加重大问题
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward upDataFalat(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		MarkResultForm form = (MarkResultForm) actionForm;
		String falatType = request.getParameter("falatType");
		String planID = request.getParameter("planID");
		String disposeID = request.getParameter("disposeID");

		// 接口的实现包
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");

		// 先将已经选中的数据删除
		hibernateResult.delFalatType(planID, disposeID);
		// Uses the same delete-then-reinsert and two-character filtering as upDataComment, applied
		// to fatal-issue types through delFalatType and addFalatType.
		if (falatType.length() != 0) {

			String[] commentName = falatType.split(",");
			String[] complaName = commentName;
			boolean flag;
			for (int i = 0; i < commentName.length; i++) {
				flag = true;
				for (int j = 0; j < complaName.length; j++) {
					if (commentName[i].equals(complaName[j].substring(0,
							complaName[j].length() - 2))) {
						flag = false;
					}
				}
				if (flag == true) {
					hibernateResult.addFalatType(commentName[i], planID,
							disposeID);
				}
			}
		}

		return mapping.findForward("successNew");
	}

	/***************************************************************************
	 * 功能：显示抱怨过程添加注释
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward commentTree(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The view gets the full comment-type list as itemList and the ids already chosen for this
		// dispose as comments, so it can show them pre-checked. disposeID and planID are passed
		// back for upDataComment.
		List commentList = null;
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");
		IQCResultManager resultManager = (IQCResultManager) DefaultBeanFactory
				.getBean("ResultManager");
		String disposeID = request.getParameter("disposeID");

		String[] commentArray = resultManager.getCommentId(disposeID);
		request.setAttribute("comments", commentArray);
		commentList = hibernateResult.queryCommentType();
		request.setAttribute("disposeID", request.getParameter("disposeID"));
		request.setAttribute("planID", request.getParameter("planID"));
		request.setAttribute("itemList", commentList);
		return mapping.findForward("commentTree");
	}

	/***************************************************************************
	 * 功能：显示抱怨过程的重大问题
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward fatalTree(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		List commentList = null;
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");
		IQCResultManager resultManager = (IQCResultManager) DefaultBeanFactory
				.getBean("ResultManager");
		String disposeID = request.getParameter("disposeID");

		// Follows the same pattern as commentTree for fatal-issue types, with the chosen ids under
		// fatals and disposeID and planID passed back for upDataFalat.
		String[] falalArray = resultManager.getFatalId(disposeID);

		commentList = hibernateResult.queryFatalType();

		request.setAttribute("fatals", falalArray);
		request.setAttribute("disposeID", request.getParameter("disposeID"));
		request.setAttribute("planID", request.getParameter("planID"));
		request.setAttribute("itemList", commentList);
		return mapping.findForward("fatalTree");
	}

	/***************************************************************************
	 * 功能：完成评测
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward update(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Finishes a scoring session by marking the dispose done and storing the recomputed score.
		// It raises the finish count for paper types 1 and 2, writes a final paper result once the
		// required count is reached, then goes to the page that confirms the next paper. Any
		// exception is printed and rethrown.
		try {
			MarkResultForm form = (MarkResultForm) actionForm;
			TblQcPaperDispose disposeFromPaper = form.getDispose();
			HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
					.getBean("HibernateResult");
			System.out.println("****disposeFromPaper = " + disposeFromPaper);
			// A form without a dispose looks up an empty id; if nothing is found the method
			// returns null, so Struts gets no forward.
			TblQcPaperDispose dispose = hibernateResult
					.queryDispose(disposeFromPaper == null ? ""
							: disposeFromPaper.getId());
			System.out.println("***dispose = " + dispose);
			if (dispose == null) {
				return null;
			}
			Date nowTime = new java.util.Date();
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String todayTime = sDateFormat.format(nowTime);
			dispose.setEndTime(todayTime);

			// Status 3 marks the dispose finished, replacing the status 2 (in progress) set in
			// QCMark.
			dispose.setStatus("3");
			System.out.println("disposeFromPaper.getMemo() = "
					+ disposeFromPaper.getMemo());
			dispose.setMemo(disposeFromPaper.getMemo());
			String remark = disposeFromPaper.getMemo();
			new String(remark.getBytes(), "utf-8");
			new String(remark.getBytes("UTF-8"), "utf-8");
			new String(remark.getBytes("UTF-8"), "utf-8");
			new String(remark.getBytes("utf-8"), "utf-8");

			// 接口的实现包
			HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
					.getBean("HibernatePlan");
			HibernateRecord hr = (HibernateRecord) DefaultBeanFactory
					.getBean("HibernateRecord");
			TblQcPaper paper = hibernateResult.queryPaper(dispose.getPaperId());
			System.out.println("paper = " + paper);
			System.out.println("\ufffd\ufffd\ufffd\ufffd\u03ef\ufffd\ufffd\ufffd\u0174\ufffd\ufffd\ufffd\u02bc\ucd65\ufffd\ufffd = "
					+ paper.getQualityType().equals(
							generalCode.complain_quality));
			// For complaint-quality papers, the agent code becomes the accept agent code of the
			// first quality record tied to the paper; with no records it stays as it was.
			// updatePaper below saves the change.
			if (paper.getQualityType().equals(generalCode.complain_quality)) {
				List conditionIDList = hr
						.queryRecordByPaperID(paper.getId());
				if (conditionIDList != null
						&& conditionIDList.size() != 0) {
					TblQualityRecord qr = (TblQualityRecord) conditionIDList
							.get(0);
					paper.setAgentCode(qr.getAcceptAgentCode());
				}
			}
			// disRes must exist for this dispose; QCMark or verifyPaperAdministratorMark creates
			// it.
			TblQcDisposeResult disRes = hibernateResult
					.queryDisposeResult(dispose.getId());
			TblPlanTemplates planTemplate = hibernatePlan.queryPlanTemplate(
					dispose.getPlanId(), disRes.getTemplateId(),
					com.caltavex.generalCode.recode_quality);
			// getScore returns the item total for this plan and dispose. For mark type 1 the
			// template amount minus that total is used, so amount 100 and total 15 give 85; other
			// mark types keep the total.
			Float score = new Float(hibernateResult.getScore(dispose
					.getPlanId(), dispose.getId()));
			System.out.println("disRes = " + disRes);
			System.out.println("score = " + score);
			if (planTemplate.getMarkType().equals("1")) {
				score = new Float(planTemplate.getAmount().floatValue()
						- score.floatValue());
			}
			disRes.setTemplateScore(score);

			// 如果质检方式为随机或者重录则这两个记录加1
			if (paper != null
					&& paper.getPaperType() != null
					&& (paper.getPaperType().equals("1") || paper
							.getPaperType().equals("2"))) {
				paper.setFinishTimes(paper.getFinishTimes() + 1);
			}

			System.out.println("finishTimes = " + paper.getFinishTimes());
			System.out.println("requireTimes = " + paper.getRequireTimes());
			// When finishTimes reaches requireTimes, a final result is saved with isConfirm 0 and
			// the paper's quality status becomes 2. Example: with requireTimes 3, finishTimes 2
			// and paper type 1, the count becomes 3, and 3 >= 3 creates the final result.
			if (paper.getFinishTimes() >= paper.getRequireTimes()) {

				TblFinalPaperResult finalResult = new TblFinalPaperResult();
				finalResult.setAmount(planTemplate.getAmount());
				finalResult.setIsConfirm("0");
				finalResult.setPaperId(dispose.getPaperId());
				finalResult.setPlanId(dispose.getPlanId());
				finalResult.setScore(score);
				finalResult.setTemplateId(planTemplate.getTemplateid());
				finalResult.setTemplateName(planTemplate.getName());

				hibernateResult.saveFinalResult(finalResult);

				paper.setQualityStatus("2");
			}
			// The final result, dispose result, dispose and paper are all saved before the
			// redirect data is read.
			hibernateResult.addDisposeResult(disRes);
			System.out.println("***dispose = " + dispose);
			hibernateResult.addDispose(dispose);
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u02bc\ucd65!");
			hibernateResult.updatePaper(paper);

			// The redirect reads planID and paperID from the form, not from the dispose. If that
			// paper is not found the method returns null after all saves are done.
			request.setAttribute("planId", form.getPlanID());
			TblQcPaper tblQcPaper = hibernateResult.queryPaper(form
					.getPaperID());
			if (tblQcPaper == null) {
				return null;
			}
			request.setAttribute("userCode", tblQcPaper.getAgentCode());
			request.setAttribute("qualityCode", dispose.getAgentCode());
			request.setAttribute("qualityPaperId", form.getPaperID());
			request.setAttribute("templateId", planTemplate.getTemplateid());

			// The path is built by hand so that planID, agentCode and strIsVerifyPaper reach the
			// confirm page as query parameters.
			return new ActionForward("/qcweb/result/confirmNextQualityPaper.jsp?planID="
					+ form.getPlanID() + "&agentCode="
					+ tblQcPaper.getAgentCode()
					+ "&strIsVerifyPaper=" + form.getStrIsVerifyPaper());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/***************************************************************************
	 * 功能：完成评测（修改评测）
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward updateModify(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Saves an edited score for a dispose opened by modifyMark. The end time and memo are
		// refreshed, but the status and finish count stay as they are.
		MarkResultForm form = (MarkResultForm) actionForm;
		TblQcPaperDispose disposeFromPaper = form.getDispose();
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");
		TblQcPaperDispose dispose = hibernateResult.queryDispose(disposeFromPaper
				.getId());
		Date nowTime = new java.util.Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String todayTime = sDateFormat.format(nowTime);
		dispose.setEndTime(todayTime);
		System.out
				.println("@@@dispose.dispose_type = " + dispose.getDisposeType());
		dispose.setDisposeType(dispose.getDisposeType());
		System.out.println("disposeFromPaper.getMemo() = "
				+ disposeFromPaper.getMemo());
		dispose.setMemo(disposeFromPaper.getMemo());

		// 接口的实现包
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
				.getBean("HibernatePlan");
		TblQcPaper paper = hibernateResult.queryPaper(dispose.getPaperId());
		TblQcDisposeResult disRes = hibernateResult.queryDisposeResult(dispose
				.getId());
		TblPlanTemplates planTemplate = hibernatePlan.queryPlanTemplate(dispose
				.getPlanId(), disRes.getTemplateId(),
				com.caltavex.generalCode.recode_quality);
		// Uses the same score rule as update: for mark type 1 the item total becomes the template
		// amount minus that total.
		Float score = new Float(hibernateResult.getScore(dispose.getPlanId(),
				dispose.getId()));
		if (planTemplate.getMarkType().equals("1")) {
			score = new Float(planTemplate.getAmount().floatValue()
					- score.floatValue());
		}
		if (disRes != null) {
			disRes.setTemplateScore(score);
		}

		// 已有最终结果时更新其分数
		TblFinalPaperResult finalResult = hibernateResult.queryFinalResult(paper
				.getId());
		// No final result is created here, so only a paper that already has one gets its amount,
		// score and template updated.
		if (finalResult != null) {
			finalResult.setAmount(planTemplate.getAmount());
			finalResult.setPaperId(dispose.getPaperId());
			finalResult.setPlanId(dispose.getPlanId());
			finalResult.setScore(score);
			finalResult.setTemplateId(planTemplate.getTemplateid());
			finalResult.setTemplateName(planTemplate.getName());
			hibernateResult.saveFinalResult(finalResult);
		}
		hibernateResult.addDisposeResult(disRes);
		try {
			// modifyDispose saves the edit here, where update and updateforOuter call addDispose.
			hibernateResult.modifyDispose(dispose);
		} catch (Exception e) {
			e.getLocalizedMessage();
			throw e;
		}
		return mapping.findForward("successModify");
	}

	/***************************************************************************
	 * 功能：计算总分
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward totalScord(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Computes a live total for the view as the score attribute and saves nothing. The
		// template comes from the stored dispose result's plan, while getScore uses the planID
		// parameter.
		String planID = request.getParameter("planID");
		String disposeID = request.getParameter("disposeID");
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
				.getBean("HibernatePlan");
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");
		TblQcDisposeResult disRes = hibernateResult.queryDisposeResult(disposeID);

		TblPlanTemplates planTemplate = hibernatePlan.queryPlanTemplate(disRes
				.getPlanId(), disRes.getTemplateId(),
				com.caltavex.generalCode.recode_quality);
		Float score = new Float(hibernateResult.getScore(planID, disposeID));
		// For mark type 1 the total counts as deductions: amount 50 and item total 8 give 42.
		if (planTemplate.getMarkType().equals("1")) {
			score = new Float(planTemplate.getAmount().floatValue()
					- score.floatValue());
		}

		request.setAttribute("score", score);
		return mapping.findForward("score");
	}

	/***************************************************************************
	 * 功能：完成外部项目抽检的评测
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward updateforOuter(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Finishes an external-project scoring session like update, but it never raises
		// finishTimes and always forwards to successNew.
		MarkResultForm form = (MarkResultForm) actionForm;
		TblQcPaperDispose disposeFromPaper = form.getDispose();
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");
		System.out.println("disposeId = " + disposeFromPaper.getId());
		TblQcPaperDispose dispose = hibernateResult.queryDispose(disposeFromPaper
				.getId());
		Date nowTime = new java.util.Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String todayTime = sDateFormat.format(nowTime);
		dispose.setEndTime(todayTime);

		dispose.setStatus("3");
		System.out.println("@@@disposeFromPaper.getMemo() = "
				+ disposeFromPaper.getMemo());
		dispose.setMemo(disposeFromPaper.getMemo());
		// 接口的实现包
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory
				.getBean("HibernatePlan");
		HibernateRecord hr = (HibernateRecord) DefaultBeanFactory
				.getBean("HibernateRecord");
		TblQcPaper paper = hibernateResult.queryPaper(dispose.getPaperId());
		System.out.println("&&***** = "
				+ paper.getQualityType().equals(
						generalCode.complain_quality));
		// For complaint-quality papers, the agent code becomes the accept agent code of the first
		// quality record tied to the paper, as in update.
		if (paper.getQualityType().equals(generalCode.complain_quality)) {
			List conditionIDList = hr.queryRecordByPaperID(paper.getId());
			if (conditionIDList != null && conditionIDList.size() != 0) {
				TblQualityRecord qr = (TblQualityRecord) conditionIDList.get(0);
				System.out.println("&&AgentCode = " + qr.getAcceptAgentCode());
				paper.setAgentCode(qr.getAcceptAgentCode());
			}
		}
		TblQcDisposeResult disRes = hibernateResult.queryDisposeResult(dispose
				.getId());
		TblPlanTemplates planTemplate = hibernatePlan.queryPlanTemplate(dispose
				.getPlanId(), disRes.getTemplateId(),
				com.caltavex.generalCode.recode_quality);
		Float score = new Float(hibernateResult.getScore(dispose.getPlanId(),
				dispose.getId()));
		if (planTemplate.getMarkType().equals("1")) {
			score = new Float(planTemplate.getAmount().floatValue()
					- score.floatValue());
		}
		disRes.setTemplateScore(score);

		// Since nothing here raises the count, a final result is written only if the paper has
		// already reached it: finishTimes 3 and requireTimes 3 give one, while 2 and 3 give none.
		if (paper.getFinishTimes() >= paper.getRequireTimes()) {
			TblFinalPaperResult finalResult = new TblFinalPaperResult();
			finalResult.setAmount(planTemplate.getAmount());
			finalResult.setIsConfirm("0");
			finalResult.setPaperId(dispose.getPaperId());
			finalResult.setPlanId(dispose.getPlanId());
			finalResult.setScore(score);
			finalResult.setTemplateId(planTemplate.getTemplateid());
			finalResult.setTemplateName(planTemplate.getName());

			hibernateResult.saveFinalResult(finalResult);

			paper.setQualityStatus("2");
		}
		hibernateResult.addDisposeResult(disRes);
		hibernateResult.addDispose(dispose);
		hibernateResult.updatePaper(paper);

		request.setAttribute("planId", form.getPlanID());
		System.out.println("planId = " + form.getPlanID());
		TblQcPaper tblQcPaper = hibernateResult.queryPaper(form.getPaperID());
		System.out.println("paperId = " + form.getPaperID());
		// A missing paper skips only the userCode attribute; unlike update, the method still
		// forwards.
		if (tblQcPaper != null) {
			System.out.println("agentCode = " + tblQcPaper.getAgentCode());
			request.setAttribute("userCode", tblQcPaper.getAgentCode());
		}
		request.setAttribute("qualityCode", dispose.getAgentCode());
		request.setAttribute("qualityPaperId", form.getPaperID());
		request.setAttribute("templateId", planTemplate.getTemplateid());

		return mapping.findForward("successNew");
	}

	/***************************************************************************
	 * 功能：设置处理时间
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward setDisposeTime(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Sets a dispose's time mark from the database's system date rather than the web server's
		// clock. It forwards to errors when the dispose or the date cannot be read.
		String disposeID = request.getParameter("disposeID");
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory
				.getBean("HibernateResult");
		String strDbSysDate = hibernateResult.getDbSysDate();
		TblQcPaperDispose dispose = hibernateResult.queryDispose(disposeID);
		if (dispose == null || strDbSysDate == null) {
			return mapping.findForward("errors");
		}
		dispose.setTimeMark(strDbSysDate);
		hibernateResult.modifyDispose(dispose);

		return mapping.findForward("success");
	}

}
