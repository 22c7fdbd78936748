/*
 * Reads a type's default fields from DataobjectTypeField rows whose typeId equals the given type,
 * ordered by fieldId; a type with no rows gives an empty list.
 */
package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.dataobject.service.DataobjectTypeBO;

import java.util.List;

/**
 * 数据对象类型业务对象，缺省字段取自表CC_DATAOBJECT_TYPE_FIELD。
 */
public class DataobjectTypeBOImpl extends HibernateBaseDAOImpl implements DataobjectTypeBO {

	public List getDefaultFieldsByType(String objectType) {
		return getHibernateTemplate().find("from DataobjectTypeField f where f.typeId=? order by f.fieldId", objectType);
	}
}
