/*
 * Defines a business group as an id plus an ordered list of the business configurations that
 * belong to it.
 */
package com.caltavex.ecallcenter.bizness.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 *  业务组定义对象
 */
public class BiznessGroupHolder {

	public String biznessGroupId;
	
	public List biznessRefLs = new ArrayList();
	
	public String getBiznessGroupId() {
		return biznessGroupId;
	}

	public void setBiznessGroupId(String biznessGroupId) {
		this.biznessGroupId = biznessGroupId;
	}

	public List getBiznessRefLs() {
		return biznessRefLs;
	}

	public void setBiznessRefLs(List biznessRefLs) {
		this.biznessRefLs = biznessRefLs;
	}
	
	/**
	 * 增加业务组关联信息
	 * 
	 * @param biznessConfig
	 */
	public void addBiznessRef(BiznessConfigHolder biznessConfig)
	{
		// Appends in call order with no duplicate check, so the same configuration can appear
		// twice.
		biznessRefLs.add(biznessConfig);
	}
}
