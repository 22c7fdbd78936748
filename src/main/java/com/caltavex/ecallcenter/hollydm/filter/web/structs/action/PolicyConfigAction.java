/*
 * A Struts dispatch action with two handlers, one for the resource type list and one for the
 * policy module list. Each returns a null forward, which Struts treats as meaning the response is
 * already complete.
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.action;

import com.caltavex.framework.web.struts.DispatchActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PolicyConfigAction extends DispatchActionSupport{

    public ActionForward getFilResTypeList(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
    	return null;
    }

    public ActionForward getPolicyModuleList(ActionMapping mapping, ActionForm form,
    	HttpServletRequest request, HttpServletResponse response) throws Exception {
    	return null;
    }
}
