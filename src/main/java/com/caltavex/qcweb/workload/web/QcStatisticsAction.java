package com.caltavex.qcweb.workload.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.workload.HibernateWorkload;
import com.caltavex.unicom.common.PageViewObject;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Every handler fetches HibernateWorkload by its BEAN_ID and ends on a named forward when the
 * query succeeds; a failed query is passed on to the caller.
 */
public class QcStatisticsAction extends DispatchActionSupport {
    public QcStatisticsAction() {
    }


    /**
     * 没有指定method时的默认方法
     *
     * @param mapping
     * @param actionForm
     * @param request
     * @param response
     * @return ActionForward
     * @throws Exception
     */
	public ActionForward execDefault(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
									 HttpServletResponse response) throws Exception {
		return mapping.findForward("frontPage");
	}

	public ActionForward qcWorkQuery(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
									 HttpServletResponse response) throws Exception {
		QcStatisticsForm qcStatisticsForm = (QcStatisticsForm) actionForm;
		String userCode = qcStatisticsForm.getUserCode();
		PageViewObject pageViewObject = null;

		if (userCode.equals("")) { // 未输入工号时不查询
			return mapping.findForward("QcWorkQuery");
		}
		HibernateWorkload optionManage = (HibernateWorkload) DefaultBeanFactory.getBean(HibernateWorkload.BEAN_ID);
		try {
			// If the query throws, the message is printed and the exception is passed on, so the
			// page is not shown without the pageViewObject and userCode attributes.
			pageViewObject = optionManage.qcWorkQuery(qcStatisticsForm);
			request.setAttribute("pageViewObject", pageViewObject);
			request.setAttribute("userCode", qcStatisticsForm.getUserCode());
		}
		catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
			throw e;
		}
		return mapping.findForward("QcWorkQuery");
	}

	/**
     * 根据用户输入的计划信息列出指定计划中的每一个质检员的标准计算方式的质检信息
     *
     * @param mapping
     * @param actionForm
     * @param request
     * @param response
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward getQcStatistics(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                                         HttpServletResponse response) throws Exception {
        QcStatisticsForm qcStatisticsForm = (QcStatisticsForm) actionForm;
        String userCode = qcStatisticsForm.getUserCode();
        PageViewObject pageViewObject = null;

        if (userCode.equals("")) { // 未输入工号时不查询
            return mapping.findForward("statisticsQuerry");
        }
        HibernateWorkload optionManage = (HibernateWorkload) DefaultBeanFactory.getBean(HibernateWorkload.BEAN_ID);
        try {
            // A failure here is passed on instead of forwarding to statisticsQuerry with
            // pageViewObject and userCode unset.
            pageViewObject = optionManage.findQcStatistics(qcStatisticsForm);
            request.setAttribute("pageViewObject", pageViewObject);
            request.setAttribute("userCode", qcStatisticsForm.getUserCode());
        }
        catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
            throw e;
        }
        return mapping.findForward("statisticsQuerry");
    }

    /**
     * 列出指定质检员下的话务员列表
     *
     * @param mapping
     * @param actionForm
     * @param request
     * @param response
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward getQcAgentQueryList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                                             HttpServletResponse response) throws Exception {
        QcStatisticsForm qcStatisticsForm = (QcStatisticsForm) actionForm;
        String strUserCode = qcStatisticsForm.getUserCode();
        System.out.println("strUserCode = " + strUserCode);
        // A null or empty user code skips the query, and the page is shown with no result
        // attributes.
        if (strUserCode == null || strUserCode.equals("")) { // 未输入工号时不查询
            return mapping.findForward("qcAgentQueryList");
        }
        HibernateWorkload optionManage = (HibernateWorkload) DefaultBeanFactory.getBean(HibernateWorkload.BEAN_ID);
        try {
            PageViewObject pageViewObject = optionManage.getQcAgentList(qcStatisticsForm);
            System.out.println("PageViewObject = " + pageViewObject);
            request.setAttribute("pageViewObject", pageViewObject);
            request.setAttribute("userCode", strUserCode);
        }
        catch (Exception e) {
            // This handler prints the full stack trace rather than just the message, then passes
            // the exception on.
            e.printStackTrace();
            throw e;
        }
        return mapping.findForward("qcAgentQueryList");
    }

    /**
     * 某个质检或话务在指定计划中的统计情况图表
     *
     * @param mapping
     * @param actionForm
     * @param request
     * @param response
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward statisticsInPlan(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                                          HttpServletResponse response) throws Exception {
        QcStatisticsForm qcStatisticsForm = (QcStatisticsForm) actionForm;
        HibernateWorkload optionManage = (HibernateWorkload) DefaultBeanFactory.getBean(HibernateWorkload.BEAN_ID);
        try {
            // The form is passed on as it is. If the call throws, the exception is passed on and
            // statisticsDetail is not returned.
            QcStatistics qs = optionManage.getStatisticsInPlan(qcStatisticsForm);
            request.setAttribute("statistics", qs);
        }
        catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
            throw e;
        }

        return mapping.findForward("statisticsDetail");
    }

}
