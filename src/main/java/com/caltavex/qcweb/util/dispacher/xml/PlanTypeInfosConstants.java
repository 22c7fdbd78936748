/*
 * Holds the bean name of the type-info storer and the four request parameter names.
 * BussinessDispacherAction reads these names to choose the target and to strip the routing keys.
 */
package com.caltavex.qcweb.util.dispacher.xml;

public class PlanTypeInfosConstants
{
	// 质检计划类型信息存储器的Bean名称
	public static final String PLAN_TYPE_INFOS_STORER = "PlanTypeInfosStorer";
	
	// 计划内外标志
	public static final String PLAN_INNER_OUTTER_FLAG = "planInnerOrOutter";
	
	// 业务模块标志
	public static final String BUSSINESS_MODULE = "bussinessModuleType";
	
	// 质检类型标志(录音/监视)
	public static final String QUALITY_TYPE = "qualityType";
	
	// 本次请求Action标志
	public static final String FACT_REQUEST_ACTION = "factRequestAction";
}
