/*
 * Copies a business object into the workflow's history class and links the saved copy to work-item
 * records. Each createHistroy method clones bizObj into the class named by the workflow's history
 * ticket setting and saves it through the DAO. It then reads the copy's primary key by calling the
 * getter derived from the key column name, and stores that value either on the user's work item
 * entry or on a new completed work item. createWorkItemUser saves a copy and adds share entries
 * for the users listed on the ticket. The managers are fetched from DefaultBeanFactory on each
 * call, while the DAO is injected through its setter.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.WorkItem;
import com.caltavex.service.lightworkflow.model.WorkItemUser;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.persist.BaseBizHistoryDao;
import com.caltavex.service.lightworkflow.service.BaseBizHistoryManager;
import com.caltavex.service.lightworkflow.service.WorkItemCompletedManager;
import com.caltavex.service.lightworkflow.service.WorkItemManager;
import com.caltavex.service.lightworkflow.service.WorkItemUserManager;
import com.caltavex.service.lightworkflow.util.ClassCloneUtil;
import com.caltavex.service.lightworkflow.util.HConfigurationUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaseBizHistoryManagerImpl implements BaseBizHistoryManager {

    private BaseBizHistoryDao baseBizHistoryDAO;

    public void delete(Object object) throws LightworkflowException {

    }

    public void delete(String id) throws LightworkflowException {

    }

    public Object get(Class clazz, String id) throws LightworkflowException {
        return baseBizHistoryDAO.get(clazz, id);
    }
    
    public Object get(String className,String id) throws LightworkflowException{
        // A null or empty class name, or one that cannot be loaded, yields null instead of an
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
        return baseBizHistoryDAO.get(clazz, id);
    }

    public void createHistroy(Workflow workflow, Stage stage,
            AbstractTicket ticket, String userId,Object bizObj) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        WorkItemManager wiMng= (WorkItemManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemManager");
        // The work item is found by workflow id, stage id and ticket id, and the user's entry
        // under it is what later receives the history id.
        WorkItem wi=wiMng.getWorkItem(workflow.getWorkflowId(), stage.getId(), ticket.getTicketId());
        WorkItemUser wiu=wiMng.getWorkItemUser(wi.getId(), userId);
        String className=workflow.getHistoryticket();
        // The clone's class comes from the workflow's history ticket setting, so each workflow
        // chooses its own history type.
        Object targetObj=ClassCloneUtil.classClone(bizObj,className);
        save(targetObj);
        // The primary key is read only after save, so whatever value the save assigns is the one
        // recorded.
        String pkName = HConfigurationUtil.getPkColumnName(targetObj.getClass());
        // Builds the getter name from the key column name, so "ticketId" becomes "getTicketId"; an
        // empty name would throw here.
        String firstStr=pkName.substring(0, 1).toUpperCase();
        String NextStr=pkName.substring(1);
        //获取方法
        String getMethodName=new StringBuffer("get").append(firstStr).append(NextStr).toString();
        // getDeclaredMethod finds only methods declared on the history class itself, not inherited
        // ones, and throws NoSuchMethodException if no such getter exists.
        Method getMethod=targetObj.getClass().getDeclaredMethod(getMethodName);
        Class[] clazz=getMethod.getParameterTypes();
        // If the getter takes parameters, the method returns after the copy is saved but before
        // anything is linked to it.
        if (clazz.length!=0) {
            return;
        }
        Object obj=getMethod.invoke(targetObj);
        // String.valueOf turns a null key into the text "null".
        wiu.setEntityHistoryId(String.valueOf(obj));
        WorkItemUserManager wiuMng= (WorkItemUserManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserManager");
        // Persists the history id onto the work item user entry found at the start.
        wiuMng.updateWorkItemUser(wiu);
    }
    public void save(Object object) throws LightworkflowException {
        baseBizHistoryDAO.save(object);
        
    }

    public void update(Object object) throws LightworkflowException {
        baseBizHistoryDAO.update(object);
    }

    public BaseBizHistoryDao getBaseBizHistoryDAO() {
        return baseBizHistoryDAO;
    }

    public void setBaseBizHistoryDAO(BaseBizHistoryDao baseBizHistoryDAO) {
        this.baseBizHistoryDAO = baseBizHistoryDAO;
    }

    public void createHistroyForcomplete(Workflow workflow, 
            AbstractTicket ticket,String actionType,String stageId,
            String userId, Object bizObj,String actionId) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
            String className=workflow.getHistoryticket();
            //根据路径获取类
            Object targetObj=ClassCloneUtil.classClone(bizObj,className);
            save(targetObj);
            //获取主键值
            String pkName = HConfigurationUtil.getPkColumnName(targetObj.getClass());
            String firstStr=pkName.substring(0, 1).toUpperCase();
            String NextStr=pkName.substring(1);
            //获取方法
            String getMethodName=new StringBuffer("get").append(firstStr).append(NextStr).toString();
            Method getMethod=targetObj.getClass().getDeclaredMethod(getMethodName);
            Class[] clazz=getMethod.getParameterTypes();
            if (clazz.length!=0) {
                return;
            }
            Object obj=getMethod.invoke(targetObj);
            WorkItemCompletedManager wicMNG=(WorkItemCompletedManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemCompletedManager");
            // Records the completion with the copy's key as its history reference; this variant
            // passes the stage only as an id.
            wicMNG.createWorkItemCompleted(workflow, ticket, stageId, userId, String.valueOf(obj), actionId);
    }

    public void createHistroyForcomplete(Workflow workflow, Stage stage, 
            AbstractTicket ticket, String userId, Object bizObj,String actionId,String workitemId) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        String className=workflow.getHistoryticket();
        //根据路径获取类
        Object targetObj=ClassCloneUtil.classClone(bizObj,className);
        save(targetObj);
        //获取主键值
        String pkName = HConfigurationUtil.getPkColumnName(targetObj.getClass());
        String firstStr=pkName.substring(0, 1).toUpperCase();
        String NextStr=pkName.substring(1);
        //获取方法
        String getMethodName=new StringBuffer("get").append(firstStr).append(NextStr).toString();
        Method getMethod=targetObj.getClass().getDeclaredMethod(getMethodName);
        Class[] clazz=getMethod.getParameterTypes();
        if (clazz.length!=0) {
            return;
        }
        Object obj=getMethod.invoke(targetObj);
        WorkItemCompletedManager wicMNG=(WorkItemCompletedManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemCompletedManager");
        // This variant passes the Stage object and an explicit work item id to the completed-item
        // manager.
        wicMNG.createWorkItemCompleted(workflow, ticket, stage, userId, String.valueOf(obj), actionId, workitemId);
    }

    public void createWorkItemUser(Workflow workflow, Stage stage,
            AbstractTicket ticket, String userId,Object bizObj) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        WorkItemManager wiMng= (WorkItemManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemManager");
        WorkItemUserManager wiuMng= (WorkItemUserManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserManager");
        WorkItem wi=wiMng.getWorkItem(workflow.getWorkflowId(), stage.getId(), ticket.getTicketId());
        String className=workflow.getHistoryticket();
        //根据路径获取类
        Object targetObj=ClassCloneUtil.classClone(bizObj,className);
        // The copy is saved, but its key is not linked to anything in this method.
        save(targetObj);
        String share=ticket.getShare();
        // The ticket's share field lists user ids separated by colons, so "u1:u2" gives two
        // entries; it must not be null.
        String[] shareArray=share.split(":");
        for (int i = 0; i < shareArray.length; i++) {
            String userIds=shareArray[i];
            //在复合工作项表中插入确定数据
            WorkItemUser wiUser=new WorkItemUser();
            wiUser.setUserId(userIds);
            wiUser.setWorkitem(wi.getId());
            // Each entry is marked as a share with status "1".
            wiUser.setActionType("share");
            wiUser.setStatus("1");
            //判断数据表中是否有些用户
            if(!wiuMng.isExWorkItemUser(wiUser)){
                wiuMng.createWorkItemUser(wiUser);
            }
        }
        
        
    }

    public void updateWorkItemUser(Workflow workflow, Stage stage,
            AbstractTicket ticket, String userId,Object bizObj) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        String className=workflow.getHistoryticket();
        //根据路径获取类
        Object targetObj=ClassCloneUtil.classClone(bizObj,className);
        // Only saves a history copy; no work item user is read or changed here.
        save(targetObj);
    }

}
