/*
 * Handles the web requests of the verify-paper workflow: listing recordings and plans to choose
 * from, loading the QC users and templates of a plan, creating a verify paper, and redirecting to
 * the paper manager page to mark it. Each public method reads its inputs from a VerifyRecordForm
 * and gets the HibernateRecord bean from DefaultBeanFactory to do the data work. It then stores
 * the results as request attributes and returns a named forward. An exception inside a handler is
 * printed and falls through to the 'errors' forward, as do missing form values. createVerifyPaper
 * writes the new paper id and its admin dispose id into the form, and showVerifyPaperMarker
 * requires both before it redirects.
 */
package com.caltavex.qcweb.verifyPaper.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.GeneralCodeDAO;
import com.caltavex.qcweb.plan.HibernateRecord;
import com.caltavex.qcweb.record.RecordeFTPServerInfo;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.unicom.common.PageViewObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class VerifyPaperAction extends DispatchActionSupport {
	/**
	 * The space in this pattern separates the date from the time, so getFormatedDate can split a
	 * formatted value and callers take element 0, the yyyy-MM-dd part.
	 */
	private static final String DATE_FORMAT="yyyy-MM-dd HH:mm:ss";
	/**
	 * Returns the 'errors' forward unconditionally; no request data is read.
	 */
	public ActionForward execDefault(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		return mapping.findForward("errors");
	}
	/**
	 * Lists recordings page by page for the verify-paper selection page. Missing start and end
	 * dates are filled in on the form's condition object before the query, so an empty search
	 * covers one month ago up to today. With the condition's default times of 00:00:00 and
	 * 23:59:59, that range spans whole days. The request also gets the FTP server info bean and
	 * the SATISFACTION_RESULT codes for the view.
	 */
	public ActionForward getRecordList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			VerifyRecordForm verifyRecordForm = null;
			// Any other form type leaves verifyRecordForm null, and the method ends in the
			// 'errors' forward.
			if (actionForm instanceof VerifyRecordForm) {
				verifyRecordForm = (VerifyRecordForm)actionForm;
			}
			if (verifyRecordForm != null) {
				VerifyRecordFindCondition verifyRecordFindCondition = verifyRecordForm.getCnd(); // 组合录音查询条件
				Calendar calendar = Calendar.getInstance();
				// Calendar clamps the day when the previous month is shorter, so the 31st maps to
				// the last day of a 30-day month.
				calendar.add(Calendar.MONTH, -1);
				Date dateOneMonthAgo = calendar.getTime();
				String[] strSplitedOneMonthAgo = getFormatedDate(dateOneMonthAgo, DATE_FORMAT);
				String[] strSplitedNowDate = getFormatedDate(new Date(), DATE_FORMAT);
				/**
				 * 如果起始时间为空，把起始时间设置为一个月前。
				 */
				if ((verifyRecordFindCondition.getStartDate() == null) || (verifyRecordFindCondition.getStartDate().equals(""))) {
					// Only the date part is stored; the time of day comes from the condition's
					// startTime field.
					verifyRecordFindCondition.setStartDate(strSplitedOneMonthAgo[0]);
				}
				/**
				 * 如果结束时间为空，把结束时间设置为Now()。
				 */
				if ((verifyRecordFindCondition.getEndDate() == null) || (verifyRecordFindCondition.getEndDate().equals(""))) {
					// Only the date part is stored; the time of day comes from the condition's
					// endTime field, 23:59:59 by default.
					verifyRecordFindCondition.setEndDate(strSplitedNowDate[0]);
				}
				HibernateRecord hibernateRecord = (HibernateRecord)DefaultBeanFactory.getBean("HibernateRecord");
				 // 取数据库中呼叫标识（field：ACCEPT_CALL_FLAG）对应的中文
				String strGeneralCallFlag = getCallFlagStr(hibernateRecord);
				//getCountSql方法里面会自动拼一些查询条件
				PageViewObject pageViewObject = hibernateRecord.findVerifyRecordsByCondition(verifyRecordForm.getCurrentPage(), verifyRecordForm.getPerPage(), verifyRecordFindCondition, strGeneralCallFlag);
				request.setAttribute("pageViewObject", pageViewObject);
				// The bean is placed on the request as the factory returns it, for the view to
				// use.
				request.setAttribute("recordeFTPServerInfo", (RecordeFTPServerInfo)DefaultBeanFactory.getBean("recordeFTPServerInfo"));
				GeneralCodeDAO generalCodeDao=(GeneralCodeDAO) DefaultBeanFactory.getBean("GeneralCodeDAO");
				request.setAttribute("ivrStatisfacation", generalCodeDao.getGeneralCodesByType("SATISFACTION_RESULT"));
				
				return mapping.findForward("recordList");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mapping.findForward("errors");
	}
	/**
	 * Turns the code-to-name map for ACCEPT_CALL_FLAG into 'code=name' pairs joined by commas,
	 * with no trailing comma. For entries A→x and B→y it yields 'A=x,B=y', in the map's key order.
	 * A null or empty map gives the empty string.
	 */
	private String getCallFlagStr(HibernateRecord hibernateRecord) {
		Map acceptCallFlagMap = hibernateRecord.findAcceptCallFlagMap("ACCEPT_CALL_FLAG");
		StringBuffer strCodeIdCodeName = new StringBuffer();
		if (acceptCallFlagMap != null) {
			Object[] objKeys = acceptCallFlagMap.keySet().toArray(); // 拷贝Map中所有键值到对象数组中
			for (int i = 0; i < objKeys.length; i++) {
				strCodeIdCodeName.append(objKeys[i].toString()); // 呼叫标识字典表 ID
				strCodeIdCodeName.append("="); //Key（ID）与Name的相等符号
				strCodeIdCodeName.append(acceptCallFlagMap.get(objKeys[i])); // 呼叫标识字典表 中文名称
				// Only the last pair skips the separator, so two keys produce exactly one comma.
				if (i != (objKeys.length - 1)) {
					strCodeIdCodeName.append(","); // Key与Key直接的符号
				}
			}
		}
		System.out.println("strCodeIdCodeName = " + strCodeIdCodeName);
		return strCodeIdCodeName.toString();
	}
	/**
	 * Loads the QC user codes of the form's plan into 'listQcUserCode'. Only a null plan id is
	 * rejected; an empty string still reaches the query.
	 */
	public ActionForward getQCUserCodeList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			// The cast throws ClassCastException for another form type, and the catch turns that
			// into the 'errors' forward.
			VerifyRecordForm verifyRecordForm = (VerifyRecordForm)actionForm;
			String strPlanId = verifyRecordForm.getStrPlanId();
			if (strPlanId != null) {
				HibernateRecord hibernateRecord = (HibernateRecord)DefaultBeanFactory.getBean("HibernateRecord");
				List listQcUserCode = hibernateRecord.getQcUserCodeList(strPlanId);
				request.setAttribute("listQcUserCode", listQcUserCode);
				return mapping.findForward("qcUserCodeList");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mapping.findForward("errors");
	}
	/**
	 * Loads the templates for a plan and agent into 'listQcTemplate'. Unlike getQCUserCodeList,
	 * both ids must be non-null and non-empty, or the 'errors' forward is returned.
	 */
	public ActionForward getQCTemplateList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			VerifyRecordForm verifyRecordForm = (VerifyRecordForm)actionForm;
			String strPlanId = verifyRecordForm.getStrPlanId();
			String strAgentCode = verifyRecordForm.getStrAgentCode();
			System.out.println("strPlanId = " + strPlanId);
			System.out.println("strAgentCode = " + strAgentCode);
			if ((strPlanId != null) && (!strPlanId.equals("")) && (strAgentCode != null) && (!strAgentCode.equals(""))) {
				HibernateRecord hibernateRecord = (HibernateRecord)DefaultBeanFactory.getBean("HibernateRecord");
				List listQcTemplate = hibernateRecord.getQcTemplateList(strPlanId, strAgentCode);
				request.setAttribute("listQcTemplate", listQcTemplate);
				return mapping.findForward("qcTemplateList");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mapping.findForward("errors");
	}
	/**
	 * Pages through plans for the verify-paper plan search. An empty lower bound on the plan start
	 * date defaults to one month ago, and an empty upper bound to today. Both are written back
	 * into the condition, so the query and the 'StartDate_left'/'StartDate_right' request
	 * attributes show the same range. A form without a plan condition gets the 'errors' forward.
	 */
	public ActionForward getVerifyPaperPlanList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			VerifyRecordForm verifyRecordForm = (VerifyRecordForm)actionForm;
			HibernateRecord hibernateRecord = (HibernateRecord)DefaultBeanFactory.getBean("HibernateRecord");
			VerifyPlanListCondition vplc = verifyRecordForm.getPlanCnd();
			if (vplc != null) {
				if ((vplc.getStrStartDate_left() == null) || (vplc.getStrStartDate_left().equals(""))) { // 起始时间一个月前
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.MONTH, -1); // 此处是获得一个月前
					Date dateOneMonthAgo = calendar.getTime();
					String[] strSplitedOneMonthAgo = getFormatedDate(dateOneMonthAgo, DATE_FORMAT);
					vplc.setStrStartDate_left(strSplitedOneMonthAgo[0]);
				}
				if ((vplc.getStrStartDate_right() == null) || (vplc.getStrStartDate_right().equals(""))) { // 结束时间NOW
					String[] strSplitedNowDate = getFormatedDate(new Date(), DATE_FORMAT);
					vplc.setStrStartDate_right(strSplitedNowDate[0]); // NOW
				}
				// The condition object builds the query text itself, turning the two bounds into
				// inclusive date comparisons.
				PageViewObject pageViewObject = hibernateRecord.getAllPlanPageViewObj(verifyRecordForm.getCurrentPage(), verifyRecordForm.getPerPage(), vplc);
				request.setAttribute("pageViewObject", pageViewObject);
				request.setAttribute("StartDate_left", vplc.getStrStartDate_left());
				request.setAttribute("StartDate_right", vplc.getStrStartDate_right());
				return mapping.findForward("searchPlanList");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mapping.findForward("errors");
	}
	/**
	 * Forwards to the paper-type selection page without reading the form.
	 */
	public ActionForward getVerifyTypeCheck(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			return mapping.findForward("qcVerifyPaperType");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mapping.findForward("errors");
	}
	/**
	 * Creates a verify paper from the selected recordings, plan, agent, template, QC users and
	 * paper type, with the session's 'userCode' as the admin. All seven values must be non-null;
	 * empty strings are not rejected here. On success, the new paper id is stored in the form for
	 * showVerifyPaperMarker, along with the admin dispose id when one is found, and the 'sucess'
	 * forward is returned.
	 */
	public ActionForward createVerifyPaper(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			VerifyRecordForm verifyRecordForm = (VerifyRecordForm)actionForm;
			String strQcAdminCode = (String)request.getSession().getAttribute("userCode");
			String strPlanId = verifyRecordForm.getStrPlanId();
			String strAgentCode = verifyRecordForm.getStrAgentCode();
			String strTemplateId = verifyRecordForm.getStrTemplateId();
			String strQcUserCodes = verifyRecordForm.getStrQcUserCodes();
			String strVerifyPaperType = verifyRecordForm.getStrVerifyPaperType();
			String strPrefSeldRecdList = verifyRecordForm.getStrPrefSeldRecdList();
			System.out.println("strQcAdminCode = " + strQcAdminCode);
			System.out.println("strPlanId = " + strPlanId);
			System.out.println("strAgentCode = " + strAgentCode);
			System.out.println("strTemplateId = " + strTemplateId);
			System.out.println("strQcUserCodes = " + strQcUserCodes);
			System.out.println("strVerifyPaperType = " + strVerifyPaperType);
			System.out.println("strPrefSeldRecdList = " + strPrefSeldRecdList);
			if ((strQcAdminCode != null) && (strPlanId != null) && (strAgentCode != null) && (strTemplateId != null) && (strQcUserCodes != null) && (strVerifyPaperType != null) && (strPrefSeldRecdList != null)) {
				HibernateRecord hibernateRecord = (HibernateRecord)DefaultBeanFactory.getBean("HibernateRecord");
				TblQcPaper tblQcVerifyPaper = hibernateRecord.createVerifyPaper(strPrefSeldRecdList, strQcAdminCode, strPlanId, strAgentCode, strTemplateId, strQcUserCodes, strVerifyPaperType);
				// A null paper from createVerifyPaper falls through to the 'errors' forward.
				if (tblQcVerifyPaper != null) {
					request.setAttribute("strVerifyPaperType", strVerifyPaperType);
					verifyRecordForm.setStrVerifyPaperId(tblQcVerifyPaper.getId());
					// Looks up the dispose record for this paper and admin, passing the literal
					// "2" as the third argument.
					TblQcPaperDispose tqpd = hibernateRecord.getVerifyPaperAdminDispose(tblQcVerifyPaper.getId(), strQcAdminCode, "2");
					// A missing dispose record still ends in the 'sucess' forward, leaving the
					// form's dispose id unchanged, so showVerifyPaperMarker may then fail its null
					// check.
					if (tqpd != null) {
						verifyRecordForm.setStrVerifyPaperAdminDisposeId(tqpd.getId());
					}
					return mapping.findForward("sucess");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mapping.findForward("errors");
	}
	/**
	 * Redirects to the paper manager page so the created verify paper opens in verify mode. Every
	 * form value placed in the URL must be non-null, including the paper id and admin dispose id
	 * set by createVerifyPaper; otherwise the 'errors' forward is returned.
	 */
	public ActionForward showVerifyPaperMarker(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			VerifyRecordForm verifyRecordForm = (VerifyRecordForm)actionForm;
			String strQcAdminCode = (String)request.getSession().getAttribute("userCode");
			String strPlanId = verifyRecordForm.getStrPlanId();
			String strAgentCode = verifyRecordForm.getStrAgentCode();
			String strTemplateId = verifyRecordForm.getStrTemplateId();
			String strQcUserCodes = verifyRecordForm.getStrQcUserCodes();
			String strVerifyPaperType = verifyRecordForm.getStrVerifyPaperType();
			String strVerifyPaperId = verifyRecordForm.getStrVerifyPaperId();
			String strVerifyPaperAdminDisposeId = verifyRecordForm.getStrVerifyPaperAdminDisposeId();
			System.out.println("**strQcAdminCode = " + strQcAdminCode);
			System.out.println("**strPlanId = " + strPlanId);
			System.out.println("**strAgentCode = " + strAgentCode);
			System.out.println("**strTemplateId = " + strTemplateId);
			System.out.println("**strQcUserCodes = " + strQcUserCodes);
			System.out.println("**strVerifyPaperType = " + strVerifyPaperType);
			System.out.println("**strVerifyPaperId = " + strVerifyPaperId);
			System.out.println("**strVerifyPaperAdminDisposeId = " + strVerifyPaperAdminDisposeId);
			// TODO strQcAdminCode 无用假代码
			if ((strPlanId != null) && (strAgentCode != null) && (strTemplateId != null) && (strQcUserCodes != null) && (strVerifyPaperType != null) && (strVerifyPaperId != null) && (strVerifyPaperAdminDisposeId != null)) {
				// 重定向到问卷管理页面，以申诉确认模式打开问卷
				String strMarkVerifyPaperURL = "../plan/qcRecordPlan.do?method=paperManager&paperID=" + strVerifyPaperId + "&planID=" + strPlanId + "&templateID=" + strTemplateId + "&agentCode=" + strAgentCode + "&isVerifyPaper=true" + "&verifyPaperAdminDisposeId=" + strVerifyPaperAdminDisposeId;
				System.out.println("strMarkVerifyPaperURL = " + strMarkVerifyPaperURL);
				// The true argument makes Struts send a client redirect rather than a server-side
				// forward.
				return new ActionForward(strMarkVerifyPaperURL, true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mapping.findForward("errors");
	}
	/**
	 * Formats the date with the given pattern and splits on single spaces. With DATE_FORMAT this
	 * yields two elements: the yyyy-MM-dd date and the HH:mm:ss time.
	 */
	private String[] getFormatedDate(Date date, String strFormat) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat);
		String strFormatedDate = simpleDateFormat.format(date);
		return strFormatedDate.split(" ");
	}
}
