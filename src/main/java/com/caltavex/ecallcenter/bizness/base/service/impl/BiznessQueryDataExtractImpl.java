/*
 * Looks up the query mapping registered for a module type and reads the mapping's primary-key
 * property from the given object, turning a read failure into a BusinessException. The Map-based
 * variant always throws.
 */
package com.caltavex.ecallcenter.bizness.base.service.impl;

import com.caltavex.ecallcenter.bizness.base.model.BiznessQueryMappingHolder;
import com.caltavex.ecallcenter.bizness.base.service.BiznessQueryDataExtract;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.service.system.exception.BusinessException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class BiznessQueryDataExtractImpl extends CommonManagerImpl implements
		BiznessQueryDataExtract {
	/**
	 * Keyed by module type with BiznessQueryMappingHolder values; it starts empty, so extract does
	 * nothing until entries are added.
	 */
	public Map queryDataMapping = new HashMap();
	public Map sqlcache = new HashMap();
	//查看查询记录是否已经存在
	public final static String TEST_EXISTS= "select count(1) from tbl_business_query where id = ";

	public void extract(Object sourceObj, String bizmoduleType)
			throws BusinessException {
		// A null object, a null type or an unmapped type returns quietly without error.
		if(sourceObj==null||bizmoduleType==null){
			return;
		}
		if(queryDataMapping.get(bizmoduleType)==null){
			return;
		}
		BiznessQueryMappingHolder queryDataMappingHolder = (BiznessQueryMappingHolder)queryDataMapping.get(bizmoduleType);
		String primaryKey = queryDataMappingHolder.getPrimaryKey();
		try {
			PropertyUtils.getPropertyDescriptors(sourceObj); 
			PropertyUtils.getProperty(sourceObj, primaryKey);
			
		} catch (Exception e) {
			// The message carries the property name and the cause's text.
			throw new BusinessException("Cannot read primary key property '" + primaryKey + "': " + e);
		}

		
	}

	public void extract(Map propertiesMap, String bizmoduleType)
			throws BusinessException {
		throw new BusinessException ("Now we have not implement this method!");
	}

}
