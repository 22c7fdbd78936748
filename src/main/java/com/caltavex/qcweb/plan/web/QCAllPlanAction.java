/*
 * Empty dispatch action that the monitor and outer plan actions both extend.
 */
package com.caltavex.qcweb.plan.web;

import com.caltavex.framework.web.struts.DispatchActionSupport;

public class QCAllPlanAction extends DispatchActionSupport {   
	
}
