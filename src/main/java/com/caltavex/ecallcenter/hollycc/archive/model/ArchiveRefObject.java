/*
 * Pairs the id of another archive object with a link expression string. Both values start null and
 * are stored as given.
 */
package com.caltavex.ecallcenter.hollycc.archive.model;

/**
 *@ 类说明: 记录归档子对象信息
 */
public class ArchiveRefObject {
	/**
	 * 归档对象ID refId
	 */
	private String refId ;	
	/**
	 * 联结表达式。
	 */
	private String linkExpression ;

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getLinkExpression() {
		return linkExpression;
	}

	public void setLinkExpression(String linkExpression) {
		this.linkExpression = linkExpression;
	}
	
	
	
}
