package com.caltavex.business.orderform.service.impl;

import com.caltavex.business.orderform.model.SaleDial;
import com.caltavex.business.orderform.service.SaleDialManager;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * Records and queries SaleDial entries through a generic IBaseDAO injected by setter. The field
 * starts as null, so setDao must run before either operation.
 */
public class SaleDialManagerImpl implements SaleDialManager {
    private IBaseDAO dao = null;

    public IBaseDAO getDao() {
        return dao;
    }

    public void setDao(IBaseDAO dao) {
        this.dao = dao;
    }

    public void addSaleDial(String sampleId, String taskId,
            String customerId, String ticketId, String projectId) {
    	// Builds the entity from the five ids in the same order they are passed in and hands it to
    	// the generic create.
    	SaleDial saleDial = new SaleDial(sampleId,taskId,customerId,ticketId,projectId);
    	dao.create(saleDial);
    }
    
    public List querySaleDial(String ticketId, String projectId) {
        // The HQL matches rows whose ticketId and projectId both equal the arguments, each placed
        // inside single quotes in the query text.
        String sql =
                new StringBuilder(" from SaleDial t where t.ticketId ='").append(ticketId)
                        .append("' and t.projectId ='").append(projectId)
                        .append("' ").toString();
        return dao.query(sql);
    }
   
}
