/*
 * Contract for reading product templates, which are Dataobject definitions: the template itself,
 * its items with or without deep lookup, its fields as maps, and HTML for a product's extended
 * attributes.
 */
package com.caltavex.business.product.service;

import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;

import java.util.List;
import java.util.Map;

public interface ProductTemplateManager {
	public static final String BEAN_NAME = "business.productTemplateManager";
	
	public Dataobject getProductTemplate(String productTemplateId);
	
	public DataobjectInfo getProductTemplateInfo(String productTemplateId,boolean isDeep);
	
	public Map getProductTemplateFields(String productTemplateId);
	
	public Map getProductTemplateFields(String productTemplateId,boolean isDeep);
	
	public List queryAttrisByProductTemplate(String productTemplateId,boolean isDeep);
	
	public String getProductExtendHTML(DataobjectInfo info,Map attriValuesMap,boolean isReadonly);

}
