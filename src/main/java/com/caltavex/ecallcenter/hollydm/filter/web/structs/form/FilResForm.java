/*
 * A Struts form bean holding resource search criteria: type value, name, phone, an import time
 * range and state. Struts fills it from request parameters with matching names. Every field is a
 * raw string with no validation here, so trimming, parsing and range checks are left to whoever
 * reads the form.
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.form;

import org.apache.struts.action.ActionForm;

public class FilResForm extends ActionForm {

    private String typeValue;
    private String name;
    private String phone;
    /**
     * The time bounds stay as text; parsing them and checking that from is not after to are left
     * to the consumer.
     */
    private String importTimeFrom;
    private String importTimeTo;
    private String state;
    
    public String getImportTimeFrom() {
        return importTimeFrom;
    }
    public void setImportTimeFrom(String importTimeFrom) {
        this.importTimeFrom = importTimeFrom;
    }
    
    public String getImportTimeTo() {
        return importTimeTo;
    }
    public void setImportTimeTo(String importTimeTo) {
        this.importTimeTo = importTimeTo;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getTypeValue() {
        return typeValue;
    }
    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
    
    
}
