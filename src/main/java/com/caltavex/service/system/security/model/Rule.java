/*
 * Serializable holder for the visitor side of one rule row, the stamp type and stamp value that
 * RuleManager copies from each matching row.
 */
package com.caltavex.service.system.security.model;

/**
 * 规则：访问者印记的类型与值（如 role / 角色ID）。
 */
public class Rule implements java.io.Serializable {
	/**
	 * In AuthenticationUtil's rule queries this column is compared with the literals 'user' and
	 * 'role'.
	 */
	private String visitor_stamp_type;
	private String visitor_stamp_value;

	public String getVisitor_stamp_type() {
		return visitor_stamp_type;
	}

	public void setVisitor_stamp_type(String visitor_stamp_type) {
		this.visitor_stamp_type = visitor_stamp_type;
	}

	public String getVisitor_stamp_value() {
		return visitor_stamp_value;
	}

	public void setVisitor_stamp_value(String visitor_stamp_value) {
		this.visitor_stamp_value = visitor_stamp_value;
	}
}
