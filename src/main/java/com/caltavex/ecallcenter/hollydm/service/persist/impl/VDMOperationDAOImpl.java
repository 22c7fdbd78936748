/*
 * Hibernate-backed access to VDMOperation records. It offers a primary-key get and a paged HQL
 * query for one project's operations whose service belongs to a given sample, newest transTime
 * first. Parameter values are written into the HQL after their single quotes are doubled.
 */
package com.caltavex.ecallcenter.hollydm.service.persist.impl;

import com.caltavex.ecallcenter.hollydm.service.exception.ServiceException;
import com.caltavex.ecallcenter.hollydm.service.model.VDMOperation;
import com.caltavex.ecallcenter.hollydm.service.persist.VDMOperationDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;

public class VDMOperationDAOImpl extends HibernateBaseDAOImpl implements VDMOperationDAO{

	/**
	 * 查询操作记录
	 * @param operationId
	 * @return
	 */
	public VDMOperation get(String operationId) throws ServiceException {
		return (VDMOperation)super.get(VDMOperation.class, operationId);
	}
	
	/**
	 * 根据样本id和项目Id分页查询操作记录
	 * @param sampleId
	 * @param projectId
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public VOResult queryCurrentByPage(String sampleId,String projectId,int currentPage, int pageSize) throws ServiceException{
		StringBuffer hql = new StringBuffer();
		// Operations reach samples only through VDMService, so a subquery first gathers every
		// service id recorded for the sample.
		hql.append("from com.caltavex.ecallcenter.hollydm.service.model.VDMOperation vdo where vdo.serviceId in ");
		hql.append("(select vds.serviceId from com.caltavex.ecallcenter.hollydm.service.model.VDMService vds ");
		hql.append("where vds.sampleId='").append(escapeHql(sampleId)).append("')");
		hql.append(" and vdo.projectId='").append(escapeHql(projectId)).append("'");
		hql.append(" order by vdo.transTime desc");
		// Paging is delegated to the inherited findPageResult, using the caller's page number and
		// size.
		return this.findPageResult(hql.toString(), currentPage, pageSize);
	}
	
	// 转义HQL字符串字面量中的单引号
	private static String escapeHql(String value) {
		// For example ab'c becomes ab''c and stays inside one literal; a null stays null, which
		// StringBuffer.append writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
