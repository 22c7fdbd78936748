/*
 * Holds one configured business: its id, name, IVR key and description, plus references to its
 * query, accept, detail and query-mapping holders. Every field is public and also has a getter and
 * setter, so direct field access and accessor calls read and write the same value. A
 * BiznessGroupHolder collects these objects through addBiznessRef.
 */
package com.caltavex.ecallcenter.bizness.base.model;

/**
 * 业务定制配置对象
 */
public class BiznessConfigHolder {
	
	public String biznessId;
	
	public String biznessName;
	
	public String bizIvrKey;//业务编码
	
	public String bizIvrDesc;//业务描述
	
	/**
	 * The four holder references start null and stay null until their setters assign them, so
	 * readers must handle a missing holder.
	 */
	public BiznessQueryInfoHolder queryInfoHolder;
	
	public BiznessAcceptInfoHolder acceptInfoHolder;
	
	public BiznessDetailInfoHolder detailInfoHolder;
	
	public BiznessQueryMappingHolder queryMappingHolder;
	
	public BiznessAcceptInfoHolder getAcceptInfoHolder() {
		return acceptInfoHolder;
	}

	public void setAcceptInfoHolder(BiznessAcceptInfoHolder acceptInfoHolder) {
		this.acceptInfoHolder = acceptInfoHolder;
	}

	public String getBizIvrDesc() {
		return bizIvrDesc;
	}

	public void setBizIvrDesc(String bizIvrDesc) {
		this.bizIvrDesc = bizIvrDesc;
	}

	public String getBizIvrKey() {
		return bizIvrKey;
	}

	public void setBizIvrKey(String bizIvrKey) {
		this.bizIvrKey = bizIvrKey;
	}

	public String getBiznessId() {
		return biznessId;
	}

	public void setBiznessId(String biznessId) {
		this.biznessId = biznessId;
	}

	public String getBiznessName() {
		return biznessName;
	}

	public void setBiznessName(String biznessName) {
		this.biznessName = biznessName;
	}

	public BiznessDetailInfoHolder getDetailInfoHolder() {
		return detailInfoHolder;
	}

	public void setDetailInfoHolder(BiznessDetailInfoHolder detailInfoHolder) {
		this.detailInfoHolder = detailInfoHolder;
	}

	public BiznessQueryInfoHolder getQueryInfoHolder() {
		return queryInfoHolder;
	}

	public void setQueryInfoHolder(BiznessQueryInfoHolder queryInfoHolder) {
		this.queryInfoHolder = queryInfoHolder;
	}

	public BiznessQueryMappingHolder getQueryMappingHolder() {
		return queryMappingHolder;
	}

	public void setQueryMappingHolder(BiznessQueryMappingHolder queryMappingHolder) {
		this.queryMappingHolder = queryMappingHolder;
	}
}
