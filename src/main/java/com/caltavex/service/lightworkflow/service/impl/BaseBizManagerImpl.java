/*
 * Passes business-object persistence straight to the injected BaseBizDao and finds which business
 * class a workflow uses for its tickets. getBizClassName reads the ticket class name from the
 * workflow configuration held by the ticket manager bean. The name-based get then loads that class
 * and fetches the object by id.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.persist.BaseBizDao;
import com.caltavex.service.lightworkflow.service.BaseBizManager;
import com.caltavex.service.lightworkflow.service.TicketManager;

public class BaseBizManagerImpl implements BaseBizManager {
    
    private BaseBizDao baseBizDAO;

    public void create(Object object) throws LightworkflowException {
        baseBizDAO.create(object);
    }

    public void save(Object object) throws LightworkflowException {
        baseBizDAO.save(object);
    }

    public void delete(String id) throws LightworkflowException {

    }

    public void update(Object object) throws LightworkflowException {
        baseBizDAO.update(object);
    }

    public void delete(Object object) throws LightworkflowException {
        
    }
    
    public Object get(String className,String id) throws LightworkflowException {
        // Null or empty names, and classes that cannot be loaded, give null rather than an
        // exception.
        if (className == null || className.length() <= 0) {
            return null;
        }
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        return baseBizDAO.get(clazz, id);
    }

    public Object get(Class clazz, String id) throws LightworkflowException {
        // A null class gives null without touching the DAO.
        if (clazz == null) {
            return null;
        }
        return baseBizDAO.get(clazz, id);
    }

    public BaseBizDao getBaseBizDAO() {
        return baseBizDAO;
    }

    public void setBaseBizDAO(BaseBizDao baseBizDAO) {
        this.baseBizDAO = baseBizDAO;
    }

    public String getBizClassName(String workflowId) throws LightworkflowException {
        // A null or empty workflow id gives null before any bean lookup.
        if(workflowId==null||"".equals(workflowId)){
            return null;
        }
        TicketManager ticketManager=(TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
        Workflow workflow=ticketManager.getConfig().getWorkflow(workflowId);
        String className=workflow.getTicket();
        return className;
    }
    
}
