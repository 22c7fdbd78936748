package com.caltavex.ecallcenter.bizness.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Accept-step URL plus its parameters. The fields are public, so they can be changed without the
 * setters.
 */
public class BiznessAcceptInfoHolder
{
	public  String biznessAcceptUrl;
	/**
	 * The getter returns this live list. After setBiznessParamHolderLs(null),
	 * addBiznessParamHolder throws.
	 */
	public List biznessParamHolderLs = new ArrayList();
	/**
	 * @return the biznessAcceptUrl
	 */
	public String getBiznessAcceptUrl() {
		return biznessAcceptUrl;
	}
	/**
	 * @param biznessAcceptUrl the biznessAcceptUrl to set
	 */
	public void setBiznessAcceptUrl(String biznessAcceptUrl) {
		this.biznessAcceptUrl = biznessAcceptUrl;
	}
	/**
	 * @return the biznessParamHolderLs
	 */
	public List getBiznessParamHolderLs() {
		return biznessParamHolderLs;
	}
	/**
	 * @param biznessParamHolderLs the biznessParamHolderLs to set
	 */
	public void setBiznessParamHolderLs(List biznessParamHolderLs) {
		this.biznessParamHolderLs = biznessParamHolderLs;
	}
	
	public void addBiznessParamHolder(BiznessParamHolder bizParam)
	{
		biznessParamHolderLs.add(bizParam);
	}
}
