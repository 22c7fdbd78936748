package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;

/**
 * 业务管理类
 *
 */
public interface BaseBizManager {

    /**
     * Bean name for looking up the implementation.
     */
    public static final String BEAN_ID = "lightWorkflow.BaseBizManager";

	public void save(Object bizObject) throws LightworkflowException;

	public void update(Object bizObject) throws LightworkflowException;

	public void delete(String objectId) throws LightworkflowException;

	public void delete(Object bizObject) throws LightworkflowException;

	/**
	 * Takes the class by name, then the id, as get(Class, String) takes the class and the id.
	 */
	public Object get(String className,String id) throws LightworkflowException;
	
	public String getBizClassName(String workflowId) throws LightworkflowException;

	public Object get(Class clazz, String objectId) throws LightworkflowException;
	
	public void create(Object bizObject) throws LightworkflowException;

}
