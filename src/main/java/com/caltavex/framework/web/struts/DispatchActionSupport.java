package com.caltavex.framework.web.struts;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.DispatchAction;

import com.caltavex.framework.DefaultBeanFactory;

/**
 * Base of the application's Struts actions: the request parameter named by the mapping's
 * parameter ("method" when the mapping names none) selects the method to run.
 */
public class DispatchActionSupport extends DispatchAction {

	protected final Log logger = LogFactory.getLog(getClass());

	/** Error and message keys of the current request, saved by the actions. */
	protected ActionMessages errors = new ActionMessages();
	protected ActionMessages messages = new ActionMessages();

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		errors = new ActionMessages();
		messages = new ActionMessages();
		return super.execute(mapping, form, request, response);
	}

	protected String getParameter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		return mapping.getParameter() == null ? "method" : mapping.getParameter();
	}

	/** A request that names no method runs execDefault. */
	protected ActionForward unspecified(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		return execDefault(mapping, form, request, response);
	}

	public ActionForward execDefault(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		return super.unspecified(mapping, form, request, response);
	}

	protected Object getBean(String name) {
		return DefaultBeanFactory.getBean(name);
	}

	protected void addError(String key) {
		errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(key));
	}
}
