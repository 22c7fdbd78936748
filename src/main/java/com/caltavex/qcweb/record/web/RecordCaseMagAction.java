/*
 * Struts handlers that let a user attach case types to a call recording and browse recorded cases.
 * Each public handler looks up its DAO beans from DefaultBeanFactory on every call. It copies
 * request or form data into request attributes and returns a named forward for the view.
 * chooseType loads the full case-type list and the types already chosen for one recording.
 * saveCase stores a selection carried in RecordCaseMagForm. recordCaseList and recordCaseForm add
 * the satisfaction code list that their pages show.
 */
package com.caltavex.qcweb.record.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.FtpServer;
import com.caltavex.qcweb.GeneralCodeDAO;
import com.caltavex.qcweb.record.HibernateRecordCase;
import com.caltavex.qcweb.record.RecordeFTPServerInfo;
import com.caltavex.unicom.common.PageViewObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RecordCaseMagAction extends DispatchActionSupport {

	public ActionForward execDefault(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return null;
	}

	private String[] listToArray(List list) {
		if (list.isEmpty()) {
			return null;
		}
		String[] result = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			result[i] = list.get(i).toString();
		}
		return result;
	}

	/**
	 * Reads recordId, recordPath and recordFileName as request parameters, not from the form, and
	 * echoes them back as attributes so the type-choice page can carry them forward. getCaseTypes
	 * is called with the fixed code "01", and getChosenTypes supplies the types already saved for
	 * this recording.
	 */
	public ActionForward chooseType(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String recordID = request.getParameter("recordId");
		HibernateRecordCase recordCaseMag = (HibernateRecordCase) DefaultBeanFactory
				.getBean("HibernateRecordCase");
		List caseTypeList = recordCaseMag.getCaseTypes("01");
		List savedCaseList = recordCaseMag.getChosenTypes(recordID);
		request.setAttribute("caseTypes", caseTypeList);
		request.setAttribute("chosenTypes", savedCaseList);
		request.setAttribute("recordId", recordID);
		request.setAttribute("recordPath", request.getParameter("recordPath"));
		request.setAttribute("recordFileName", request
				.getParameter("recordFileName"));
		return mapping.findForward("RecordCaseType");
	}

	private void prepairLocalFile(String fileName, String remotePath)
			throws Exception {
		try {
			FtpServer ft = new FtpServer();
			ft.initFtp();
			System.out.println("ft.localFileDir+fileName = " + ft.localFileDir
					+ fileName);
			File file = new File(ft.localFileDir + fileName);
			if (!file.exists()) {
				ft.downloadpath = remotePath;
				ft.connectDownloadServer();
				ft.downloadFile(fileName);
				ft.stop(ft.localFileDir);
			}
		} catch (Exception e) {
			System.out.println("An Exception thows out in loading record file!");
			throw e;
		}

	}

	public ActionForward saveCase(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		RecordCaseMagForm mg = (RecordCaseMagForm) form;
		String recordId = mg.getRecordId();
		String path = mg.getRecordPath();
		String recordName = mg.getRecordFileName();
		// The selected types arrive as one comma-joined string, so a form value of "3,5" becomes
		// the array ["3","5"] handed to saveRecordCase.
		String[] types = mg.getTypes().split(",");
		System.out.println("recordId = " + recordId);
		System.out.println("path = " + path);
		System.out.println("recordName = " + recordName);

		HibernateRecordCase recordCaseMag = (HibernateRecordCase) DefaultBeanFactory
				.getBean("HibernateRecordCase");
		// An exception from the save is turned into the "error" forward instead of propagating, so
		// only a save that returns normally reaches "ok".
		try {
			recordCaseMag.saveRecordCase(recordId, types);
		} catch (Exception e) {
			return mapping.findForward("error");

		}
		return mapping.findForward("ok");
	}

	public ActionForward recordCaseForm(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// If the code lookup throws, its message is printed and the page is still forwarded to
		// caseForm, just without the ivrStatisfacation attribute.
		try {
			/**
			 * 查询IVR业务相关: ivrStatisfacation=满意度评价
			 */
			GeneralCodeDAO generalCodeDao = (GeneralCodeDAO) DefaultBeanFactory
					.getBean("GeneralCodeDAO");
			request.setAttribute("ivrStatisfacation", generalCodeDao
					.getGeneralCodesByType(
							"SATISFACTION_RESULT"));
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}
		return mapping.findForward("caseForm");
	}

	public ActionForward recordCaseList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HibernateRecordCase recordCaseMag = (HibernateRecordCase) DefaultBeanFactory
				.getBean("HibernateRecordCase");
		// Paging and filtering come from the bound form: the page number, the page size (10 unless
		// the request sets perPage) and the RecordCaseFindCondition held in cnd.
		PageViewObject pvo = recordCaseMag.queryRecordCase(
				((RecordCaseMagForm) form).getCurrentPage(),
				((RecordCaseMagForm) form).getPerPage(),
				((RecordCaseMagForm) form).getCnd());
		request.setAttribute("pageViewObject", pvo);
		// The FTP server settings bean is exposed to the list view alongside the page of results
		// and the satisfaction codes.
		request.setAttribute("recordeFTPServerInfo",
				(RecordeFTPServerInfo) DefaultBeanFactory
						.getBean("recordeFTPServerInfo"));
		/**
		 * 查询IVR业务相关: ivrStatisfacation=满意度评价
		 */
		GeneralCodeDAO generalCodeDao = (GeneralCodeDAO) DefaultBeanFactory
				.getBean("GeneralCodeDAO");
		request.setAttribute("ivrStatisfacation", generalCodeDao
				.getGeneralCodesByType(
						"SATISFACTION_RESULT"));

		return mapping.findForward("caseList");
	}

	/**
	 * Loads the same case-type list as chooseType, with the same fixed code, but without any
	 * recording context or chosen types.
	 */
	public ActionForward caseTypeQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HibernateRecordCase recordCaseMag = (HibernateRecordCase) DefaultBeanFactory
				.getBean("HibernateRecordCase");
		List caseTypeList = new ArrayList();
		caseTypeList = recordCaseMag.getCaseTypes("01");
		request.setAttribute("caseTypes", caseTypeList);
		return mapping.findForward("CaseTypeQuery");
	}
}
