/*
 * Holds the state shared while one call is handled. That state is the task, the current and
 * previous service records, the user id, the customer, the DM dial-out job task and a Properties
 * bag for any extra keyed values. The class only stores and returns these objects and does no
 * checks.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.model;

import com.caltavex.ecallcenter.customeradapter.model.CustomerHolder;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.job.model.DMJobTask;

import java.util.Properties;

public class CallContext {
	private Task task;
	private ServiceRecord service;
	private ServiceRecord preService;
	private String userId;
	private CustomerHolder customer;
	/**
	 * Starts as an empty Properties, so the key helpers below work without setup. After
	 * setExtendProperties(null) those helpers throw NullPointerException.
	 */
	private Properties extendProperties = new Properties();
	// DM外呼任务
	private DMJobTask dmJobTask;

	public CustomerHolder getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerHolder customer) {
		this.customer = customer;
	}

	public Properties getExtendProperties() {
		return extendProperties;
	}

	public void setExtendProperties(Properties extendProperties) {
		this.extendProperties = extendProperties;
	}

	/**
	 * Properties is a Hashtable, so a null key or value throws NullPointerException. An existing
	 * key is overwritten.
	 */
	public void setExtendProperty(String key, Object property) {
		this.extendProperties.put(key, property);
	}

	/**
	 * Returns null when the key is absent.
	 */
	public Object getExtendProperty(String key) {
		return this.extendProperties.get(key);
	}

	public void removeExtendProperty(String key) {
		this.extendProperties.remove(key);
	}
	
	public ServiceRecord getPreService() {
		return preService;
	}
	
	public void setPreService(ServiceRecord preService) {
		this.preService = preService;
	}
	
	public ServiceRecord getService() {
		return service;
	}

	public void setService(ServiceRecord service) {
		this.service = service;
	}

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	 public DMJobTask getDmJobTask() {
		 	return dmJobTask;
	 }

	 public void setDmJobTask(DMJobTask dmJobTask) {
	    	this.dmJobTask = dmJobTask;
	 }
}
