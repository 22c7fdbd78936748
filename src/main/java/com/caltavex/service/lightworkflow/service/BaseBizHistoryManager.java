/*
 * Declares persistence and history operations for business objects tied to workflow tickets. It
 * covers save, update, delete by id or object, and lookup by class or class name. It also records
 * history and work-item users for a ticket at a stage. The history and work-item methods declare
 * reflection exceptions such as ClassNotFoundException, NoSuchMethodException and
 * InvocationTargetException, so callers must handle them. The CRUD methods throw only
 * LightworkflowException.
 */
package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;

import java.lang.reflect.InvocationTargetException;

/**
 * 历史业务管理类
 *
 */
public interface BaseBizHistoryManager {

    /**
     * Bean id used to look up the implementation.
     */
    public static final String BEAN_ID = "lightWorkflow.BaseBizHistoryManager";

	public void save(Object bizObject) throws LightworkflowException;

	public void update(Object bizObject) throws LightworkflowException;

	/**
	 * Overloads resolve by static type: a String argument selects deletion by id, and any other
	 * Object selects deletion of the object itself.
	 */
	public void delete(String objectId) throws LightworkflowException;

	public void delete(Object bizObject) throws LightworkflowException;

	/**
	 * Takes the class by name, then the id, like the Class overload below.
	 */
	public Object get(String className,String id) throws LightworkflowException;

	public Object get(Class clazz, String objectId) throws LightworkflowException;
	
	public void createHistroy(Workflow workflow, Stage stage, AbstractTicket ticket,String userId,Object obj) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException;
	
	/**
	 * This completing variant also takes action and work item ids; the other overload lists
	 * actionType and stageId before userId instead of taking a Stage.
	 */
	public void createHistroyForcomplete(Workflow workflow, Stage stage, AbstractTicket ticket,String userId,Object obj,String actionId,String workitemId) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException;
	
	public void createWorkItemUser(Workflow workflow, Stage stage, AbstractTicket ticket,String userId,Object obj) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException;
	
	public void updateWorkItemUser(Workflow workflow, Stage stage, AbstractTicket ticket,String userId,Object obj) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException;
	
	/**
	 * Overload of createHistroyForcomplete that takes actionType and stageId instead of a Stage. Its
	 * parameter order differs from the other overload, so match calls by type.
	 */
	public void createHistroyForcomplete(Workflow workflow, AbstractTicket ticket,String actionType,String stageId,String userId,Object obj,String actionId) throws SecurityException, IllegalArgumentException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException;
}
