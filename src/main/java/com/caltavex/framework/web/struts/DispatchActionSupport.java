package com.caltavex.framework.web.struts;

import java.util.Iterator;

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

	/**
	 * Error and message keys of the current request, saved by the actions. One action instance
	 * serves all requests at once, so each list holds the keys of the request on the current thread.
	 */
	protected final ActionMessages errors = new RequestMessages();
	protected final ActionMessages messages = new RequestMessages();

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		((RequestMessages) errors).begin();
		((RequestMessages) messages).begin();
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

	/** Keys of the request that the current thread runs; execute starts each request empty. */
	private static class RequestMessages extends ActionMessages {
		private final ThreadLocal current = new ThreadLocal();

		void begin() {
			current.set(new ActionMessages());
		}

		private ActionMessages current() {
			if (current.get() == null)
				begin();
			return (ActionMessages) current.get();
		}

		public void add(String property, ActionMessage message) { current().add(property, message); }
		public void add(ActionMessages more) { current().add(more); }
		public void clear() { current().clear(); }
		public boolean isEmpty() { return current().isEmpty(); }
		public Iterator get() { return current().get(); }
		public Iterator get(String property) { return current().get(property); }
		public boolean isAccessed() { return current().isAccessed(); }
		public Iterator properties() { return current().properties(); }
		public int size() { return current().size(); }
		public int size(String property) { return current().size(property); }
		public String toString() { return current().toString(); }
	}
}
