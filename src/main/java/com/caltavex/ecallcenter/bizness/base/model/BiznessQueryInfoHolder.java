package com.caltavex.ecallcenter.bizness.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a query URL with an ordered list of parameter holders used for the query; the list starts
 * empty.
 */
public class BiznessQueryInfoHolder
{
	public List biznessParamHolderLs = new ArrayList();
	
	public  String biznessQueryUrl;

	/**
	 * 获取biznessParamHolderLs信息
	 * 
	 * @return 返回biznessParamHolderLs
	 */
	public List getBiznessParamHolderLs() {
		// Returns the live list itself, so changes made through it affect this holder.
		return biznessParamHolderLs;
	}

	/**
	 * 设置biznessParamHolderLs
	 * 
	 * @param biznessParamHolderLs
	 */
	public void setBiznessParamHolderLs(List biznessParamHolderLs) {
		// Replacing the list discards earlier additions, and later adds go into the new list.
		this.biznessParamHolderLs = biznessParamHolderLs;
	}

	/**
	 * 获取biznessQueryUrl信息
	 * 
	 * @return 返回biznessQueryUrl
	 */
	public String getBiznessQueryUrl() {
		return biznessQueryUrl;
	}

	/**
	 * 设置biznessQueryUrl
	 * 
	 * @param biznessQueryUrl
	 */
	public void setBiznessQueryUrl(String biznessQueryUrl) {
		this.biznessQueryUrl = biznessQueryUrl;
	}

	/**
	 * 添加业务参数
	 * 
	 * @param paramHolder
	 */
	public void addBiznessParamHolder(BiznessParamHolder paramHolder)
	{
		// Parameters keep the order in which they are added.
		biznessParamHolderLs.add(paramHolder);
	}
	
}
