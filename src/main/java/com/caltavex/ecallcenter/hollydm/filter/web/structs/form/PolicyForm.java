/*
 * A Struts ActionForm that carries a name, a template id and a from and to creation time as plain
 * strings, with no validation.
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.form;

import org.apache.struts.action.ActionForm;

public class PolicyForm extends ActionForm {

	private String name;
	private String templateId;
	/**
	 * Both bounds are stored as submitted; nothing here parses them or checks that From is not
	 * after To.
	 */
	private String createTimeFrom;
	private String createTimeTo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getCreateTimeFrom() {
		return createTimeFrom;
	}

	public void setCreateTimeFrom(String createTimeFrom) {
		this.createTimeFrom = createTimeFrom;
	}

	public String getCreateTimeTo() {
		return createTimeTo;
	}

	public void setCreateTimeTo(String createTimeTo) {
		this.createTimeTo = createTimeTo;
	}
}
