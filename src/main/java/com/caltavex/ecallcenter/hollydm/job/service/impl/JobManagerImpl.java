/*
 * Manages outbound call job records by delegating to the injected JobDao, which must be set
 * through setJobDao before any call. queryJob builds a filtered, paged HQL query from a sample
 * DMJob, and getByIvrKeyInfo looks a job up by its ivrKeyInfo value. Both quote their string
 * values through escapeHql.
 */
package com.caltavex.ecallcenter.hollydm.job.service.impl;

import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.ecallcenter.hollydm.job.persist.JobDao;
import com.caltavex.ecallcenter.hollydm.job.service.JobManager;
import com.caltavex.framework.dao.support.VOResult;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 外呼任务管理类
 * 
 */
public class JobManagerImpl implements JobManager {
  private static Logger logger =
      org.apache.log4j.Logger.getLogger(JobManagerImpl.class);
  private JobDao jobDao;

  public void addJob(DMJob job) {
    jobDao.create(job);

  }

  public void delJob(String jobId) {
    jobDao.delete(jobId);
  }

  public void delJob(DMJob job) {

  }

  public DMJob get(String id) {
    return jobDao.get(id);
  }

  public VOResult queryJob(DMJob job, int beginPage, int pageSize) {
    String hql = "from DMJob j where 1 = 1 ";

    // Blank fields add no clause. The name matches anywhere, so "ab" becomes like '%ab%', while
    // the contact channel must match exactly; results come ordered by id, highest first.
    if (StringUtils.trimToNull(job.getJobName()) != null) {
      hql += "and j.jobName like '%" + escapeHql(job.getJobName()) + "%' ";
    }

    if (StringUtils.trimToNull(job.getContactChannel()) != null) {
      hql +=
          "and j.contactChannel = '" + escapeHql(job.getContactChannel()) + "' ";
    }
    hql += "order by j.id desc";
    return jobDao.findPageResult(hql, beginPage, pageSize);
  }

  public List queryJob(DMJob job) {
    return null;
  }

  public void updateJob(DMJob job) {
    jobDao.update(job);

  }

  public JobDao getJobDao() {
    return jobDao;
  }

  public void setJobDao(JobDao jobDao) {
    this.jobDao = jobDao;
  }
  
  public DMJob getByIvrKeyInfo(String ivrKeyInfo){
	  
	  String hql = "from DMJob j where 1=1";
	  // A blank key matches no job.
	  if (StringUtils.trimToNull(ivrKeyInfo) == null) {
	      return null;
	    }
	  hql += "and j.ivrKeyInfo = '" + escapeHql(ivrKeyInfo) + "' ";
	  List jobList = jobDao.query(hql);
	  // Every match is iterated and the last one is returned; no match gives null.
	  Iterator it = jobList.iterator();
	  DMJob job = null;
	  while(it.hasNext())
		  job = (DMJob) it.next();
	   return job;
  }

  /**
   * 转义HQL字符串常量中的单引号
   */
  private static String escapeHql(String value) {
    // For example, it's becomes it''s.
    return StringUtils.replace(value, "'", "''");
  }
}
