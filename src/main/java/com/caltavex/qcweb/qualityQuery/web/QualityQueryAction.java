/*
 * Handles the Struts dispatch entry points for the quality query page. execDefault only forwards
 * to the page. findQualityMarkList passes the form's paging values and SearchCondition to the bean
 * registered under QualityQueryInf.BEAN_ID and stores the resulting page and the selected status
 * in request attributes. exportQualityResult reads agent, paper and dispose ids from request
 * parameters. It stores level bounds, the score item list, an Excel file name and the result memo
 * as request attributes, then forwards to the export view. Attributes whose inputs are missing or
 * whose bean lookups return null are simply not set, so the views must tolerate their absence.
 */
package com.caltavex.qcweb.qualityQuery.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.qualityMark.QualityMarkInf;
import com.caltavex.qcweb.qualityMark.po.TblQcQualityMarkResult;
import com.caltavex.qcweb.qualityQuery.QualityQueryInf;
import com.caltavex.unicom.common.PageViewObject;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 质检查询Action
 */
public class QualityQueryAction extends DispatchActionSupport
{
    /**
     * 进入质检查询页面
     */
    public ActionForward execDefault(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // No search runs here, so the page opens without a pageViewObject attribute.
        return mapping.findForward("qualityQuery");
    }
    
    /**
     * 按查询条件分页检索质检记录及评分
     */
    public ActionForward findQualityMarkList(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        QualityQueryForm qualityQueryForm = (QualityQueryForm)actionForm;

        // The service comes from the bean factory on every request; if it is null, no search runs
        // and the page is shown without results.
        QualityQueryInf qualityQuertyInf = (QualityQueryInf)DefaultBeanFactory.getBean(QualityQueryInf.BEAN_ID);
        System.out.println("qualityQuertyInf = " + qualityQuertyInf);

        try
        {
           if (qualityQuertyInf != null)
           {
                SearchCondition searchCondition = qualityQueryForm.getSearchCondition();

                if (searchCondition != null)
                {
                    PageViewObject pageViewObject = qualityQuertyInf.getQualityQueryPageViewObj(
                                                                    qualityQueryForm.getCurrentPage(),
                                                                    qualityQueryForm.getPerPage(),
                                                                    searchCondition);
                    System.out.println("pageViewObject = " + pageViewObject);

                    // The status is echoed back so the view can keep the chosen status selected.
                    request.setAttribute("qualityMarkStatus", searchCondition.getStrDispPaperStatus());
                    request.setAttribute("pageViewObject", pageViewObject);
                }
            }
        }
        catch(Exception ex)
        {
            // The error is logged and then rethrown, so Struts exception handling still sees it
            // and the forward below is not reached.
            System.out.println(ex.getLocalizedMessage());
            System.out.println(ex.getStackTrace());
            throw ex;
        }

        System.out.println("$$$$$$$$$");
        return mapping.findForward("qualityQuery");
    }

    /**
     * 根据质检Id，获取质检信息与质检结果
     *
     * @param mapping
     * @param actionForm
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward exportQualityResult(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        String strAgentCode = request.getParameter("agentCode");
        String strPapertId = request.getParameter("paperId");
        String strDisposeId = request.getParameter("disposeId");

        QualityQueryInf qualityQueryInf = (QualityQueryInf)DefaultBeanFactory.getBean(QualityQueryInf.BEAN_ID);
        if (qualityQueryInf != null) // 查询质检细项最高等级
        {
            // The template id is the fixed string QUALITY_TEMPLATE, not a request value; a missing
            // disposeId parameter is passed on as null.
            Integer intMaxMarkItemLevel = qualityQueryInf.queryMaxMarkItemLevel("QUALITY_TEMPLATE", strDisposeId);
            request.setAttribute("maxMarkItemLevel", intMaxMarkItemLevel);

            Integer intMinMarkItemLevel = qualityQueryInf.queryMinMarkItemLevel("QUALITY_TEMPLATE", strDisposeId);
            request.setAttribute("minMarkItemLevel", intMinMarkItemLevel);
        }

        QualityMarkInf qualityMarkInf = (QualityMarkInf)DefaultBeanFactory.getBean("QualityMarkInf");
        if (qualityMarkInf != null)
        {
            // The result is looked up by the dispose id from the request and is used only for the
            // memo below.
            TblQcQualityMarkResult tblQualityMarkResult = qualityMarkInf.queryQualityDisposeResult(strDisposeId);

            // A null list leaves qualityScoreList unset rather than setting an empty list.
            List qualityScoreItemList = qualityMarkInf.queryScoreItemList("QUALITY_TEMPLATE", strDisposeId);
            if (qualityScoreItemList != null)
            {
                request.setAttribute("qualityScoreList", qualityScoreItemList);
            }

            // 设定目标文件名
            if (!(strAgentCode == null || strAgentCode.equals("")) &&
                    !(strPapertId == null || strPapertId.equals("")))
            {
                // Agent code A01 and paper id P9 give the name A01-P9.xls; if either value is
                // missing or empty, no file name attribute is set.
                String strExcelName = strAgentCode + "-" + strPapertId + ".xls";
                request.setAttribute("excelFileName", strExcelName);
            }

            if (tblQualityMarkResult != null)
            {
                String strMemo = tblQualityMarkResult.getMemo();
                // An empty or null memo is shown as the placeholder 无 so the export never has a
                // blank memo cell.
                request.setAttribute("memo", ((strMemo == null || strMemo.equals("")) ? "无" : strMemo));
            }
        }

        return mapping.findForward("exportQualityResult");
    }
}
