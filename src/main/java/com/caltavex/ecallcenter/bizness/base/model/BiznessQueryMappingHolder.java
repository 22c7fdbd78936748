package com.caltavex.ecallcenter.bizness.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes how query results map onto a target: a target name, a primary-key name and an ordered
 * list of field-mapping holders.
 */
public class BiznessQueryMappingHolder
{
	public String target;
	public String primaryKey;
	public List mappingDefinition = new ArrayList();
	
	public void addMappingDefinition(BiznessQueryFieldMappingHolder mrHolder) {
		// Appends one field mapping; order of addition is preserved.
		mappingDefinition.add(mrHolder);
	}
	
	public List getMappingDefinition() {
		return mappingDefinition;
	}

	public void setMappingDefinition(List mapping) {
		// Replaces the whole mapping list, dropping any mappings added earlier.
		this.mappingDefinition = mapping;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}


	/**
	 * 获取target信息
	 *
	 * @return 返回target 
	 */
	
	public String getTarget() {
		return target;
	}
	
	/**
	 * 设置target
	 * 
	 * @param target
	 */
	public void setTarget(String target) {
		this.target = target;
	}
	
	
}
