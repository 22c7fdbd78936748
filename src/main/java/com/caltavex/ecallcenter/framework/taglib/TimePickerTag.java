/*
 * Renders a time-picker widget: two script includes, a text input and a "..." button, all written
 * to the page at once when the tag starts. The container fills the fields through the setters,
 * then doStartTag defaults the null ones, escapes each value for where it lands, builds the markup
 * in the inherited html buffer and writes it out. It returns SKIP_BODY, so any tag body is
 * ignored. The input's onblur calls CheckDT and the button calls selectTime with the field name,
 * the field's current value and the context path.
 */
package com.caltavex.ecallcenter.framework.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 *@ 类说明: 时间选择器标签处理类
 */
public class TimePickerTag extends BaseTag {
	
	/**
	 * 回显用时间串
	 */
	private String date;
	
	/**
	 * 名称
	 */
	private String name;
	
	/**
	 * 长度
	 */
	private String size;
	
	/**
	 * 是否可手工输入
	 */
	private String write;
	
	/**
	 * 自由标签属性
	 */
	private String free = "";

	@Override
	public int doStartTag() throws JspException {
		// Defaults are written back into the fields, so they stay set on this tag instance
		// afterwards.
		if (date == null)
			date = "";
		if (size == null)
			size = "";
		// A missing write attribute becomes "false", so the input is read-only unless the page
		// asks otherwise.
		if (write == null)
			write = "false";
		
		//获取ContextPath
		String contextPath = ((HttpServletRequest) pageContext.getRequest()).getContextPath();
		//输出
		html = new StringBuffer();
		// Script URLs are prefixed with the context path, e.g. /app/framework/js/JSTime.js when
		// the app runs under /app.
		html.append("<script src=\"" + contextPath + "/framework/js/JSTime.js\"></script>");
		html.append("<script src=\"" + contextPath + "/framework/js/CheckDateTime.js\"></script>");
		String htmlName = escapeHtml(name);
		// The name is JS-escaped first, since it sits in a quoted script literal, then
		// HTML-escaped, since that script sits in an attribute that the browser decodes before
		// running it; e.g. a'b becomes a\'b, then a\&#39;b, and the script sees a'b.
		String jsName = escapeHtml(escapeJs(name));
		html.append("<input name=\"");
		html.append(htmlName);
		html.append("\" id=\"");
		html.append(htmlName);
		html.append("\" type=\"text\" style=\"width:200\" size=\"");
		html.append(escapeHtml(size));
		html.append("\" value=\"");
		html.append(escapeHtml(date));
		html.append("\" ");
		html.append(free);
		html.append(" ");
		// Only a value equal to "false", ignoring case, adds readonly; "true" or any other text
		// leaves the field editable.
		if ("false".equalsIgnoreCase(write)){
			html.append("readonly ");
		}
		html.append("onblur=\"CheckDT('" + jsName + "')\">");
		
		html.append("<input name=\"TimeButton" );
		html.append("\" type=\"button\" value=\"...\"");
		html.append(" style=\"cursor:hand;width:30\" onClick=\"selectTime('");
		html.append(jsName);
		html.append("',");
		// The value is read when the button is clicked, by looking up the id, which was set to the
		// same escaped name as the input.
		html.append("document.getElementById('" + jsName + "').value");
		html.append(",'");
		html.append(contextPath);
		html.append("/')\" ");
		html.append(">");

		//写入页面
		write(pageContext, html.toString());
		
		return SKIP_BODY;
	}

	/**
	 * A null input stays null. For example, a"b<c becomes a&quot;b&lt;c.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Backslash, both quotes, newline and carriage return are escaped so the text can sit inside a
	 * quoted script literal; e.g. a\b becomes a\\b and other characters pass unchanged.
	 */
	private static String escapeJs(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getWrite() {
		return write;
	}

	public void setWrite(String write) {
		this.write = write;
	}

	public String getFree() {
		return free;
	}

	public void setFree(String free) {
		this.free = free;
	}

}
