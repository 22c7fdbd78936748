/*
 * An empty Struts form bean that carries only ActionForm's own behaviour.
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.form;

import org.apache.struts.action.ActionForm;

public class FileResForm extends ActionForm {

}
