package com.caltavex.ecallcenter.hollydm.sample.service;

import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 描述：数据数据模板管理业务接口,辅助数据管理的
 * 
 */
public interface SampleTemplateManager {

	/** Spring业务层的Bean名称 */
	public static final String BEAN_NAME = "dm.sampleTemplateManager";

	/**
	 * 获取数据属性模板
	 */
	Dataobject getSampleTemplate(String templateId);

	/**
	 * 获得项目相关数据模板的附加字段
	 * @param projectId 项目Id
	 * @return Map 数据模板其额外的属性字段
	 */
	Map getSampleTemplateFieldsByProjectId(String projectId);

	/**
	 * 获取相关模板对象
	 */
	public DataobjectInfo getSampleTemplateInfo(String templateId, boolean isValid);

	/**
	 * 获取一个项目对应的数据模板,返回的是模板的字段名称和模板的名称的map映射
	 */
	public Map getSampleTemplateFieldMapByProjectId(String projectId);

	/**
	 * 获取客户类型对应的客户模板中的字段列表
	 */
	public Map getCustomerTemplateFields(String customerType);

	/**
	 * 根据数据模板的ID获取数据模板中规定系统属性字段和自定义字段
	 */
	public Map getSampleTemplateFields(String templateId);

	/**
	 * 根据数据模板的ID获取数据模板中规定系统属性字段和自定义字段
	 */
	public Map getOriSampleTemplateFields(String templateId);

	/**
	 * 获得数据模板附加字段的map. Map的结构为字段名和描述
	 * @param templateId 模板Id
	 * @param isValid
	 *            为true时取有效的字段，为false时取无效的字段
	 * @return Map 数据模板其额外的属性字段和描述
	 */
	Map getSampleTemplateFields(String templateId, boolean isValid);

	/**
	 * 取得数据模板下的相关属性
	 * @param templateId
	 * @param isValid
	 * @return
	 */
	List queryAttrisBySampleTemplate(String templateId, boolean isValid);

	/**
	 * 验证数据模板的字段的正确性
	 * @param templateId 指定数据模板
	 * @param customerFields 数据模板字段
	 * @param sample 数据
	 * @return <code>true</code>为验证通过,<code>false</code>为验证失败
	 */
	boolean validateSample(String templateId, Set customerFields, DMSample sample);

	/**
	 * 根据数据属性模板和行业数据生成附加字段的页面代码
	 */
	String getSampleExtendHTML(DataobjectInfo dataobjectInfo, Map sampleMap, boolean noEdit);
}
