/*
 * Hibernate-backed queries over service data. It offers a primary-key VDMService get and a paged
 * HQL list of one sample's services in one project, latest finishTime first. It also finds the
 * most recent ServiceRecord whose dialoutTaskId equals a sample id. String parameters are embedded
 * in the HQL after single quotes are doubled.
 */
package com.caltavex.ecallcenter.hollydm.service.persist.impl;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.service.exception.ServiceException;
import com.caltavex.ecallcenter.hollydm.service.model.VDMService;
import com.caltavex.ecallcenter.hollydm.service.persist.VDMServiceDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public class VDMServiceDAOImpl extends HibernateBaseDAOImpl implements VDMServiceDAO{

	/**
	 * 查询服务
	 * @param serviceId
	 * @return
	 */
	public VDMService get(String serviceId) throws ServiceException {
		return (VDMService)super.get(VDMService.class, serviceId);
	}
	
	/**
	 * 根据样本id和项目Id分页查询服务信息
	 * @param sampleId
	 * @param projectId
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public VOResult queryCurrentByPage(String callingno,String sampleId,String projectId,
			 int currentPage, int pageSize) throws ServiceException{
		StringBuffer hql = new StringBuffer();
		hql.append("from com.caltavex.ecallcenter.hollydm.service.model.VDMService vds where vds.sampleId='");
		hql.append(escapeHql(sampleId)).append("' and vds.projectId='").append(escapeHql(projectId)).append("'");
		hql.append(" order by vds.finishTime desc");
		// Paging is delegated to the inherited findPageResult.
		return this.findPageResult(hql.toString(), currentPage, pageSize);
	}
	
	/**
	 * 根据样本id查询最后一次服务记录
	 * @param sampleId
	 * @return
	 */
	public ServiceRecord queryServiceBySampleId(String sampleId) throws ServiceException{
		ServiceRecord record=null;
		StringBuffer hql = new StringBuffer();
		// The sample id is matched against dialoutTaskId, and descending callOnTime puts the
		// latest call first, so element 0 is the most recent record.
		hql.append("from com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord vds where vds.dialoutTaskId='");
		hql.append(escapeHql(sampleId)).append("' order by vds.callOnTime desc");
		
			List<ServiceRecord> list=this.query(hql.toString());
			// With a null or empty result the method returns null rather than throwing.
			if(list!=null && list.size()>0){
				record =  list.get(0);
			}
		
		return record;
	}
	
	// 转义HQL字符串字面量中的单引号
	private static String escapeHql(String value) {
		// For example ab'c becomes ab''c, keeping the value a single HQL string literal.
		return value == null ? null : value.replace("'", "''");
	}
}
