/*
 * Identifies a using domain by type, id and display name, all as Strings.
 */
package com.caltavex.service.dataobject.service;

/**
 * 使用数据对象的业务域（如外呼项目）。
 */
public interface DataobjectDomain {

	public String getDataobjectDomainType();

	public String getDataobjectDomainId();

	public String getDataobjectDomainName();
}
