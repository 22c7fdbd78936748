/*
 * Renders the configured job businesses as HTML option elements for a select list. A blank-valued
 * placeholder comes first, then one option per entry, with its bean name as the value and its
 * business name as the label.
 */
package com.caltavex.ecallcenter.hollydm.job.service.impl;

import com.caltavex.ecallcenter.hollydm.job.model.JobBussiness;
import com.caltavex.ecallcenter.hollydm.job.service.JobBusinessManager;

import java.util.Iterator;
import java.util.List;

public class JobBusinessManagerImpl implements JobBusinessManager {
	
	  private List jobBusinesses;
	  
	  public List getJobBusinesses() {
		return jobBusinesses;
	}

	public void setJobBusinesses(List jobBusinesses) {
		this.jobBusinesses = jobBusinesses;
	}

	public String getOptionHtml(){
	    StringBuffer sb = new StringBuffer();
	    sb.append("<option value=\"\"");
	    sb.append(">").append("--请选择--").append("</option>\n");
	    // The list is set through setJobBusinesses and each element must be a JobBussiness; a null
	    // list fails at iterator().
	    List jobBusinesses = this.getJobBusinesses();
	    Iterator it = jobBusinesses.iterator();
	    JobBussiness jobBusiness;
	    while(it.hasNext()){
	    	jobBusiness = (JobBussiness)it.next();
	    	String name = jobBusiness.getBusinessName();
	    	String curValue = jobBusiness.getBeanName();
	        sb.append("<option value=\"" + curValue + "\"");
	        sb.append(">").append(name).append("</option>\n");
	    }
	    return sb.toString();
	}   
}
