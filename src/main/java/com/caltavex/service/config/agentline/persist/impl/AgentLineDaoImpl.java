/*
 * Hibernate implementation of AgentLineDao, built on the inherited template and paging helpers.
 */
package com.caltavex.service.config.agentline.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.config.agentline.model.CCSysMap;
import com.caltavex.service.config.agentline.persist.AgentLineDao;

import java.util.List;

/**
 * 坐席线路DAO，表CC_SYS_MAP。
 */
public class AgentLineDaoImpl extends HibernateBaseDAOImpl implements AgentLineDao {

	public void add(Object o) {
		getHibernateTemplate().save(o);
	}

	public void delete(String ip) {
		// Loads the record by its IP primary key. An unknown IP is a silent no-op.
		Object o = get(CCSysMap.class, ip);
		if (o != null) {
			delete(o);
		}
	}

	public void deleteAll(List list) {
		getHibernateTemplate().deleteAll(list);
	}

	public VOResult query(String hql, int beginPage, int pageSize) {
		// The HQL is handed unchanged to the inherited findPageResult.
		return findPageResult(hql, beginPage, pageSize);
	}
}
