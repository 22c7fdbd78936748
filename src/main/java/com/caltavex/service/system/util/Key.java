/*
 * Pairs a type name with an id, both set once in the constructor; no setter exists, so the pair
 * never changes afterwards.
 */
package com.caltavex.service.system.util;

import java.io.Serializable;

/**
 * 带类型的标识：类型名（如工作流 ID）与其下的 ID。
 */
public class Key implements Serializable {
	private String typeName;
	private String id;

	public Key(String typeName, String id) {
		this.typeName = typeName;
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getId() {
		return id;
	}

}
