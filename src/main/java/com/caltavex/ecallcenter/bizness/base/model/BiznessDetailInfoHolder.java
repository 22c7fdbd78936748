/*
 * Pairs a detail URL with an ordered list of parameter holders that starts empty and grows through
 * addBiznessParamHolder.
 */
package com.caltavex.ecallcenter.bizness.base.model;

import java.util.ArrayList;
import java.util.List;

public class BiznessDetailInfoHolder
{
	public  String biznessDetailUrl;
	public List biznessParamHolderLs = new ArrayList();
	
	public String getBiznessDetailUrl() {
		return biznessDetailUrl;
	}
	public void setBiznessDetailUrl(String biznessDetailUrl) {
		this.biznessDetailUrl = biznessDetailUrl;
	}
	public List getBiznessParamHolderLs() {
		return biznessParamHolderLs;
	}
	public void setBiznessParamHolderLs(List biznessParamHolderLs) {
		// Replaces the whole list, so later adds go into the supplied list.
		this.biznessParamHolderLs = biznessParamHolderLs;
	}
	
	public void addBiznessParamHolder(BiznessParamHolder bizParam)
	{
		// Appends to the current list; a null list set earlier would throw NullPointerException.
		biznessParamHolderLs.add(bizParam);
	}
}
