/*
 * Parses a tenant XML string with external entities and external DTD loading switched off. It then
 * reads the tenantid and dsname children of the datasource elements and passes the trimmed values
 * to changeDataSource. Parse failures and a document without datasource elements both surface as
 * DocumentException.
 */
package com.caltavex.webservice;

import java.io.StringReader;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 重新设置数据源
 */
public class MultiTenantTools {
	
	public static void paraAndChangeDataSource(String xml) throws DocumentException{
		SAXReader reader = new SAXReader();
		try {
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// Wrapping keeps DocumentException as the only checked exception, and a parser that
			// rejects a feature fails before any input is read.
			throw new DocumentException(e.getMessage(), e);
		}
		Document tempdoc = reader.read(new StringReader(xml));
		// The //datasource path matches datasource elements at any depth.
		List datasource = tempdoc.selectNodes("//datasource");
		if(datasource!=null && datasource.size()!=0){
			String tenantId = null;
			String dsName = null;
			// Each pass overwrites tenantId and dsName, so with several datasource elements only
			// the last one's values are used; a missing child gives an empty string.
			for(int i=0;i<datasource.size();i++){
				Element eDS = (Element) datasource.get(i);
				tenantId = StringUtils.trimToEmpty(eDS.elementText("tenantid"));
				dsName = StringUtils.trimToEmpty(eDS.elementText("dsname"));
			}
			changeDataSource(tenantId,dsName);
		}else{
			throw new DocumentException("数据源解析错误");
		}
	}
	
	public static void changeDataSource(String tenantId,String dsName){
	}
}
