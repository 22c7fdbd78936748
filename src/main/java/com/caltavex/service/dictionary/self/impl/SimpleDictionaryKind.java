/*
 * Holds a dictionary kind's code and display name; identity rests on the code alone, so the name
 * plays no part in equality or hashing.
 */
package com.caltavex.service.dictionary.self.impl;

import java.io.Serializable;

/**
 * 数据字典种类：字典代码与字典名称。
 */
public class SimpleDictionaryKind implements Serializable {

	private String code;

	private String name;

	public SimpleDictionaryKind(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * Compares codes only, so two kinds with the same code but different names are equal; a null
	 * code makes this return false for every argument.
	 */
	public boolean equals(Object o) {
		return o instanceof SimpleDictionaryKind && code != null
				&& code.equals(((SimpleDictionaryKind) o).code);
	}

	/**
	 * Hashes the code only, with 0 for a null code, matching equals.
	 */
	public int hashCode() {
		return code == null ? 0 : code.hashCode();
	}
}
