/*
 * Struts DispatchAction for generic business work. It picks the public method by name from a
 * request parameter. Each method reads request parameters and calls the bizness.basemanager
 * service. The result then goes either into request attributes for a named forward, or the request
 * is forwarded straight to a URL the service computes. Methods that forward themselves return
 * null, so Struts does nothing more. A BusinessException counts as an expected outcome: its
 * message is logged at info level and shown through a tips or "ok" forward. Only accept also
 * catches every other exception.
 */
package com.caltavex.ecallcenter.bizness.base.web.struts.actions;

import com.caltavex.ecallcenter.bizness.base.model.BiznessLink;
import com.caltavex.ecallcenter.bizness.base.service.BiznessManager;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.exception.BusinessException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Title: 通用业务Action <br/>
 * Description: 受理业务、业务查询、显示业务列表等 <br/>
 * <br/>
 */
public class BiznessAction extends DispatchAction {
    
    /**
     * Logs BusinessException at info level and, in accept, unexpected errors at error level.
     */
    private static final Log logger = LogFactory.getLog(BiznessAction.class);
	
	/**
	 * 客户业务关联列表
	 * 
	 */
	public ActionForward customerBiznessList(ActionMapping mapping, ActionForm form, 
	        HttpServletRequest request, HttpServletResponse response) throws Exception {
		String customerNo = request.getParameter("customerNo");
		String beginPage = request.getParameter("beginpage");
        //默认值处理
        if ((beginPage == null) || (beginPage.trim().equals(""))) {
            beginPage = "1";
        }
        int iBeginPage = Integer.parseInt(beginPage);
        //分页大小取系统参数
        int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
        
        BiznessManager biznessManager = 
            (BiznessManager) DefaultBeanFactory.getBean("bizness.basemanager");
        VOResult result = 
            biznessManager.queryCustomerBiznessLink(customerNo, iBeginPage, pageSize);
        
		request.setAttribute("result", result);
        request.setAttribute("customerNo", customerNo);
		return mapping.findForward("customer_bizness_list");
	}
	
	/**
	 * 客户咨询历史列表
	 * 
	 */
	public ActionForward consultationHistoryList(ActionMapping mapping, ActionForm form, 
	        HttpServletRequest request, HttpServletResponse response) {
		String customerNo = request.getParameter("customerNo");
		String beginPage = request.getParameter("beginpage");
        //默认值处理
        if ((beginPage == null) || (beginPage.trim().equals(""))) {
            beginPage = "1";
        }
        // Same paging as customerBiznessList. This method compiles without a throws clause, so
        // every call in it can throw only unchecked exceptions.
        int iBeginPage = Integer.parseInt(beginPage);
        //分页大小取系统参数
        int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
        
        BiznessManager biznessManager = 
            (BiznessManager) DefaultBeanFactory.getBean("bizness.basemanager");
        VOResult result = 
            biznessManager.queryConsultationHistory(customerNo, iBeginPage, pageSize);
        
		request.setAttribute("result", result);
		request.setAttribute("customerNo", customerNo);
		return mapping.findForward("zixun_history_list");
	}
	

	/**
	 * 跳转到一个具体的通用业务页面
	 * 
	 */
	public ActionForward accept(ActionMapping mapping, ActionForm form, 
	        HttpServletRequest request, HttpServletResponse response) throws Exception {
		String biznessId = request.getParameter("biznessId");
		String taskId = request.getParameter("taskId");
        String taskType = request.getParameter("taskType");
	    String serviceId = request.getParameter("serviceId");

        try {
            //将全部参数值放入map中，传给方法
            Map requestParamMap = request.getParameterMap();
            Iterator iter = requestParamMap.keySet().iterator();
            Map transformeredMap = new HashMap(requestParamMap.size());   
            while (iter.hasNext()) {
                String key = (String) iter.next();
                Object value = request.getParameter(key);
                // Leaving out the dispatch parameter means the service gets only business data.
                // biznessId, taskId, taskType and serviceId stay in the map as well as being
                // passed on their own.
                if(!"method".equals(key)){//method参数为当前action方法名:accept
                    transformeredMap.put(key, value);
                }
            }
            
            //交给biznessManager获得转发信息
            BiznessManager biznessManager = 
                (BiznessManager) DefaultBeanFactory.getBean("bizness.basemanager");           
            // The service returns the page URL for this business; a BusinessException thrown here
            // shows up as the tips page.
            String biznessAcctionUrl = biznessManager.acceptBizness(taskId, taskType, serviceId, biznessId, transformeredMap);

            // A server-side forward keeps the same request and its parameters. Returning null
            // tells Struts the response is already handled.
            RequestDispatcher dispatcher = request.getRequestDispatcher(biznessAcctionUrl);
            dispatcher.forward(request,response);
            return null;
        } catch (BusinessException ce) {
            String msg = ce.getMessage();
            logger.info(msg, ce);
            request.setAttribute("msg", msg);
            request.setAttribute("autoClose", "false");//关闭按钮不能自动关闭
            return mapping.findForward("business_exception_tips");  
            
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("errorMsg", "受理业务时出现错误");
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }
	}
	
	/**
	 * 查询任务的业务关联
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryBiznessLink(ActionMapping mapping, ActionForm form, 
	        HttpServletRequest request, HttpServletResponse response) throws Exception {
	    
		String taskId = request.getParameter("taskId");//坐席任务的任务ID
		String taskType = request.getParameter("taskType");//坐席任务类型，用于判断坐席任务属于那张表
	    String serviceId = request.getParameter("serviceId");//业务路由服务ID，不是具体的业务名称。
        
        // Only BusinessException is caught; any other exception goes on to Struts. On failure the
        // "ok" forward shows msg instead of the list.
        try {
            BiznessManager biznessManager = 
                (BiznessManager) DefaultBeanFactory.getBean("bizness.basemanager");
            List biznessLinkLs = 
                biznessManager.queryBiznessLink(taskId, taskType, serviceId, null, null);
            request.setAttribute("biznessLinkLs", biznessLinkLs);
        } catch (BusinessException ce) {
            String msg = ce.getMessage();
            logger.info(msg, ce);
            request.setAttribute("msg", msg);
            return mapping.findForward("ok");
            
        }
		return mapping.findForward("biznesslink_list");
	}
	
	/**
	 * 查询业务关联明细
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward biznessLinkDetail(ActionMapping mapping, ActionForm form, 
	        HttpServletRequest request, HttpServletResponse response) throws Exception {
	    
		String biznessLinkId = request.getParameter("biznessLinkId");
		// biznessLinkId is not checked, so a missing parameter reaches the service as null.
		try {
		    BiznessManager biznessManager = 
		        (BiznessManager) DefaultBeanFactory.getBean("bizness.basemanager");
   		    BiznessLink biznessLink = biznessManager.getBiznessLink(biznessLinkId);
   		    request.setAttribute("biznessLink", biznessLink);
        } catch (BusinessException ce) {
            String msg = ce.getMessage();
            logger.info(msg, ce);
            request.setAttribute("msg", msg);
            return mapping.findForward("ok");
        }
	    
		return mapping.findForward("biznesslink_detail");
	}

	/**
	 * 查看业务明细
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward biznessDetail(ActionMapping mapping, ActionForm form, 
	        HttpServletRequest request, HttpServletResponse response) throws Exception {
	    
		String biznessType = request.getParameter("biznessType");
		String biznessNo = request.getParameter("biznessNo");
		try {
		    BiznessManager biznessManager = 
		        (BiznessManager) DefaultBeanFactory.getBean("bizness.basemanager");
		    // As in accept, the service picks the detail page URL, and the request is forwarded
		    // there directly.
		    String biznessDetailUrl = biznessManager.viewBiznessDetail(biznessType, biznessNo);
		    RequestDispatcher dispatcher = request.getRequestDispatcher(biznessDetailUrl);
		    dispatcher.forward(request,response);
		    return null;
        } catch (BusinessException ce) {
            String msg = ce.getMessage();
            logger.info(msg, ce);
            request.setAttribute("msg", msg);
            return mapping.findForward("ok");
        }
	}
	/**
	 * 业务查询入口， 转向通用的查询页面
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward biznessQuery(ActionMapping mapping, ActionForm form, 
	        HttpServletRequest request, HttpServletResponse response) throws Exception {
	    
		String biznessType = request.getParameter("biznessType");
		try {
		    BiznessManager biznessManager = 
		        (BiznessManager) DefaultBeanFactory.getBean("bizness.basemanager");
		    // The service maps the business type to its query page URL.
		    String biznessQueryUrl = biznessManager.queryBizness(biznessType);
	   		RequestDispatcher dispatcher = request.getRequestDispatcher(biznessQueryUrl);
	        dispatcher.forward(request,response);
        } catch (BusinessException ce) {
            String msg = ce.getMessage();
            logger.info(msg, ce);
            request.setAttribute("msg", msg);
            return mapping.findForward("ok");
        }
        
		// Reached only after a successful forward, since the catch returns its own forward.
		return null;
	}
	/**
	 * 
	 * 根据业务号和业务类型获得相关的录音记录
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getBiznessRelativeRecord(ActionMapping mapping, ActionForm form, 
	        HttpServletRequest request, HttpServletResponse response) throws Exception {
	    String biznessId = request.getParameter("biznessId");
	    String biznessType = request.getParameter("biznessType");
        try {
            BiznessManager biznessManager = (BiznessManager) DefaultBeanFactory.getBean("bizness.basemanager");
            List recordList = biznessManager.getLinkedRecord(biznessType, biznessId);
            // A null or empty list is thrown as a BusinessException. The handler below catches it,
            // so "no recordings" takes the same tips-page path as a service failure.
            if(recordList==null || recordList.size()==0){
                throw new BusinessException("未找到关联录音记录!");
            }
            request.setAttribute("recordList", recordList);
            return mapping.findForward("bizness_record_list");
        } catch (BusinessException ce) {
            String msg = ce.getMessage();
            logger.info(msg, ce);
            request.setAttribute("msg", msg);
            return mapping.findForward("business_exception_tips");
        }
    }
}
