package com.caltavex.service.customer.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.service.TaiaerWSService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 客户资料接口页面Action
 */
public class TaiaerWSAction extends DispatchAction {

  private static final Log logger = LogFactory.getLog(TaiaerWSAction.class);


  /**
   * 获取用户列表信息
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return
   */
  public ActionForward getCustomerList(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) {

    String msg = "";
    String msgLevel = "info";
    String callNo = request.getParameter("callNo");
    String customerNo = request.getParameter("customerNo");
    String beginpage = request.getParameter("beginpage");

    // Only a missing parameter defaults to page 1; an empty beginpage is passed on unchanged.
    if (beginpage == null) {
      beginpage = "1";
    }

    String psize = request.getParameter("pagesize");

    if (psize == null || psize.length() <= 0) {
      psize = "10";
    }

    try {

      TaiaerWSService ts = (TaiaerWSService) DefaultBeanFactory.getBean("TaiaerWSService");

      VOResult retl =
          ts.getNodeTextValueSearch(callNo, customerNo, "/XMLInfo/customers/*", beginpage, psize);
      // A non-numeric page such as "abc" makes parseInt throw NumberFormatException, which the
      // generic catch reports with level "error".
      retl.setBeginPage(Integer.parseInt(beginpage));

      request.setAttribute("result", retl);

    } catch (CustomerException e) {
      // Failures declared by the service are shown as warnings, and anything else as errors.
      logger.info(msg, e);
      msg = e.getMessage();
      msgLevel = "warning";
    } catch (Exception e) {
      logger.error(msg, e);
      msg = e.getMessage();
      msgLevel = "error";
    }

    request.setAttribute("msg", msg);
    request.setAttribute("msgLevel", msgLevel);

    return mapping.findForward("list_customer");
  }

}
