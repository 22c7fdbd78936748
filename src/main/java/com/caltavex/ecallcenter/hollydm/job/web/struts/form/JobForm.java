/*
 * Empty Struts form bean that only calls the ActionForm constructor.
 */
package com.caltavex.ecallcenter.hollydm.job.web.struts.form;

import org.apache.struts.action.ActionForm;

public class JobForm extends ActionForm {

	public JobForm() {
		super();
	}

}
