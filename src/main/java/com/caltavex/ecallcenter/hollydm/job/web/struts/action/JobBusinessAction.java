/*
 * Picks one of two configured forwards by whether both the ticketId and step parameters were sent.
 * When both are present, it forwards to a path that carries them on.
 */
package com.caltavex.ecallcenter.hollydm.job.web.struts.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class JobBusinessAction extends DispatchAction{
	private static final Log logger = LogFactory.getLog(JobBusinessAction.class);
	/**
	 * 根据传入的参数决定跳转界面
	 * @param mapping mapping
	 * @param form form
	 * @param request request
	 * @param response response
	 * @return url & params
	 * @throws Exception 异常
	 */
	public ActionForward toDiffBusinesses(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String ticketId = request.getParameter("ticketId");
		String step = request.getParameter("step");
		// If either parameter is missing, the "noArgs" forward is returned unchanged.
		if(ticketId==null||step==null){
            String url = "noArgs";
            return mapping.findForward(url);
		}else{
			String url = "hasArgs";
			ActionForward forward = mapping.findForward(url);
			// A copy is edited so the shared "hasArgs" mapping entry keeps its path. Values are
			// appended raw after "&"; for example, "/a.do?x=1" with values 5 and 2 becomes
			// "/a.do?x=1&ticketId=5&step=2".
			ActionForward newForward = new ActionForward(forward);
			String newPath = forward.getPath()+"&ticketId="+ticketId+"&step="+step;
			newForward.setPath(newPath);
			return newForward;
		}
	}

}
