/*
 * Reads archived service records in three ways: one by id, a page of records for a sample within a
 * project, and the latest call record for a sample. The paged query builds its HQL as text, quotes
 * the ids inline, and passes it to the inherited findPageResult.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.history.model.ArcVDMService;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcVDMServiceDAO;
import com.caltavex.ecallcenter.hollydm.service.exception.ServiceException;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public class ArcVDMServiceDAOImpl extends HibernateBaseDAOImpl implements ArcVDMServiceDAO {

	 public ArcVDMService get(String id) throws ServiceException {
	        return (ArcVDMService)get(ArcVDMService.class, id);
	    }
	 
	    public VOResult queryCurrentByPage(String callingno, String sampleId,String projectId, int startIndex, int pageCount) throws ServiceException{
	    	
	    	StringBuffer strBuf=new StringBuffer();
	    	// Each id passes through escapeLiteral before it is placed in quotes, so a quote in an
	    	// id cannot end the literal early. A null id is concatenated as the text null.
	    	strBuf.append("from com.caltavex.ecallcenter.hollydm.service.model.VDMService vds"
	    			+" where vds."+"sampleId"+"='"+escapeLiteral(sampleId)+"'"
	    			+" and vds."+"projectId"+"='"+escapeLiteral(projectId)+"'");
	    	
	    	strBuf.append(" order by vds"+"."+"finishTime"+" desc");
	    	
	    	VOResult vos = findPageResult(strBuf.toString(),startIndex,pageCount);
	    	
	    	return vos;
	    }
	    
	    public ServiceRecord queryServiceBySampleId(String sampleId)throws ServiceException{
	    	ServiceRecord serviceRecord = null;
	    	StringBuffer strBuf=new StringBuffer();
	    	strBuf.append("from com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord vds"
	    			+" where vds."+"dialoutTaskId"+"=?");
	    	
	    	strBuf.append(" order by vds"+"."+"callOnTime"+" desc");
	    	
	    	List result = getHibernateTemplate().find(strBuf.toString(), sampleId);
	    	if(result!=null&&result.size()>0){
	    		serviceRecord = (ServiceRecord)result.get(0);
	    	}
	    	return serviceRecord;
	    }

	    private static String escapeLiteral(String value) {
	    	// Doubles each single quote, as HQL string literals require, so a'b becomes a''b; null
	    	// is returned unchanged.
	    	return value == null ? null : value.replace("'", "''");
	    }
}
