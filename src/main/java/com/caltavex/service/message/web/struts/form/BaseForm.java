package com.caltavex.service.message.web.struts.form;

import org.apache.struts.action.ActionForm;

/**
 * 消息表单的基类
 */
public class BaseForm extends ActionForm {
}
