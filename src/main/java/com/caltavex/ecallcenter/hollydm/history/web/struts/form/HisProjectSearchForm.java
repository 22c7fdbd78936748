/*
 * Extends the project search form with a deadline range, so a history search carries every
 * inherited criterion plus two more bounds that Struts binds from request parameters.
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.form;

import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectSearchForm;

/**
 * The project search of the history pages, which also bounds the deadline.
 */
public class HisProjectSearchForm extends ProjectSearchForm {

	/**
	 * Both deadline bounds are kept as unparsed strings and stay null until their setters are
	 * called.
	 */
	private String deadlineTimeFrom;
	private String deadlineTimeTo;

	public String getDeadlineTimeFrom() {
		return deadlineTimeFrom;
	}

	public void setDeadlineTimeFrom(String deadlineTimeFrom) {
		this.deadlineTimeFrom = deadlineTimeFrom;
	}

	public String getDeadlineTimeTo() {
		return deadlineTimeTo;
	}

	public void setDeadlineTimeTo(String deadlineTimeTo) {
		this.deadlineTimeTo = deadlineTimeTo;
	}
}
