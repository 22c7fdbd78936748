/*
 * Serializable pair of a display name and a bean name; the two strings are only stored and
 * returned, and no bean lookup happens here.
 */
package com.caltavex.ecallcenter.hollydm.job.model;

import java.io.Serializable;

/**
 * 作业业务：一个作业可挂接的业务（Spring bean），以名称列在作业页面的下拉框中
 */
public class JobBussiness implements Serializable {

	/** 业务名称 */
	private String businessName;

	/** 业务bean的名称 */
	private String beanName;

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}
}
