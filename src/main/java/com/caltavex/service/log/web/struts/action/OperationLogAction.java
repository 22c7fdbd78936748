/*
 * Shows one operation log record: the operationLogId request parameter is looked up through the
 * log.operationLogManager bean, and the record is put in request attribute getOneLog before
 * forwarding to detail. BusinessException is logged at info level; any other exception is logged
 * at error level and also stored as request attribute error. Both put the exception message in
 * errorMsg and forward to global_error.
 */
package com.caltavex.service.log.web.struts.action;

import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.log.service.OperationLogManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 业务操作的web接口
 */
public class OperationLogAction extends DispatchActionSupport {

    /**
     * logger variable
     */
    private final Log logger = LogFactory.getLog(OperationLogAction.class);

    /**
     * 根据日志ID查询一条日志信息
     */
    public ActionForward operationLogDetail(ActionMapping mapping,
            ActionForm actionForm, HttpServletRequest request,
            HttpServletResponse httpServletResponse) {
        String operationLogId = request.getParameter("operationLogId");
        try {
            OperationLogManager operationLogManager = (OperationLogManager) getBean("log.operationLogManager");
            // get hands the id to OperationLogDAO.get exactly as received from the request.
            request.setAttribute("getOneLog", operationLogManager.get(operationLogId));
        } catch (BusinessException ce) {
            String errorMsg = ce.getMessage();
            logger.info(errorMsg, ce);
            request.setAttribute("errorMsg", errorMsg);
            return mapping.findForward("global_error");
        } catch (Exception e) {
            logger.error("OperationLogAction::operationLogDetail() Exception");
            String errorMsg = e.getMessage();
            logger.error(errorMsg, e);
            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }
        // Reached only when neither catch block ran.
        return mapping.findForward("detail");
    }

}
