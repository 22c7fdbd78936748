/*
 * Pairs a principal type with its id, fixed at construction since no setters exist; neither value
 * is checked.
 */
package com.caltavex.service.system.util;

import java.io.Serializable;

/**
 * 被授权者：类型（"user"、"group" 等）与其 ID。
 */
public class Principal implements Serializable {
	private String type;
	private String id;

	public Principal(String type, String id) {
		this.type = type;
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}
}
