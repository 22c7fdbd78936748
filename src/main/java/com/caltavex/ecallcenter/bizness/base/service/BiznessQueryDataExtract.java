/*
 * Declares extraction of business query data from either a record object or a map, selected by a
 * module type string, exposed under a bean id.
 */
package com.caltavex.ecallcenter.bizness.base.service;

import com.caltavex.service.system.exception.BusinessException;

import java.util.Map;

/**
 * 业务查询信息抽取接口。
 */
public interface BiznessQueryDataExtract
{
    public static final String BEAN_ID = "bizness.queryDataExtractor";

    public void extract(Object record, String bizmoduleType) throws BusinessException;

    public void extract(Map dataMap, String bizmoduleType) throws BusinessException;
}
