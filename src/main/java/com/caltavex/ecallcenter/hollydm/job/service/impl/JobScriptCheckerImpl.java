/*
 * Reports whether a script is referenced by outbound jobs, for the ScriptChecker contract. The two
 * queries list the jobs whose scripts field equals the script id: one lists only jobs with isValid
 * '1', the other lists all of them. The status methods reduce those lists to codes, and
 * modifyCheck and delCheck turn the codes into 1 or 0.
 */
package com.caltavex.ecallcenter.hollydm.job.service.impl;

import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.ecallcenter.hollydm.job.persist.JobDao;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.service.ScriptChecker;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class JobScriptCheckerImpl implements ScriptChecker {

	private JobDao jobDao;


	/**
	 * Returns 0 only when the status is 1, meaning a valid job uses the script. A script used only
	 * by invalid jobs (status 2) still gives 1.
	 */
	public int modifyCheck(String scriptId) {
		if(getScriptUsedStatus(scriptId) == 1) {
			return 0;
		}else {
			return 1;
		}
	}
	
	public List getScriptDomains(String scriptId) {
		StringBuffer hql = new StringBuffer("from DMJob b ");
	    hql.append("where b.isValid= '1' and b.scripts = '").append(escapeHql(scriptId)).append("' ");
	    hql.append("order by b.jobId desc");
		List jobs = jobDao.query(hql.toString());
		return jobs;
	}
	
	public List getAllScriptDomains(String scriptId) {
		StringBuffer hql = new StringBuffer("from DMJob b ");
	    hql.append("where b.scripts = '").append(escapeHql(scriptId)).append("' ");
	    hql.append("order by b.jobId desc");
		List jobs = jobDao.query(hql.toString());
		return jobs;
	}
	
	public List getScriptsByDomain(String domainType, String domainValue,
			boolean isValid) {		
		return null;
	}



     
	 /**
	  * Returns 1 only when no valid job uses the script, else 0.
	  */
	 public int delCheck(String scriptId) {
		return getScriptUseStatus(scriptId)==0?1:0;
	}


	 // 0: 未被使用, 1: 被有效任务使用
	 public int getScriptUseStatus(String scriptId) throws ScriptException {
		// The valid-only query decides the status: a null or empty result gives 0, and any row
		// gives 1.
		List list = getScriptDomains(scriptId);
		if(getScriptDomains(scriptId) == null) {
         return 0; 
		}
		else if(list.size()>0) {
        return 1;   
        }else {
        return 0;
        }
	}

	// 0: 未被使用, 1: 被有效任务使用, 2: 仅被无效任务使用
	public int getScriptUsedStatus(String scriptId) throws ScriptException {
		// Scans all jobs. The first valid one gives 1, a non-empty list with none valid gives 2,
		// and an empty or null result gives 0. For example, two jobs with isValid '0' and '1' give
		// 1.
		List list = getAllScriptDomains(scriptId);
		if(getAllScriptDomains(scriptId) == null) {
         return 0; 
		}
		else if(list.size()>0) {
		DMJob job;	
		String isValid = null;
		Iterator it = list.iterator();

		while (it.hasNext()) {
			job = (DMJob) it.next();
			isValid = job.getIsValid();
			if("1".equals(isValid)){
			 return 1;
		    }	
		}
        
		return 2;   
        }else {
        return 0;
        }
	}

	public JobDao getJobDao() {
		return jobDao;
	}

	public void setJobDao(JobDao jobDao) {
		this.jobDao = jobDao;
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value) {
		return StringUtils.replace(value, "'", "''");
	}

}
