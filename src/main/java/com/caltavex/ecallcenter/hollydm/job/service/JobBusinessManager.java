/*
 * Contract for building job business HTML options, under a bean name.
 */
package com.caltavex.ecallcenter.hollydm.job.service;

public interface JobBusinessManager{
	
	/**
	 * bean注入的名称
	 */
	public static final String BEAN_NAME = "dm.jobBusinessManager";
	
	
	public String getOptionHtml();
}
