/*
 * DicItem built from a query row: code and name hold the first two columns, and values keeps the
 * full row for lookup by column name through get. The two-argument constructor gives an empty row,
 * and isValid always reports true.
 */
package com.caltavex.service.dictionary.extraction;

import com.caltavex.service.dictionary.self.DicItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 由查询语句抽取出的字典项：代码、名称（结果的前两列），以及按列名取的整行值。
 */
public class DicItemMap implements DicItem, Serializable {

	private String code;

	private String name;

	private Map values;

	public DicItemMap(String code, String name) {
		this(code, name, new HashMap());
	}

	public DicItemMap(String code, String name, Map values) {
		this.code = code;
		this.name = name;
		this.values = values;
	}

	/**
	 * 取该行某列的值。
	 */
	public Object get(String column) {
		// The key is the column name as the row map stores it; an unknown column gives null.
		return values.get(column);
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return true;
	}
}
