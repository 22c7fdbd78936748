/*
 * Builds field-name maps and extended-info HTML for sample and customer templates, reading field
 * definitions through DataobjectManager and CustomerTypeManager. queryAttrisBySampleTemplate is
 * the common lookup. Its isValid flag becomes "1" or "0", and the field map builders merge a fixed
 * base definition with a template's own items. Maps are TreeMaps sorted by key, and where keys
 * repeat, the entry put later wins.
 */
package com.caltavex.ecallcenter.hollydm.sample.service.impl;

import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectDao;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.service.CustomerTypeManager;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SampleTemplateManagerImpl implements SampleTemplateManager {

	private DataobjectManager dataobjectManager; // 数据结构管理接口
	private CustomerTypeManager customerTypeManager;//客户类型管理接口
	private ProjectDao projectDao;
	/**
	 * This ID is passed as the base sample definition whose items are merged ahead of each
	 * template's own items.
	 */
	private static String DM_SAMPLE_BASE = "000208";//外呼样本第一步定义的id
	/**
	 * This ID is passed to CustomerTypeManager as the base customer type, and its attributes are
	 * merged ahead of the requested type's attributes.
	 */
	private static String CUSTOMER_BASE = "000007";//客户全量属性定义
	/**
	 * 获取样本扩展信息定义样本模板
	 */
	public Dataobject getSampleTemplate(String id) {
		return dataobjectManager.getDataobject(id);
	}

	public DataobjectInfo getSampleTemplateInfo(String id, boolean isValid) {
		Dataobject sampleTemplate = getSampleTemplate(id);
		List attris = queryAttrisBySampleTemplate(id, isValid);
		// If no template exists for the ID, the result is null, even though the item query has
		// already run.
		return sampleTemplate != null ? new DataobjectInfo(sampleTemplate,
				attris) : null;
	}
	

	
	/**
	 * 通过项目ID加载样本模板中的字段名称
	 */
	public Map getSampleTemplateFieldsByProjectId(String projectId) {
		DMProject project = projectDao.get(projectId);
		String sampleTemplateId = project.getSampleTemplateId();// 获取第一步所定义的id
		// The lookup goes through the bean registered as dm.sampleTemplateManager, not directly
		// through this instance. Only valid items are included.
		SampleTemplateManager stm = (SampleTemplateManager) DefaultBeanFactory.
		getBean("dm.sampleTemplateManager");
		Map fieldMap = stm.getSampleTemplateFields(sampleTemplateId, true);
		return fieldMap;
	}

	public Map getSampleTemplateFields(String id, boolean isValid) {
		Map fieldMap = new TreeMap(); // 定义一个TreeMap,按照key自然排序
		// These four fixed entries come first. A template item with the same field name overwrites
		// its label.
		fieldMap.put("name", "样本名称");
		fieldMap.put("phoneNum1", "联系方式1");
		fieldMap.put("phoneNum2", "联系方式2");
		fieldMap.put("phoneNum3", "联系方式3");
		List attris = queryAttrisBySampleTemplate(id, isValid);
		if (attris != null) {
			for (int i = 0; i < attris.size(); i++) {            //循环每一条字段
				DataobjectItem item = (DataobjectItem) attris.get(i);
				fieldMap.put(item.getFieldName(), item.getItemName());
			}
			return fieldMap;
		}
		return fieldMap;
	}
	
	
	/**
	 * 通过客户类型获取客户模板字段名称
	 */
	public Map getCustomerTemplateFields(String customerType){
		List attris = new ArrayList();	
		Map fieldMap = new TreeMap(); // 定义一个TreeMap,按照key自然排序
	
		// Valid ("1") attributes of the base customer type come first, then those of the given
		// type. The extended list may be null and is then skipped.
		List baseAttris = customerTypeManager.queryAttrisByCustomerType(CUSTOMER_BASE,"1");
		List extendAttris = customerTypeManager.queryAttrisByCustomerType(customerType, "1");
		attris.addAll(baseAttris);
		if(extendAttris!=null)
		{
			attris.addAll(extendAttris);
		}	
		for (int i = 0; i < attris.size(); i++) {
			DataobjectItem item = (DataobjectItem) attris.get(i);
			fieldMap.put(item.getFieldName(), item.getItemName());
		}	
		
		// The contact labels are put last, so they override any attribute with the same key.
		fieldMap.put("contact1", "联系方式1");
		fieldMap.put("contact2", "联系方式2");
		fieldMap.put("contact3", "联系方式3");		
		return fieldMap;
	}
	
	
	/**
	 * 通过项目ID加载数据模板中的字段
	 */
	public Map getSampleTemplateFieldMapByProjectId(String projectId) {
		DMProject project = projectDao.get(projectId);
		String sampleTemplateId = project.getSampleTemplateId();// 获取第一步所定义的id
		return getSampleTemplateFields(sampleTemplateId);
	}

	public Map getSampleTemplateFields(String id) {
		List attris = new ArrayList();	
		Map fieldMap = new TreeMap(); // 定义一个TreeMap,按照key自然排序
	
		// The base sample items are merged with the template's own valid items, and the map values
		// are the DataobjectItem objects rather than labels.
		List baseTypes = queryAttrisBySampleTemplate(DM_SAMPLE_BASE,true);
		List extendAttris = queryAttrisBySampleTemplate(id, true);
		attris.addAll(baseTypes);
		if(extendAttris!=null)
		{
			attris.addAll(extendAttris);
		}
		for (int i = 0; i < attris.size(); i++) {
			DataobjectItem item = (DataobjectItem) attris.get(i);
			fieldMap.put(item.getFieldName(), item);
		}
		return fieldMap;
	}

	// 样本扩展信息校验放开
	public boolean validateSample(String id, Set fields, DMSample sample) {
		// Every sample passes; the template ID, fields and sample are not checked.
		return true;
	}

	
	
	//根据DataobjectInfo获取样本扩展信息页面代码
	public String getSampleExtendHTML(DataobjectInfo typeInfo,
			Map sampleExtend, boolean readonly) {
		// When the template has at least one item, editable HTML is produced unless readonly is
		// set, in which case read-only HTML is produced. With no items, the result is null.
		if (typeInfo != null && typeInfo.getItems() != null
				&& typeInfo.getItems().size() > 0) {
			// 增加一个控制（是否生成只读的代码）
			if (!readonly)
				return dataobjectManager.getObjectHTML4NF(typeInfo,
						sampleExtend);
			return dataobjectManager.getObjectInfoHTML4NF(typeInfo, sampleExtend);
		}
		return null;
	}

	// 扩展字段
	// 一个样本模板有多少扩展字段，也就是一个模板与字段的关系
	public List queryAttrisBySampleTemplate(String sampleTemplate,
			boolean isValid) {
		// true is sent as "1" and false as "0".
		String param = isValid ? "1" : "0";
		return dataobjectManager.querySelfItemsByDataobject(sampleTemplate,
				param);
	}

	public DataobjectManager getDataobjectManager() {
		return dataobjectManager;
	}

	public void setDataobjectManager(DataobjectManager dataobjectManager) {
		this.dataobjectManager = dataobjectManager;
	}

	public ProjectDao getProjectDao() {
		return projectDao;
	}

	public void setProjectDao(ProjectDao projectDao) {
		this.projectDao = projectDao;
	}

	public CustomerTypeManager getCustomerTypeManager() {
		return customerTypeManager;
	}

	public void setCustomerTypeManager(CustomerTypeManager customerTypeManager) {
		this.customerTypeManager = customerTypeManager;
	}
	/**
	 * 获取样本模板对应的字段信息（列名为key）
	 * 
	 */
	public Map getOriSampleTemplateFields(String id) {
		List attris = new ArrayList();	
		Map fieldMap = new TreeMap(); // 定义一个TreeMap,按照key自然排序
	
		List baseTypes = queryAttrisBySampleTemplate(DM_SAMPLE_BASE,true);
		List extendAttris = queryAttrisBySampleTemplate(id, true);
		attris.addAll(baseTypes);
		if(extendAttris!=null)
		{
			attris.addAll(extendAttris);
		}
		for (int i = 0; i < attris.size(); i++) {
			DataobjectItem item = (DataobjectItem) attris.get(i);
			// This is the same merge as getSampleTemplateFields(String), but keyed by column name
			// instead of field name.
			fieldMap.put(item.getColumnName(), item);
		}
		return fieldMap;
	}
	
}
