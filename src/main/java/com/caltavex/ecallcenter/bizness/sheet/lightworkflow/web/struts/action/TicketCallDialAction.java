/*
 * Handles a Struts dispatch request that starts an outbound call for a ticket. It reads the ticket
 * and callback parameters from the request and asks the ticket call-dial manager bean to start the
 * dial. It then forwards to the path the manager returns, or to the error mapping.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.web.struts.action;

import com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service.TicketCallDialManager;
import com.caltavex.framework.web.struts.DispatchActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TicketCallDialAction extends DispatchActionSupport{
	public ActionForward ticketCallBack(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
	    String ticketId = request.getParameter("ticketId"); // 工单ID 
        String contact = request.getParameter("contact"); // 客户名称
        String contactNumber = request.getParameter("contactNumber"); // 客户电话号码
        String callObjectType = request.getParameter("callObjectType"); // 外拨对象
        String startTime = request.getParameter("startTime"); // 开始时间
        String stopTime = request.getParameter("stopTime"); // 结束时间
        String maxCount = request.getParameter("maxCount"); // 最大尝试次数
		// 当联系人名称为空时
        if(contact==null||"".equals(contact)){
        	// An empty or missing contact name falls back to the phone number, so the dial always
        	// carries a display name when a number was sent.
        	contact = contactNumber;
        }	
		//工单节点外拨业务管理类
        TicketCallDialManager tcm = (TicketCallDialManager)getBean("lightworkflow.ticketCallDialManager");
        String url = tcm.ticketCallDial(ticketId, contact, contactNumber, callObjectType, startTime, stopTime, maxCount);
        // The manager reports failure by returning the literal string "error" rather than
        // throwing; the message for the error view is set as a request attribute.
        if("error".equals(url)){// 外拨节点启动失败
			request.setAttribute("errorTicket", "此阶段暂时没有外拨！");
			return mapping.findForward("error");
		}
        // Any other return value is used directly as the forward path.
        return new ActionForward(url);
	}
}
