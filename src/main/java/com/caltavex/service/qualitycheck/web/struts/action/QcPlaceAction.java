/*
 * Serves the Struts pages that rank quality-check score totals. readyPlace only loads the template
 * map for the ranking form. queryTotalScore also asks QcPlaceBO for the ranked list and writes the
 * chosen filters back, so the same placeList page can show them again. Both methods fetch their
 * services from DefaultBeanFactory on every call and keep no state between requests apart from the
 * logger. A failure is turned into request attributes and a forward to global_error rather than
 * being thrown.
 */
package com.caltavex.service.qualitycheck.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.qualitycheck.exception.QcException;
import com.caltavex.service.qualitycheck.service.QcPlaceBO;
import com.caltavex.service.qualitycheck.service.QcTempletManager;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * @title QcPlaceAction
 * @describe Web层的质检评分排名类
 */
public class QcPlaceAction extends DispatchAction
{
    /**
     * Logger keyed on the runtime class, so a subclass logs under its own name.
     */
    private Log logger = LogFactory.getLog(this.getClass());

    /**
     * @describe：初始化质检结果通用排名页面
     * @param actionMapping
     *            Struts 定位资源的动作
     * @param actionForm
     *            Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward readyPlace(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse )
    {
        // The success forward is looked up before the work but is returned only if no exception
        // reaches the catch blocks.
        ActionForward actionForward =  actionMapping
                .findForward("placeList");
        try
        {
            QcTempletManager qcTempletManager = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");

            HashMap templetMap = qcTempletManager.getQcTempletMap();
            request.setAttribute("templetMap", templetMap);
        }
        catch (QcException e)
        {
            // A QcException carries a message meant for the user, so it is logged at info and
            // exposed as both msg and errorMsg. Any other exception is logged at error, and the
            // exception object itself is also passed as error.
            String msg = e.getMessage();
            logger.info(msg, e);
            request.setAttribute("msg", msg);
            request.setAttribute("errorMsg", msg);
            return actionMapping.findForward("global_error");
        }  catch (Exception e)
        {
            String method = "QcPlaceAction::readyPlace()";
            logger.error(method + "---Exception");
            String errorMsg = e.getMessage();
            logger.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionForward;
    }

    /**
     * @describe：获得质检评分合计数据排名信息
     * @param actionMapping Struts 定位资源的动作
     * @param actionForm 传递参数的表单
     * @param request 页面请求信息
     * @param reponse 页面响应信息
     * @return  Struts页面跳转对象
     */
    public ActionForward queryTotalScore(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse )
    {
        ActionForward actionForward =  actionMapping
                .findForward("placeList");
        // scorecode and placeorder become null when blank, but templetId becomes an empty string,
        // so the service receives null for a missing code and an empty string for no template.
        String scorecode = StringUtils.trimToNull(request.getParameter("scorecode"));
        String placeorder = StringUtils.trimToNull(request.getParameter("placeorder"));
        String templetId = StringUtils.trimToEmpty(request.getParameter("templet_select"));
        // Without an order the ranking is descending; the value keeps its leading space exactly as
        // it is handed to placeTotalScore.
        if(placeorder == null){
            placeorder = " desc";
        }
        try
        {
            // The ranked list is fetched before the template map, so if placeTotalScore fails the
            // map is never loaded and the request goes straight to global_error.
            QcPlaceBO qcPlaceBO = (QcPlaceBO) DefaultBeanFactory.getBean("qcPlaceBO");
            List voList = qcPlaceBO.placeTotalScore(scorecode, placeorder, templetId);
            QcTempletManager qcTempletManager = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
            HashMap templetMap = qcTempletManager.getQcTempletMap();

            // The filters are written back next to the results so the form can show what produced
            // the list; placeorder is already replaced by the default when none was sent.
            request.setAttribute("voList", voList);
            request.setAttribute("templetMap", templetMap);
            request.setAttribute("templetId", templetId);
            request.setAttribute("scorecode", scorecode);
            request.setAttribute("placeorder", placeorder);
        }
        catch (QcException e)
        {
            String msg = e.getMessage();
            logger.info(msg, e);
            request.setAttribute("msg", msg);
            request.setAttribute("errorMsg", msg);
            return actionMapping.findForward("global_error");
        }  catch (Exception e)
        {
            String method = "QcPlaceAction::queryTotalScore()";
            logger.error(method + "---Exception");
            String errorMsg = e.getMessage();
            logger.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionForward;
    }
}
