/*
 * Struts dispatch actions for browsing verification data: a paged plan list, the papers generated
 * from one plan, the dispose and result rows of one paper, and the inputs for the paper-verify
 * page. Every action except execDefault fetches the HibernateVerify bean by its ID, stores query
 * results as request attributes and forwards to a named view. The plan list falls back to a
 * one-month window ending today, on page 1 with 10 rows, unless both ends of the date range are
 * given.
 */
package com.caltavex.qcweb.verifyPaper.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.verifyPaper.HibernateVerify;
import com.caltavex.unicom.common.PageViewObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 功能：查询质检回复单
 */
public class QueryVerifyAction extends DispatchActionSupport {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * 执行异常后，默认方法
	 */
	public ActionForward execDefault(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Forwards to the errors view without reading the form or the request.
		return mapping.findForward("errors");
	}


	/**
	 * 查询质检规则列表，未指定日期范围时默认查询最近一个月
	 * 
	 * @throws Exception
	 */
	public ActionForward execPlanList(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try{
		VerifyPlanListCondition vplc = new VerifyPlanListCondition();
		QueryVerifyForm queryVerifyForm = (QueryVerifyForm)actionForm;
		HibernateVerify hibernateVerify = (HibernateVerify) DefaultBeanFactory
				.getBean(HibernateVerify.BEAN_ID);
		// Both ends must be non-empty for the form's condition and paging to be used; with only
		// one end filled, the whole condition is replaced by the default window.
		if(queryVerifyForm.getPlanCnd().getStrStartDate_left() != null
				&& ! queryVerifyForm.getPlanCnd().getStrStartDate_left().equals("")
				&& queryVerifyForm.getPlanCnd().getStrStartDate_right() != null
				&& ! queryVerifyForm.getPlanCnd().getStrStartDate_right().equals("")) {
			vplc = queryVerifyForm.getPlanCnd();
			// 创建pageViewObject对象并放入requset中，供显示组件使用
			PageViewObject pageViewObject = hibernateVerify
					.getAllPlanPageViewObj(queryVerifyForm.getCurrentPage(),
							queryVerifyForm.getPerPage(), vplc);
			request.setAttribute("pageViewObject", pageViewObject);
		} else {
			Calendar calendar = new GregorianCalendar(); 
			// A local formatter per call avoids sharing SimpleDateFormat, which is not
			// thread-safe, across concurrent requests.
			SimpleDateFormat simpleFormate = new SimpleDateFormat(DATE_FORMAT);
			StringBuffer s = new StringBuffer(simpleFormate.format(calendar.getTime()));    
			String today = s.toString();
			
			// Calendar.add clamps to the shorter month, so on the 31st of a month that follows a
			// 30-day month, the window starts on the 30th.
			calendar.add(Calendar.MONTH, -1); 
			
			StringBuffer o = new StringBuffer(simpleFormate.format(calendar.getTime()));
			String monthAgo = o.toString();
			
			vplc.setStrStartDate_left(monthAgo);
			vplc.setStrStartDate_right(today);
			// 创建pageViewObject对象并放入requset中，供显示组件使用
			PageViewObject pageViewObject = hibernateVerify
					.getAllPlanPageViewObj(1, 10,
							vplc);
			request.setAttribute("pageViewObject", pageViewObject);
		}
		
		// Echoes the range actually queried, whether it came from the form or from the default,
		// for the view to show.
		request.setAttribute("StartDate_left", vplc.getStrStartDate_left());
		request.setAttribute("StartDate_right", vplc.getStrStartDate_right());
		
		return mapping.findForward("queryPlanList");
		}catch(Exception e){
			// Any failure in this action, including a form of another type, is printed and routed
			// to the errors view instead of propagating.
			e.printStackTrace();
			return mapping.findForward("errors");
		}
	}

	/**
	 * 查看对该规则抽取生成出的问题列表
	 * 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public ActionForward execQueryStatus(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HibernateVerify hibernateVerify = (HibernateVerify) DefaultBeanFactory
				.getBean(HibernateVerify.BEAN_ID);
		String planID = request.getParameter("planID");
		List paperList = hibernateVerify.getVerifyPapaer(planID);

		request.setAttribute("paperList", paperList);

		return mapping.findForward("queryPaperList");
	}

	/**
	 * 查看问题对应的处理结果列表
	 */
	public ActionForward disposeInf(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HibernateVerify hibernateVerify = (HibernateVerify) DefaultBeanFactory
				.getBean(HibernateVerify.BEAN_ID);
		String paperID = request.getParameter("paperID");
		List disposeList = hibernateVerify.getDisposeList(paperID);

		// Each element is a row array holding a dispose and then its result, in the order the
		// query selects them.
		request.setAttribute("disposeList", disposeList);

		return mapping.findForward("queryDisposeList");
	}

	/**
	 * 准备回复单审核页面所需的数据
	 * 
	 * @throws Exception
	 */
	public ActionForward verifyPaperManager(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String paperID = request.getParameter("paperID");
		String planID = request.getParameter("planID");
		String agentCode = request.getParameter("agentCode");

		HibernateVerify hibernateVerify = (HibernateVerify) DefaultBeanFactory
				.getBean(HibernateVerify.BEAN_ID);
		//获得当前处理单
		TblQcPaperDispose dis = hibernateVerify.getAdmDispose(paperID);
		System.out.println("dis= " + dis);
		// getTemplateId accepts null, so a paper without a matching dispose gives a null
		// templateID instead of an error.
		String strTemplateId = hibernateVerify.getTemplateId (dis);
		System.out.println("strTemplateId= " + strTemplateId);
		request.setAttribute("templateID", strTemplateId);
		request.setAttribute("paperID", paperID);
		request.setAttribute("planID", planID);
		// Without a dispose, the dispose ID and status attributes fall back to empty strings
		// rather than null.
		request.setAttribute("disposeID", dis == null ? "" : dis.getId() );
		// Flags the forwarded page as opened for verification, as the string true rather than a
		// Boolean.
		request.setAttribute("strIsVerifyPaper", "true");

		request.setAttribute("verifyDisposePaperStatus", dis == null ? "" : dis.getStatus());
		request.setAttribute("agentCode", agentCode);
		return mapping.findForward("verifyPaperManager");
	}

	/*
	 * 将日期格式化为指定格式
	 */
	private String getFormatedDate(Date date, String strFormat) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat);
		String strFormatedDate = simpleDateFormat.format(date);
		return strFormatedDate;
	}

}
