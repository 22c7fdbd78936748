/*
 * Provides a JSP body tag that includes its body only when the session's authToken holds the
 * rights named in code. doStartTag reads the authToken session attribute and checks code as a
 * single right or as a comma list. A list combines lookups with AND, or with OR when logic says
 * so, and stops as soon as the outcome can no longer change. A missing token, or a failed check,
 * skips the body.
 */
package com.caltavex.unicom.taglib;

import com.caltavex.service.system.usersupport.AuthToken;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ValidateAuthTokenRightTag extends BodyTagSupport {

	private final String LOGIC_OR = "OR";

	private String code;
	private String logic;

	@Override
	public int doStartTag() throws JspException {

		AuthToken authToken = (AuthToken) pageContext.getSession()
				.getAttribute("authToken");
		boolean andLogic = true;

		boolean passed = false;
		// Without an authToken in the session, the body is always skipped.
		if (null != authToken) {
			// 验证权限
			if (code.indexOf(',') > 0) {
				// 有多个权限
				String[] array = code.split(",");
				
				// The match is case-insensitive; if logic is absent or holds any value other than
				// OR, AND stays in force.
				if (null != logic)
					andLogic = !LOGIC_OR.equals(logic.toUpperCase());

				// 与逻辑初始为通过，或逻辑初始为不通过
				passed = andLogic;

				// Example: code "A,B" with logic "or" and rights {B}: passed starts false, A
				// leaves it false, B sets it true, and then passed differs from andLogic, so the
				// loop stops.
				for (int i = 0; i < array.length; i++) {
					// Blank entries, as in "A,,B", are skipped and leave passed unchanged.
					if (null != array[i] && array[i].trim().length() != 0) {
						if (andLogic) {
							// 查权限
							passed = passed && validateRight(authToken, array[i].trim());
						} else {
							passed = passed || validateRight(authToken, array[i].trim());
						}
					}					
					// 结果已确定，跳出循环
					if(passed != andLogic){
						break;
					}
				}
			} else {
				// 只有一个权限
				passed = validateRight(authToken, code);
			}

			if (passed) {
				return EVAL_BODY_INCLUDE;
			}
		}
		return SKIP_BODY;
	}
	
	/**
	 * 按照权限验证 
	 */
	private boolean validateRight(AuthToken authToken,String code) {
		// List entries are trimmed before this, so "A, B" looks up "B" without its space.
		return authToken.getRights().contains(code);
	}

	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	@Override
	public void release() {
		super.release();
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLogic() {
		return logic;
	}

	public void setLogic(String logic) {
		this.logic = logic;
	}

}
