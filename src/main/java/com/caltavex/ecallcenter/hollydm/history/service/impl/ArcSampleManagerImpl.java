/*
 * Serves archived sample and task data. It provides paged and unpaged searches over ArcDMSample,
 * counts by project or template, per-batch summaries, and the latest task of a sample. All queries
 * are HQL strings with escapeSql-escaped values inside quotes. The searches share getWhereClause,
 * which adds one condition for each non-blank form field. assignSample hands a project's
 * unassigned samples to users in round-robin order. It leaves the paging loop to
 * SampleManagerSupport and passes a callback that updates each sample and stops the loop by
 * throwing IteraterBreakException. Collaborators are injected through setters.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMSample;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMTask;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectDao;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcSampleDao;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcTaskDao;
import com.caltavex.ecallcenter.hollydm.history.service.ArcSampleManager;
import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisSampleSearchForm;
import com.caltavex.ecallcenter.hollydm.policy.model.DMAssignPolicy;
import com.caltavex.ecallcenter.hollydm.project.persist.TemplateVariableDao;
import com.caltavex.ecallcenter.hollydm.sample.exception.IteraterBreakException;
import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManagerSupport;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleProcessor;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.blacklist.persist.BlackListDAO;
import com.caltavex.service.customer.service.CustomerContactBO;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class ArcSampleManagerImpl extends HibernateBaseDAOImpl implements
    ArcSampleManager {

  private ArcSampleDao             sampleDao;
  private ArcTaskDao               taskDao;
  private HibernateUtilDAOImpl    utilDao;
  private IJdbcDAO jdbcDao;
  private ArcProjectDao           projectDao;
  private SampleTemplateManager   sampleTemplateManager;
  private List                    sampleValidators;
  private TemplateVariableDao     templateVariableDao;
  private BlackListDAO            blackListDao;
  private CustomerContactBO       customerContactBO;
  private SampleManagerSupport         sampleManagerSupport;
  
  /**
   * 获取样本信息图
   * 
   * @param sampleId
   *            样本id
   * @return 样本信息图
   */
  public ArcDMSample getDetail(String sampleId) {
    return sampleDao.getDetail(sampleId);
  }

  /**
   * 获取样本信息图
   * 
   * @param projectId
   *            项目id
   * @param beginpage
   *            开始行 
   * @param pagesize
   *            每页数量
   * @return 样本信息图
   */
  public VOResult queryAll(String projectId, int beginpage, int pagesize) {
    // The escaped id is used in both the count query and the list query, so the total and the page
    // filter the same rows. The list is ordered newest first.
    String projectIdLiteral = StringEscapeUtils.escapeSql(projectId);
    StringBuffer countHql = new StringBuffer()
        .append("select count(*) from ArcDMSample s ").append(
            "where s.projectId = '").append(projectIdLiteral).append("'");
    StringBuffer queryHql = new StringBuffer()
        .append("from ArcDMSample s ").append(
            "where s.projectId = '").append(projectIdLiteral).append("'").append(" order by s.createTime desc");
    VOResult result = utilDao.findPageResult(
        queryHql.toString(), beginpage, pagesize, countHql
            .toString());
    return result;
  }

  /**
   * 按指定条件分页查询
   * 
   * @param form
   *            查询条件
   * @param beginpage
   *            开始行
   * @param pagesize
   *            每页大小
   * @return
   */
  public VOResult query(HisSampleSearchForm form, int beginpage, int pagesize) {
    // The same where clause feeds the count query and the page query, so the total row count
    // matches the pages returned by findPageResult.
    StringBuffer whereClause = getWhereClause(form);
    StringBuffer countHql = new StringBuffer()
        .append("select count(*) from ArcDMSample s ").append(
            whereClause);
    StringBuffer queryHql = new StringBuffer("from ArcDMSample s ").append(
        whereClause).append(" order by s.createTime desc");
    return utilDao.findPageResult(queryHql
        .toString(), beginpage, pagesize, countHql.toString());
  }
  
  /**
   * 按指定条件查询
   * 
   * @param form  查询条件
   * @return
   */
  public List query(HisSampleSearchForm form) {
    // Same filter and order as the paged query, but every match is returned in one list.
    StringBuffer whereClause = getWhereClause(form);
    StringBuffer queryHql = new StringBuffer("from ArcDMSample s ").append(
        whereClause).append(" order by s.createTime desc");
    return sampleDao.query(queryHql.toString());
  }  
  
  /**
   * 按样本id集合查询
   * 
   * @param sampleIds 样本id的集合
   * @return 符合条件的样本集合
   */
  public List query(String[] sampleIds) {
    // Builds a quoted, comma-separated list. For example, ids a and b become 'a','b' inside the in
    // (...) clause.
    StringBuffer ids = new StringBuffer();
    for(int i = 0; i < sampleIds.length; i++) {
      ids.append("'").append(StringEscapeUtils.escapeSql(sampleIds[i])).append("'");
      if(i < sampleIds.length - 1) {
        ids.append(",");
      }
    }
    
    StringBuffer hql = new StringBuffer("from ArcDMSample s ")
        .append("where s.id in (").append(ids).append(")");
    return sampleDao.query(hql.toString());
  }  
  
  /*
   * 按指定条件生成where语句
   */
  private StringBuffer getWhereClause(HisSampleSearchForm form) {
    // Starting with "where 1 = 1" lets every filter begin with " and", whichever filters are
    // present. With no fields set, the clause matches every archived sample.
    StringBuffer whereClause = new StringBuffer("where 1 = 1");
    // trimToNull treats null, empty and whitespace-only values as absent. Values that are present
    // are escaped but, apart from the name, not trimmed.
    if (StringUtils.trimToNull(form.getProjectId()) != null) {
      whereClause.append(" and s.projectId = '").append(
          StringEscapeUtils.escapeSql(form.getProjectId())).append("'");
    }
    if (StringUtils.trimToNull(form.getBatchNo()) != null) {
      whereClause.append(" and s.batchNo = '").append(
          StringEscapeUtils.escapeSql(form.getBatchNo())).append("'");
    }
    if (StringUtils.trimToNull(form.getContact()) != null) {
      String contact = StringEscapeUtils.escapeSql(form.getContact());
      // Prefix match against any of the three phone numbers. The parentheses keep the ORs from
      // escaping the surrounding ANDs. For example, contact 138 matches a sample whose phoneNum2
      // starts with 138.
      whereClause.append(" and (s.phoneNum1 like '").append(contact)
          .append("%'").append("      or s.phoneNum2 like '").append(
              contact).append("%'").append("   \t  or s.phoneNum3 like '").append(
              contact).append("%')");
    }
    if (StringUtils.trimToNull(form.getState()) != null) {
      whereClause.append(" and s.state = '").append(
          StringEscapeUtils.escapeSql(form.getState())).append("'");
    }
    // Both time bounds are inclusive and are written into the query as quoted string literals.
    if (StringUtils.trimToNull(form.getCreateTimeFrom()) != null) {
      whereClause.append(" and s.createTime >= '").append(
          StringEscapeUtils.escapeSql(form.getCreateTimeFrom())).append("'");
    }
    if (StringUtils.trimToNull(form.getCreateTimeTo()) != null) {
      whereClause.append(" and s.createTime <= '").append(
          StringEscapeUtils.escapeSql(form.getCreateTimeTo())).append("'");
    }
    if (StringUtils.trimToNull(form.getAllocateeId()) != null) {
      whereClause.append(" and s.allocateeId = '").append(
          StringEscapeUtils.escapeSql(form.getAllocateeId())).append("'");
    }
    // The name is trimmed before the prefix match, so a trailing space typed in the form does not
    // block matches.
    if (StringUtils.trimToNull(form.getName()) != null) {
      whereClause.append(" and s.name like '").append(
          StringEscapeUtils.escapeSql(form.getName().trim())).append("%'");
    }
    return whereClause;
  }

  /**
   * 分配样本
   * 
   * @param projectId   项目id
   * @param policy  分配策略
   * @param userIds 成员id
   */
  public int assignSample(String projectId, final DMAssignPolicy policy,
      final String[] userIds) {
    // 获取当前时间做为当前数据分配批次号
    final String batchNo = DateUtil.getCurrentTime();

    // 样本数据查询语句，所有未被分配的样本
    StringBuffer whereClause = new StringBuffer("where s.state = '")
        .append("unassigned").append("' ").append(
            "and s.projectId = '").append(StringEscapeUtils.escapeSql(projectId)).append("' ");   
    // The policy clause is appended directly after the base conditions, so it has to begin with
    // its own connector, such as "and".
    final String policyCondition = policy.getWhereClause();
    if (StringUtils.trimToNull(policyCondition) != null) {
      whereClause.append(policyCondition);
    }

    // The left join fetch loads each sample's tasks along with it, and s.order ascending fixes the
    // order in which samples are handed out. The count query uses the same conditions without the
    // fetch.
    StringBuffer hql = new StringBuffer()
        .append("from ArcDMSample s left join fetch s.tasks ")
        .append(whereClause).append(" order by s.order asc");
    StringBuffer countHql = new StringBuffer()
        .append("select count(*) from ArcDMSample s ").append(whereClause);
    
    // The callback runs once for each sample returned by the paged query. Its position comes from
    // executeSampleByPage.
    return sampleManagerSupport.executeSampleByPage(
        hql.toString(), new SampleProcessor() {
          public void perform(Object object, int currentPos) throws SampleException {
            try {
            ArcDMSample s = (ArcDMSample) object;
            // 循环分配
            int index = currentPos % userIds.length;
            s.assign(userIds[index], batchNo);
            sampleDao.update(s);
            
            // 当分配的样本数满足策略时跳出
            if (policy.getNumber() < currentPos) {
              throw new IteraterBreakException();
            }
            }
            catch (IteraterBreakException e) {
              throw e;
            }
            catch (Exception e) {
              throw new SampleException("分配样本失败", e);
            }
          }
        }, countHql.toString());
  }

  /**
   * 根据项目id获取样本数
   * 
   * @param projectId
   *            项目id
   */
  public int getSampleCountByProjectId(String projectId) {
    StringBuffer hql = new StringBuffer()
        .append("select count(*) from ArcDMSample s where s.projectId = '")
        .append(StringEscapeUtils.escapeSql(projectId)).append("'");
    // The count query returns one row, and its first element is cast to Integer.
    return ((Integer)sampleDao.query(hql.toString()).get(0)).intValue();
  }

  /**
   * 根据模板id获取该模板下面的样本数
   * 
   * @param templateId
   *            模板id
   */
  public int getSampleCountByTemplateId(String templateId) {
    StringBuffer hql = new StringBuffer()
        .append("select count(*) from ArcDMSample s where s.templateId = '")
        .append(StringEscapeUtils.escapeSql(templateId)).append("'");
    return ((Integer)sampleDao.query(hql.toString()).get(0)).intValue();
  }

  /**
   * 查询导出
   * 
   * @param conditions
   *            查询条件
   */
  public void exportSample(Map conditions) {
    
  }
  
  /**
   * 按样本id导出
   * 
   * @param sampleIds
   *            样本ids
   * @return 样本数
   */
  public int exportSample(String[] sampleIds) {
    return 0;
  }

  /**
   * @param sampleId
   *            样本id
   * @return
   */
  public ArcDMSample get(String sampleId) {
    return sampleDao.get(sampleId);
  }

  /**
   * 获取项目下所有的批次信息
   * 
   * @param projectId
   *            项目id
   * 
   * @return 所有批次信息
   */
  public List getBatchInfo(String projectId) {
    // Builds one BatchInfoVO per batch number and creator pair, with that pair's sample count.
    // Samples with no batch number are excluded, and a batch created by two creators gives two
    // entries.
    StringBuffer hql = new StringBuffer()
        .append("select new com.caltavex.ecallcenter.hollydm.sample.web.struts.form.BatchInfoVO")
        .append("(s.batchNo, count(s.id), s.creator)").append(
            " from ArcDMSample s where s.projectId = '").append(StringEscapeUtils.escapeSql(projectId))
        .append("' and s.batchNo is not null").append(
            " group by s.batchNo, s.creator");
    return sampleDao.query(hql.toString());
  }

/*
 * 按样本id获取最后一次分配的任务
 */
  public ArcDMTask getLastestTaskBySampleId(String sampleId)
 {
	 ArcDMTask t = null;
	 String sampleIdLiteral = StringEscapeUtils.escapeSql(sampleId);
	 // The subquery finds the latest task creation time for this sample. The outer query keeps
	 // tasks at that time whose sample is in state assigned, dialing or precontracted. If several
	 // tasks share that time, the first row returned is used.
	 StringBuffer hql = new StringBuffer("from ArcDMTask t left join fetch t.sample s ")
		.append("where t.createTime = (")
		.append("select max(t1.createTime) from ArcDMTask t1 left join t1.sample s ").append("where s.id = '")
		.append(sampleIdLiteral).append("') and s.id = '").append(sampleIdLiteral).append("' and s.state in ('assigned', 'dialing', 'precontracted')");
	  List result = taskDao.query(hql.toString());
	  // Returns null when no row matches, including when the sample is in any other state.
	  if(result != null && result.size() > 0) {
	    t = (ArcDMTask)result.get(0);
	  }
	  return t;
 } 

  public ArcSampleDao getSampleDao() {
    return sampleDao;
  }

  public void setSampleDao(ArcSampleDao sampleDao) {
    this.sampleDao = sampleDao;
  }

  public HibernateUtilDAOImpl getUtilDao() {
    return utilDao;
  }

  public void setUtilDao(HibernateUtilDAOImpl utilDao) {
    this.utilDao = utilDao;
  }

  public IJdbcDAO getJdbcDao() {
    return jdbcDao;
  }

  public void setJdbcDao(IJdbcDAO jdbcDao) {
    this.jdbcDao = jdbcDao;
  }

  public SampleTemplateManager getSampleTemplateManager() {
    return sampleTemplateManager;
  }

  public void setSampleTemplateManager(
      SampleTemplateManager sampleTemplateManager) {
    this.sampleTemplateManager = sampleTemplateManager;
  }

  public ArcTaskDao getTaskDao() {
    return taskDao;
  }

  public void setTaskDao(ArcTaskDao taskDao) {
    this.taskDao = taskDao;
  }

  public ArcProjectDao getProjectDao() {
    return projectDao;
  }

  public void setProjectDao(ArcProjectDao projectDao) {
    this.projectDao = projectDao;
  }

  public List getSampleValidators() {
    return sampleValidators;
  }

  public void setSampleValidators(List sampleValidators) {
    this.sampleValidators = sampleValidators;
  }

  public TemplateVariableDao getTemplateVariableDao() {
    return templateVariableDao;
  }

  public void setTemplateVariableDao(TemplateVariableDao templateVariableDao) {
    this.templateVariableDao = templateVariableDao;
  }

  public BlackListDAO getBlackListDao() {
    return blackListDao;
  }

  public void setBlackListDao(BlackListDAO blackListDao) {
    this.blackListDao = blackListDao;
  }

  public CustomerContactBO getCustomerContactBO() {
    return customerContactBO;
  }

  public void setCustomerContactBO(CustomerContactBO customerContactBO) {
    this.customerContactBO = customerContactBO;
  }

  public SampleManagerSupport getSampleManagerSupport() {
    return sampleManagerSupport;
  }

  public void setSampleManagerSupport(SampleManagerSupport sampleManagerSupport) {
    this.sampleManagerSupport = sampleManagerSupport;
  }
  
}
