/*
 * Struts ActionForm subclass that declares no fields or behaviour of its own.
 */
package com.caltavex.ecallcenter.hollydm.softphone.web.struts.form;

import org.apache.struts.action.ActionForm;

public class SoftPhoneForm extends ActionForm{
}
