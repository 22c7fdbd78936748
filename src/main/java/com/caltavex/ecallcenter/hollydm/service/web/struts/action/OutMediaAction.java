/*
 * Struts DispatchAction subclass with no handler methods; it only exposes a public static logger.
 */
package com.caltavex.ecallcenter.hollydm.service.web.struts.action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.actions.DispatchAction;

/**
 * 外呼结果视图
 */
public class OutMediaAction extends DispatchAction {
	public static final Log log = LogFactory.getLog(OutMediaAction.class);
}
