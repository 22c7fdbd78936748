package com.caltavex.ecallcenter.framework.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the tags that build their HTML in html and write it to the page.
 */
public class BaseTag extends TagSupport {

	protected StringBuffer html;

	protected void write(PageContext pageContext, String text) throws JspException {
		try {
			pageContext.getOut().write(text);
		} catch (IOException e) {
			throw new JspException(e);
		}
	}
}
