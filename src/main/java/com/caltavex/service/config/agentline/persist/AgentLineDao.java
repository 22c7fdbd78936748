/*
 * Persistence contract for agent line records, which map an IP to an extension and seat position.
 * The records are keyed by IP.
 */
package com.caltavex.service.config.agentline.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * 坐席线路（IP与分机、座席位置的对应）的DAO。
 */
public interface AgentLineDao extends IBaseDAO {

	public void add(Object o);

	public void delete(String ip);

	public void deleteAll(List list);

	public VOResult query(String hql, int beginPage, int pageSize);
}
