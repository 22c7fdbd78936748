/*
 * String codes shared by the data object and query code. Several groups reuse the same text, so
 * "STRING" is both a view type and a validator, and "1" marks both valid and nullable; a value
 * alone does not tell which group it belongs to.
 */
package com.caltavex.service.dataobject.util;

/**
 * 数据对象（信息模板）的常量。
 */
public class Constants {

	/** 数据对象类型 */
	public static final String DATAOBJECT_TYPE_CUSTOMER = "CUSTOMER";
	/**
	 * Used as objectType values, which DataobjectBOImpl filters on and DataobjectTypeBOImpl
	 * matches against typeId.
	 */
	public static final String DATAOBJECT_TYPE_STAKEHOLDER = "STAKEHOLDER";

	/** 界面控件类型 */
	public static final String VIEWTYPE_STRING = "STRING";
	public static final String VIEWTYPE_NUMBER = "NUMBER";
	public static final String VIEWTYPE_INTEGER = "INTEGER";
	public static final String VIEWTYPE_DATE = "DATE";
	public static final String VIEWTYPE_ENUM = "ENUM";
	public static final String VIEWTYPE_TREE = "TREE";
	public static final String VIEWTYPE_SEARCH = "SEARCH";
	public static final String VIEWTYPE_MACRO = "MACRO";

	/** 数据（校验）类型 */
	public static final String VALIDATOR_STRING = "STRING";
	public static final String VALIDATOR_NUMBER = "NUMBER";
	public static final String VALIDATOR_INTEGER = "INTEGER";
	public static final String VALIDATOR_DATE = "DATE";
	public static final String VALIDATOR_TIME = "TIME";

	/** 数据项访问权限 */
	public static final String ACCESS_READWRITE = "0";
	/**
	 * Access codes rise from read-write "0" through read-only and hidden to invisible "3".
	 */
	public static final String ACCESS_READONLY = "1";
	public static final String ACCESS_HIDDEN = "2";
	public static final String ACCESS_INVISIBLE = "3";

	/** 类型缺省字段的配置权限：缺省（只读）、缺省且可配置（读写） */
	public static final String FIELD_ACCESS_DEFAULT = "0";
	public static final String FIELD_ACCESS_DEFAULT_CONF = "1";

	/**
	 * Nullable flag value; the same "1" as the validity flag below.
	 */
	public static final String CODE_ISNULL_TRUE = "1";
	/**
	 * Items added without isValid get this value, and the valid-only lookups in DataobjectBOImpl
	 * and DataobjectItemBOImpl match the same "1".
	 */
	public static final String CODE_ISVALID_TRUE = "1";

	/** 字典范围：全部、精简 */
	public static final String CODE_SCOPE_ALL = "ALL";
	public static final String CODE_SCOPE_MINI = "MINI";

	/** 查询操作符字典 */
	public static final String CODE_TYPE_QUERY_OPER = "QUERY_OPER";

	/** 查询条件Map类型：条件Map、字段值Map */
	public static final String QUERYCOND_MAP_TYPE_COND = "COND";
	public static final String QUERYCOND_MAP_TYPE_VALUE = "VALUE";

	/** 查询类型：简单、高级 */
	public static final String QUERY_TYPE_SIMPLE = "SIMPLE";
	/**
	 * Simple and advanced query types; QUERYCOND_MAP_TYPE values above distinguish a condition map
	 * from a field value map.
	 */
	public static final String QUERY_TYPE_ADVANCED = "ADVANCED";

	/** 数据项作为简单查询条件：是（扩展） */
	public static final String SCOND_TYPE_YES_EXTEND = "2";

	/** 查询结果类型：Map */
	public static final String RESULT_TYPE_MAP = "MAP";
}
