/*
 * Finds CallRecord entries whose domainValue contains the ticket id, by building an HQL substring
 * query and running it through the injected DAO.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service.impl;

import com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service.TicketCallRecordManager;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

public class TicketCallRecordManagerImpl implements TicketCallRecordManager
{
	private IBaseDAO dao = null;

	public TicketCallRecordManagerImpl()
	{

	}

	public IBaseDAO getDao()
	{
		return dao;
	}

	public void setDao(IBaseDAO dao)
	{
		this.dao = dao;
	}

	public List queryCallRecord(String ticketId, String currentStage)
	{
		// 转义单引号，防止拼接进HQL的工单号破坏查询语句
		String safeTicketId = ticketId == null ? null : ticketId.replace("'", "''");
		StringBuffer hql = new StringBuffer("from CallRecord as callRecord ");
		// For example, ticket id A'1 becomes A''1, which gives like '%A''1%'; a null id is
		// appended as the text null.
		hql.append(" where callRecord.domainValue like '%").append(safeTicketId).append("%'");
		return this.dao.query(hql.toString());
	}

}
