/*
 * Manages call-campaign sample records: it creates and updates them, finds them through HQL text
 * built from search forms, and moves them between states such as unassigned, assigned and invalid.
 * Bulk work (assigning, deleting, withdrawing, changing dial limits, importing from existing
 * samples or customers, re-ordering) hands an HQL query and a SampleProcessor callback to
 * sampleManagerSupport.executeSampleByPage, which passes each result row and its position to
 * perform. Excel import takes a separate route: it reuses one DMSample for every row and adds raw
 * SQL inserts to a JDBC batch on a Hibernate session it opens itself. All collaborators are
 * injected through the setters at the end of the class and must be set before any method runs. The
 * samples created by add, addForRemend and update, and the Excel insert path, run the same two
 * duplicate-contact checks.
 */
package com.caltavex.ecallcenter.hollydm.sample.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.policy.model.DMAssignPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMOrderPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectDao;
import com.caltavex.ecallcenter.hollydm.project.persist.TemplateVariableDao;
import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.ecallcenter.hollydm.sample.exception.IteraterBreakException;
import com.caltavex.ecallcenter.hollydm.sample.exception.IteraterContiueException;
import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManagerSupport;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleProcessor;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleValidator;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleSearchForm;
import com.caltavex.ecallcenter.hollydm.task.exception.TaskException;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.ecallcenter.hollydm.task.persist.TaskDao;
import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.blacklist.model.BlackList;
import com.caltavex.service.blacklist.persist.BlackListDAO;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.service.CustomerContactBO;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.exception.SystemException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.Session;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 样本管理的实现类{@link SampleManager}
 */
public class SampleManagerImpl extends HibernateBaseDAOImpl implements SampleManager {

    /** 样本数据存取对象 */
    private SampleDao sampleDao;
    
    /** 任务数据访问对象 **/
    private TaskDao taskDao;
    
    /**
     * Runs HQL for paged results with a separate count query and for plain row counts in the
     * getXxxSampleNumByProjectId helpers.
     */
    private HibernateUtilDAOImpl utilDao;
    
    private IJdbcDAO jdbcDao;
    
    /** 项目数据存取对象 */
    private ProjectDao projectDao;
    
    /** 对应的样本模板管理类 */
    private SampleTemplateManager sampleTemplateManager;
    
    /** 对应的样本校验 */
    private List sampleValidators;
    
    /** 对应的变量数据访问对象 **/
    private TemplateVariableDao templateVariableDao;
    
    /**
     * Loads a blacklist entry whose content is the phone number to re-enable in
     * validBlacklistSample.
     */
    private BlackListDAO blackListDao;
    
    /**
     * Supplies a customer's valid contacts, filtered by the project's channel type, when samples
     * are built from customers.
     */
    private CustomerContactBO customerContactBO;
    
    /**
     * Pages through the rows of an HQL query and calls a SampleProcessor for each one; every bulk
     * method here returns the int it gives back.
     */
    private SampleManagerSupport sampleManagerSupport; 
    /** 写日志的器具 */
    private static Logger log = Logger.getLogger(SampleManagerImpl.class);
    
    /**
     * {@inheritDoc}
     */
    public void add(DMSample sample) {
        // Duplicates within the sample are checked first, so a sample listing one number twice
        // fails before any database lookup.
        log.info("\u589e\u52a0\u666e\u901a\u6837\u672c\u5f00\u59cb");
        // SampleException when the sample's own phone numbers repeat each other.
        if (sample.isExistDuplicateContact()) {
            throw new SampleException("\u5f53\u524d\u6837\u672c\u4e2d\u5b58\u5728\u91cd\u590d\u7684\u8054\u7cfb");
        }
        // Cross-sample uniqueness is enforced only when the DM_SAMPLE_CONTACT_UNIQUE property is
        // exactly the string "true"; any other value or a missing property skips the check.
        if ("true".equals(ConstantConfig.getProperty("DM_SAMPLE_CONTACT_UNIQUE"))) {
            // Runs before setSampleDefaultValues assigns an id, so the id exclusion in
            // verifySampleDuplicate uses whatever id the caller set, and a sample without one is
            // compared against every sample in its project.
            verifySampleDuplicate(sample, Boolean.TRUE);
        }
        // Fills creation time, creator, unassigned state, zero dial count, project deadline and a
        // fresh PK_SAMPLE id; the project must already be set, because its deadline is read here.
        setSampleDefaultValues(sample);   
        // 编号生成规则为现有样本的最大编号+1
        int maxOrder = sampleDao.getMaxSampleOrder(sample.getProjectId());
        // The new sample goes after every existing one: if the project's highest order is 41, this
        // sample gets 42.
        maxOrder++;
        sample.setOrder(maxOrder);
        sample.setSource("source_normal");
        log.debug("\u666e\u901a\u6837\u672c\u7684\u8be6\u7ec6\u4fe1\u606f["+sample+"]");
        sampleDao.create(sample);
        log.info("\u589e\u52a0\u666e\u901a\u6837\u672c\u7ed3\u675f");
    }

    /**
     * {@inheritDoc}
     */
    public DMSample addForCallIn(DMSample sample) {
        log.info("\u547c\u5165\u589e\u52a0\u65b0\u7684\u6837\u672c\u5f00\u59cb");
        // Unlike add, this path does not reject a sample whose own numbers repeat; only the
        // configurable cross-sample check runs.
        if ("true".equals(ConstantConfig.getProperty("DM_SAMPLE_CONTACT_UNIQUE"))) {
            verifySampleDuplicate(sample, Boolean.TRUE);
        }
        // Marks the sample as assigned to the logged-in user, with a dial count of 1, and stamps
        // the creation, last, finish and last-execution times with one timestamp.
        setCallInSampleDefaultValues(sample);
        // Applied to the same instance that is then saved and returned, so the caller receives the
        // persisted object with its generated id.
        sample.callIn(LoginUtil.getUserId());
	    log.debug("\u547c\u5165\u6837\u672c\u7684\u8be6\u7ec6\u4fe1\u606f["+sample+"]");
        sampleDao.create(sample);
        log.info("\u547c\u5165\u589e\u52a0\u65b0\u7684\u6837\u672c\u7ed3\u675f");
        return sample;
    }
    
    /**
     * {@inheritDoc}
     */
    public DMSample addForCallIn(String contactCode, String sampleId) {
        log.info("\u9488\u5bf9\u547c\u5165\u53f7\u7801"+ contactCode +"\u4f9d\u636e\u6837\u672c[" + sampleId +"]\u590d\u5236\u65b0\u7684\u6837\u672c\u5f00\u59cb");
        // The loaded sample only serves as the source for the copy; it is not saved by this
        // method.
        DMSample sample = get(sampleId);
        // The returned DMSample is the object that gets the new id and is stored; the contact code
        // comes first and the logged-in user second.
        DMSample callInSample = sample.callIn(contactCode, LoginUtil.getUserId());
        // A fresh PK_SAMPLE id keeps the copy from colliding with the source sample's key.
        String id = IDGenerator.getNext("PK_SAMPLE");
        callInSample.setId(id);
        log.info("\u6837\u672c\u7684\u8be6\u7ec6\u4fe1\u606f["+callInSample+"]"); 
        sampleDao.create(callInSample);
        log.info("\u9488\u5bf9\u547c\u5165\u53f7\u7801\u590d\u5236\u65b0\u7684\u6837\u672c\u7ed3\u675f");
        return callInSample;
    }
    
    /**
     * {@inheritDoc}
     */
    public void addForRemend(DMSample sample) {
        log.info("\u589e\u52a0\u8865\u5f55\u6837\u672c\u5f00\u59cb");
        if ("true".equals(ConstantConfig.getProperty("DM_SAMPLE_CONTACT_UNIQUE"))) {
            verifySampleDuplicate(sample, Boolean.TRUE);
        }
        setSampleDefaultValues(sample);
        sample.remend();
        log.debug("\u8865\u5f55\u6837\u672c\u8be6\u7ec6\u4fe1\u606f["+sample+"]");
        sampleDao.create(sample);
        log.info("\u589e\u52a0\u8865\u5f55\u6837\u672c\u7ed3\u675f");
    }
    
    /**
     * {@inheritDoc}
     */
    public DMSample callIn(String sampleId ,String userId,String contactCode){
        log.info("\u7528\u6237["+userId+"]\u63a5\u5165\u7535\u8bdd["+contactCode+"]\u5bf9\u6837\u672c["+sampleId+"]\u8fdb\u884c\u5904\u7406\u5f00\u59cb");
        // Same copy-and-save flow as addForCallIn(String, String), except the user comes from the
        // parameter and not from the login session.
        DMSample sample = sampleDao.get(sampleId);
        // Note the argument order: the caller passes (sampleId, userId, contactCode), while
        // sample.callIn takes contactCode before userId.
        DMSample callInSample = sample.callIn(contactCode,userId);
        callInSample.setId(IDGenerator.getNext("PK_SAMPLE"));
        log.debug("\u63a5\u5165\u5904\u7406\u540e\u6837\u672c\u7684\u8be6\u7ec6\u4fe1\u606f[" + callInSample + "]");
        sampleDao.create(callInSample);
        log.info("\u9488\u5bf9\u6837\u672c\u7684\u63a5\u5165\u5904\u7406\u7ed3\u675f");
        return callInSample;
    }
    
    /**
     * {@inheritDoc}
     */
    public VOResult locateSampleQuery(SampleSearchForm form, 
    						String userId, int beginpage, int pagesize){
        
        // Joins each sample to its project and to the membership row, so only samples of running
        // projects the user belongs to are returned.
        StringBuffer baseClause = new StringBuffer();
        // getWhereClause always starts with "where 1 = 1", so the fixed join conditions can be
        // added after it with " and".
        baseClause.append("from DMSample s, DMProject p, DMProjectMember pm ")
        	.append(getWhereClause(form))
            .append(" and pm.compId.projectId = p.id and pm.compId.userId = '")
            .append(escapeLiteral(userId)).append("'").append(" and p.state = '")
            .append("running").append("'")
            .append(" and s.projectId = p.id");

        // The count query shares the same FROM/WHERE text, so the total and the page always
        // describe the same row set.
        StringBuffer countHql = new StringBuffer("select count(*) ").append(baseClause);
        StringBuffer queryHql = new StringBuffer("select s " ).append(baseClause)
        	.append(" order by s.createTime desc");
        
        // Pages are ordered newest-first by createTime; the count HQL lets utilDao report the
        // total alongside the page.
        return utilDao.findPageResult(queryHql.toString(), beginpage, pagesize, countHql.toString());
    }
    
    /**
     * {@inheritDoc}
     */
    public VOResult locateSample(String contactCode, 
    						String userId, String projectId, int beginpage, int pagesize) {
    	
    	// 根据项目参数是否为空定位查询范围
    	StringBuffer hql = new StringBuffer();
    	// A null, empty or blank projectId searches every running project the user belongs to;
    	// otherwise the search is limited to that project.
    	if (StringUtils.trimToNull(projectId) == null) {
    		// An exact match on any of the three phone columns, unlike the prefix LIKE that
    		// getWhereClause uses for the contact filter.
    		hql.append("select s from DMSample s, DMProject p, DMProjectMember pm ")
    			.append("where (s.phoneNum1 = '").append(escapeLiteral(contactCode)).append("'")
    			.append(" or s.phoneNum2 = '").append(escapeLiteral(contactCode)).append("'")
    			.append(" or s.phoneNum3 = '").append(escapeLiteral(contactCode)).append("'")
    			.append(" ) and p.state = '")
    			.append("running").append("'")
    			.append(" and pm.compId.projectId = p.id and pm.compId.userId = '")
    			.append(escapeLiteral(userId)).append("'").append(" and s.projectId = p.id");
    	} else {
    		hql.append("select s from DMSample s, DMProject p, DMProjectMember pm ")
				.append("where (s.phoneNum1 = '").append(escapeLiteral(contactCode)).append("'")
				.append(" or s.phoneNum2 = '").append(escapeLiteral(contactCode)).append("'")
				.append(" or s.phoneNum3 = '").append(escapeLiteral(contactCode)).append("'")
				.append(" ) and s.projectId = '").append(escapeLiteral(projectId)).append("'")
				.append(" and p.state = '").append("running").append("'")
				.append(" and pm.compId.projectId = p.id and pm.compId.userId = '")
				.append(escapeLiteral(userId)).append("'").append(" and s.projectId = p.id");
    	}
    	// No count query is passed here, unlike locateSampleQuery.
    	return sampleDao.findPageResult(hql.toString(), beginpage, pagesize);
    }
    
    /**
     * {@inheritDoc}
     */
    public void update(DMSample sample) {
        log.info("\u66f4\u65b0\u6837\u672c\u5f00\u59cb");
        // Same two duplicate checks as add; because an updated sample has an id,
        // verifySampleDuplicate leaves the sample itself out, so it never collides with its own
        // stored numbers.
        if (sample.isExistDuplicateContact()) {
            throw new SampleException("\u5f53\u524d\u6837\u672c\u4e2d\u5b58\u5728\u91cd\u590d\u7684\u8054\u7cfb");
        }        
        if ("true".equals(ConstantConfig.getProperty("DM_SAMPLE_CONTACT_UNIQUE"))) {
            verifySampleDuplicate(sample, Boolean.TRUE);
        }
        log.debug("\u6837\u672c\u8be6\u7ec6\u4fe1\u606f["+sample+"]");
        // Both checks come before the write, so a duplicate aborts the update and nothing is
        // stored.
        sampleDao.update(sample);
        log.info("\u66f4\u65b0\u6837\u672c\u7ed3\u675f");
    }

    /**
     * {@inheritDoc}
     */
    public DMSample getDetail(String sampleId) {
        return sampleDao.getDetail(sampleId);
    }

    /**
     * {@inheritDoc}
     */
    public VOResult queryAll(String projectId, int beginpage, int pagesize) {
        StringBuffer countHql = new StringBuffer().append("select count(*) from DMSample s ")
														.append("where s.projectId = '").append(escapeLiteral(projectId)).append("'");
        // Lists every sample of the project, highest id first, through projectDao's paging.
        StringBuffer queryHql = new StringBuffer().append("from DMSample s ")
												  .append("where s.projectId = '").append(escapeLiteral(projectId)).append("'")
												  .append(" order by s.id desc");
        VOResult result = projectDao.findPageResult(queryHql.toString(), beginpage, pagesize); 
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public VOResult query(SampleSearchForm form, int beginpage, int pagesize) {
    	// One where-clause object feeds both strings; it is read by append only, so both queries
    	// carry identical filters.
    	StringBuffer whereClause = getWhereClause(form);
        StringBuffer countHql = new StringBuffer().append("select count(*) from DMSample s ")
                                                  .append(whereClause);
        StringBuffer queryHql = new StringBuffer().append("from DMSample s ")
                                                  .append(whereClause)
                                                  .append(" order by s.id desc");
        // Results are ordered by id descending, whereas the unpaged query(form) orders by
        // createTime.
        VOResult result = projectDao.findPageResult(queryHql.toString(), beginpage, pagesize); 
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public List query(SampleSearchForm form) {
    	StringBuffer whereClause = getWhereClause(form);
        // Returns every matching sample without paging, newest first.
        StringBuffer queryHql = new StringBuffer().append("from DMSample s ")
                                                  .append(whereClause)
                                                  .append(" order by s.createTime desc");
        return sampleDao.query(queryHql.toString());
    }
    
    /**
     * {@inheritDoc}
     */
    public List query(SampleSearchForm form, String[] selectedAttributes) {
        // Builds a projection list; for {"name","phoneNum1"} the loop gives "s.name,s.phoneNum1,".
        StringBuffer selectSb = new StringBuffer();
        for(int i=0; i< selectedAttributes.length; i++) {
            // Attribute names are appended as they are, so each one must be a DMSample property
            // path.
            selectSb.append("s.").append(selectedAttributes[i]).append(",");
        }
        
        // Drops only the trailing comma the loop leaves behind.
        if(selectSb.toString().endsWith(",")) {
            selectSb.deleteCharAt(selectSb.length()-1);
        }
        
        StringBuffer whereClause = getWhereClause(form);
        StringBuffer queryHql = new StringBuffer().append("select ").append(selectSb).append(" from DMSample s ")
                                                  .append(whereClause)
                                                  .append(" order by s.createTime desc");
        log.debug(" pds extract hql:"+queryHql.toString());
        // With Hibernate projections, each row is a single value when one attribute is selected
        // and an Object[] when several are selected.
        return sampleDao.query(queryHql.toString());
    }
    
    /**
     * {@inheritDoc}
     */
    public List query(String[] sampleIds) {
    	// Builds a quoted, comma-separated id list, for example {"a","b"} becomes 'a','b'; each id
    	// is escaped first.
    	StringBuffer ids = new StringBuffer();
    	for (int i=0; i < sampleIds.length; i++) {
    		ids.append("'").append(escapeLiteral(sampleIds[i])).append("'");
    		// The comma is added only between entries, so the list never ends with one.
    		if (i < sampleIds.length - 1) {
    			ids.append(",");
    		}
    	}
    	StringBuffer hql = new StringBuffer().append("from DMSample s ")
    										 .append("where s.id in (").append(ids).append(")");
        return sampleDao.query(hql.toString());
    }
    
    /**
     * {@inheritDoc}
     */
    public int batchUpdateDialNum(SampleSearchForm form) {
        log.info("\u6279\u91cf\u66f4\u65b0\u6837\u672c\u6700\u5927\u62e8\u6253\u6b21\u6570\u5f00\u59cb");
        // The dial limit may only change while ProjectUtil.isConfigable accepts the project;
        // otherwise a TaskException is thrown before any sample is read.
        if (!ProjectUtil.isConfigable(form.getProjectId())){
        	throw new TaskException("\u9879\u76ee\u5904\u5728\u8fd0\u884c\u6216\u7ed3\u675f\u72b6\u6001,\u4e0d\u5141\u8bb8\u5220\u9664\u6837\u672c");
        }
        log.debug("\u6279\u91cf\u66f4\u65b0\u6761\u4ef6["+form+"]");
   		StringBuffer whereClause = getWhereClause(form);
        // Only ids are selected; each sample is reloaded inside perform so the update works on a
        // fully loaded object.
        StringBuffer hql = new StringBuffer().append("select s.id from DMSample s ")
               									 .append(whereClause);
        // Copied to a final local so the anonymous processor can read it.
        final String dialNum = form.getDialNum();
        return sampleManagerSupport.executeSampleByPage(hql.toString(), new SampleProcessor() {
			public void perform(Object object, int currentPos) 
					throws Exception {
            	String sampleId = (String) object;
            	DMSample dmSample = sampleDao.get(sampleId);
            	// Parsed again for every sample, so a non-numeric dialNum throws
            	// NumberFormatException from perform on the first row.
            	dmSample.setMaxDial(Integer.parseInt(dialNum));
            	sampleDao.update(dmSample);
			}
		});
    }
    
    /**
     * Same filters as getWhereClause, but with SQL column names (project_Id, phone_Num_1, …) in
     * place of HQL property names, and the contact matches anywhere in the number ("%x%") rather
     * than as a prefix.
     */
    private StringBuffer getWhereClauseSql(SampleSearchForm form) {
    	StringBuffer whereClause = new StringBuffer("where 1 = 1");
    	
        if (StringUtils.trimToNull(form.getProjectId()) != null) {
        	whereClause.append(" and s.project_Id = '").append(escapeLiteral(form.getProjectId())).append("'");
        }
        if (StringUtils.trimToNull(form.getBatchNo()) != null) {
        	whereClause.append(" and s.batch_No = '").append(escapeLiteral(form.getBatchNo())).append("'");
        }
        if (StringUtils.trimToNull(form.getContact()) != null) {
        	whereClause.append(" and (s.phone_Num_1 like '%").append(escapeLiteral(form.getContact())).append("%'")
        				.append("      or s.phone_Num_2 like '%").append(escapeLiteral(form.getContact())).append("%'")
        				.append("   \t  or s.phone_Num_3 like '%").append(escapeLiteral(form.getContact())).append("%')");
        }
        if (StringUtils.trimToNull(form.getState()) != null) {
        	whereClause.append(" and s.state = '").append(escapeLiteral(form.getState())).append("'");
        }
 
        if (StringUtils.trimToNull(form.getCreateTimeFrom()) != null) {
            whereClause.append(" and s.create_Time >= '").append(escapeLiteral(form.getCreateTimeFrom())).append("'");
        }
        if (StringUtils.trimToNull(form.getCreateTimeTo()) != null) {
            whereClause.append(" and s.create_Time <= '").append(escapeLiteral(form.getCreateTimeTo())).append("'");
        }
        if (StringUtils.trimToNull(form.getAllocateeId()) != null) { 
            whereClause.append(" and s.allocatee_Id = '").append(escapeLiteral(form.getAllocateeId())).append("'");
        }
        if (StringUtils.trimToNull(form.getName()) != null) { 
            whereClause.append(" and s.name like '").append(escapeLiteral(form.getName().trim())).append("%'");
        }
        
    	return whereClause;
    }
    
    /**
     * Commons-lang escapeSql doubles single quotes, so O'Neil becomes O''Neil inside the quoted
     * literal; it does not touch % or _, which still act as LIKE wildcards.
     */
    private static String escapeLiteral(String value) {
    	return StringEscapeUtils.escapeSql(value);
    }
    
    /**
     * Starts with the always-true "where 1 = 1", so each optional filter can simply append " and
     * …" whether or not earlier filters were added.
     */
    private StringBuffer getWhereClause(SampleSearchForm form) {
    	StringBuffer whereClause = new StringBuffer("where 1 = 1");
    	
        // A filter is applied only when its trimmed value is non-empty, but the untrimmed value is
        // what gets compared, so a batch number " 5 " is matched with its spaces.
        if (StringUtils.trimToNull(form.getProjectId()) != null) {
        	whereClause.append(" and s.projectId = '").append(escapeLiteral(form.getProjectId())).append("'");
        }
        if (StringUtils.trimToNull(form.getBatchNo()) != null) {
        	whereClause.append(" and s.batchNo = '").append(escapeLiteral(form.getBatchNo())).append("'");
        }
        if (StringUtils.trimToNull(form.getContact()) != null) {
        	// Prefix match on any of the three numbers: contact "138" matches a sample whose
        	// phoneNum2 is "13800001111".
        	whereClause.append(" and (s.phoneNum1 like '").append(escapeLiteral(form.getContact())).append("%'")
        				.append("      or s.phoneNum2 like '").append(escapeLiteral(form.getContact())).append("%'")
        				.append("   \t  or s.phoneNum3 like '").append(escapeLiteral(form.getContact())).append("%')");
        }
        if (StringUtils.trimToNull(form.getState()) != null) {
        	whereClause.append(" and s.state = '").append(escapeLiteral(form.getState())).append("'");
        }
        if (StringUtils.trimToNull(form.getCreateTimeFrom()) != null) {
            // createTime is compared as a quoted string literal, and both bounds are inclusive.
            whereClause.append(" and s.createTime >= '").append(escapeLiteral(form.getCreateTimeFrom())).append("'");
        }
        if (StringUtils.trimToNull(form.getCreateTimeTo()) != null) {
            whereClause.append(" and s.createTime <= '").append(escapeLiteral(form.getCreateTimeTo())).append("'");
        }
        if (StringUtils.trimToNull(form.getAllocateeId()) != null) { 
            whereClause.append(" and s.allocateeId = '").append(escapeLiteral(form.getAllocateeId())).append("'");
        }
        if (StringUtils.trimToNull(form.getName()) != null) { 
            // The name is the one value trimmed before use, and it is matched as a prefix.
            whereClause.append(" and s.name like '").append(escapeLiteral(form.getName().trim())).append("%'");
        }
        
    	return whereClause;
    }
    
    /**
     * {@inheritDoc}
     */
    public DMTask assignSimpleSample(DMSample sample, String userId, String batchNo) {
    	// The task comes from the sample's own assign call; only the sample is saved here.
    	DMTask task = sample.assign(userId, batchNo);
    	sampleDao.update(sample);
    	return task;
    }
    
    /**
     * {@inheritDoc}
     */
    public int assignSample(String projectId, final DMAssignPolicy policy, 
    		final String[] userIds) {
        log.info("\u4e3a\u9879\u76ee["+projectId+"]\u5206\u914d\u6837\u672c\u7ed9\u7528\u6237"+ArrayUtils.toString(userIds)+" \u5f00\u59cb");
		// Every sample assigned in this call receives the same batch number, taken from the
		// current time.
		final String batchNo = DateUtil.getCurrentTime();
    	StringBuffer whereClause = new StringBuffer()
    		.append("where s.state = '")
    		.append("unassigned")
    		.append("' and s.projectId = '").append(projectId)
    		.append("' ");
    	// The policy's condition is appended as is, right after the closing quote and space, so it
    	// must begin with its own " and …".
    	String policyCondition = policy.getWhereClause();
    	if (StringUtils.trimToNull(policyCondition) != null) {
    		whereClause.append(policyCondition);
    	}
    	
    	// Ascending order means lower order numbers are handed out first.
    	StringBuffer hql = new StringBuffer().append("from DMSample s ")
    		.append(whereClause)
    		.append(" order by s.order asc");
    	// The count query is passed to the support class along with the page query.
    	StringBuffer countHql = new StringBuffer().append("select count(*) from DMSample s ")
			.append(whereClause);
    	return sampleManagerSupport.executeSampleByPage(hql.toString(), new SampleProcessor() {
			public void perform(Object object, int currentPos) 
					throws SampleException {
				try {
					DMSample s = (DMSample) object;
					// 按样本顺序轮流分配给各个用户
					int index = currentPos % userIds.length;
					// The same batchNo is passed for every sample so the whole run can be traced
					// as one batch.
					s.assign(userIds[index], batchNo);
	            	sampleDao.update(s);
				} catch (Exception e) {
					throw new SampleException("\u5206\u914d\u6837\u672c\u5931\u8d25",e);
				}
				// Checked after the current sample is assigned and saved, so the sample whose
				// position equals the policy number is still assigned before
				// IteraterBreakException is thrown.
				if (policy.getNumber() <= currentPos) {
	            	throw new IteraterBreakException();
	            }
			}
		}, countHql.toString());
    }
    
    /**
     * {@inheritDoc}
     */
    public int deleteSample(SampleSearchForm form) {
        log.info("\u6279\u91cf\u5220\u9664\u6837\u672c\u5f00\u59cb");
        // Deletion is refused with TaskException unless ProjectUtil.isConfigable accepts the
        // form's project.
        if (!ProjectUtil.isConfigable(form.getProjectId())){
        	throw new TaskException("\u9879\u76ee\u5904\u5728\u8fd0\u884c\u6216\u7ed3\u675f\u72b6\u6001,\u4e0d\u5141\u8bb8\u5220\u9664\u6837\u672c");
        }
        final StringBuffer whereClause = getWhereClause(form);
        StringBuffer hql = new StringBuffer().append("select s.id from DMSample s ")
               									 .append(whereClause);
        
        return sampleManagerSupport.executeSampleByPage(hql.toString(), new SampleProcessor() {
			public void perform(Object object, int currentPos) 
					throws SampleException {
				String sampleId = (String) object;
				// Any state other than unassigned blocks deletion; the first such sample throws
				// SampleException from perform.
				if (isAssigned(sampleId)) {
					throw new SampleException("\u6837\u672c\u66fe\u7ecf\u88ab\u5206\u914d\uff0c\u4e0d\u5141\u8bb8\u5220\u9664");
				}
				sampleDao.delete(sampleId);
			}
		});
    }
    
    /**
     * {@inheritDoc}
     */
    public int getSampleCountByProjectId(String projectId) {
        // Hibernate 2 returns count(*) as an Integer in a one-row list, hence the cast of element
        // 0.
        final StringBuffer hql = new StringBuffer().append("select count(*) from DMSample s where s.projectId = '").append(projectId).append("'");
           
        return ((Integer)sampleDao.query(hql.toString()).get(0)).intValue();
    }

    /**
     * {@inheritDoc}
     */
    public int getSampleCountByTemplateId(String templateId) {
        // Same single-row count pattern as getSampleCountByProjectId, filtered by template.
        final StringBuffer hql = new StringBuffer().append("select count(*) from DMSample s where s.templateId = '").append(templateId).append("'");
        return ((Integer)sampleDao.query(hql.toString()).get(0)).intValue();
    }

    /**
     * {@inheritDoc}
     */
	public void deleteSample(String[] sampleIds, String projectId) {
        // The project check runs once, before any sample is looked at.
        if (!ProjectUtil.isConfigable(projectId)){
        	throw new TaskException("\u9879\u76ee\u5904\u5728\u8fd0\u884c\u6216\u7ed3\u675f\u72b6\u6001,\u4e0d\u5141\u8bb8\u5220\u9664\u6837\u672c");
        }
        // Samples are checked and deleted one at a time, so an assigned sample stops the loop
        // after the earlier ids in the array have already been passed to delete.
        for (int i = 0; i < sampleIds.length; i++) {
        	if (isAssigned(sampleIds[i])) {
        		throw new SampleException("\u6837\u672c\u66fe\u7ecf\u88ab\u5206\u914d\uff0c\u4e0d\u5141\u8bb8\u5220\u9664");
        	}
        	sampleDao.delete(sampleIds[i]);
		}
	}
	
    /**
     * {@inheritDoc}
     */
    public DMSample get(String sampleId) {
    	return sampleDao.get(sampleId);
    }
    
    /**
     * {@inheritDoc}
     */
    public ImportResult importSample(String projectId, String script, 
    		DMOrderPolicy policy, Map mappingRule, String srcType) {
    	// The batch number tags every imported sample; setImportSampleOrder later finds exactly
    	// these rows through it.
    	final String batchNo = DateUtil.getCurrentTime();
    	final DMProject p = projectDao.get(projectId);
    	ImportResult iResult = null;
    	// srcType selects the source: "0" an uploaded Excel file, "1" existing samples returned by
    	// the script HQL, "2" customers returned by the script HQL. Any other value leaves iResult
    	// null, and null is returned.
    	if ("0".equals(srcType)) {
    		iResult = importFromExcel(script, mappingRule, batchNo, p);
    	}
    	else if ("1".equals(srcType)) {
    		iResult = importFromProject(script, mappingRule, batchNo, p);
    	}
    	else if ("2".equals(srcType)) {
    		iResult = importFromCustomer(script, mappingRule, batchNo, p);
    	}
    	// Re-ordering runs only when the policy has a non-null, non-empty name, and it runs after
    	// the import so the new rows are already stored.
    	if (policy.getName() != null && !"".equals(policy.getName())) {
    		setImportSampleOrder(projectId, policy, batchNo);
    	}
    	return iResult;
    }

    public void verifySampleDuplicate(DMSample s, boolean isProjectScope) {
    	// Flags a conflict when any of the three stored numbers equals any of this sample's three
    	// numbers, within the same project only.
    	StringBuffer hql = new StringBuffer()
    			.append("select s.id from DMSample s where (s.phoneNum1 in ('")
    			.append(escapeLiteral(s.getPhoneNum1())).append("','").append(escapeLiteral(s.getPhoneNum2())).append("','").append(escapeLiteral(s.getPhoneNum3())).append("')")
    			.append(" or s.phoneNum2 in ('")
    			.append(escapeLiteral(s.getPhoneNum1())).append("','").append(escapeLiteral(s.getPhoneNum2())).append("','").append(escapeLiteral(s.getPhoneNum3())).append("')")
    			.append(" or s.phoneNum3 in ('")
    			.append(escapeLiteral(s.getPhoneNum1())).append("','").append(escapeLiteral(s.getPhoneNum2())).append("','").append(escapeLiteral(s.getPhoneNum3())).append("'))")
    			.append(" and s.projectId = '").append(escapeLiteral(s.getProjectId())).append("'");
    	// Leaving out the sample's own id lets an update keep its existing numbers without
    	// matching itself.
    	if (s.getId() != null) {
    		hql.append(" and s.id <> '").append(escapeLiteral(s.getId())).append("'");
    	}
    	List result = sampleDao.query(hql.toString());
    	// Any hit at all throws SampleException; the ids found are not reported.
    	if (result != null && result.size() > 0) {
    		throw new SampleException("\u5b58\u5728\u91cd\u590d\u7684\u6837\u672c\u8054\u7cfb");
    	}
    }
    
    /**
     * {@inheritDoc}
     */
    public void invalidTelephoneNum(String sampleId, String phoneNum) { 
    	DMSample sample = this.get(sampleId);
    	// The slots are checked in order and only the first match is cleared, so a number stored
    	// in both slot 1 and slot 2 clears only slot 1.
    	if (phoneNum.equals(sample.getPhoneNum1())) {
    		sample.setIsValid1("0");
    	}
    	else if (phoneNum.equals(sample.getPhoneNum2())) {
    		sample.setIsValid2("0");
    	}
    	else if (phoneNum.equals(sample.getPhoneNum3())) {
    		sample.setIsValid3("0");
    	}
    	// Becomes invalid once no slot is flagged "1"; a null flag counts as not valid, so a
    	// sample with only phoneNum1 turns invalid when that number is cleared.
    	if (!("1".equals(sample.getIsValid1()))
    			&& !"1".equals(sample.getIsValid2())
    			&& !"1".equals(sample.getIsValid3())) {
    		sample.setState("invalid");
    	}
    	// Goes through update(DMSample), so the duplicate checks run again and can reject the
    	// save.
    	this.update(sample);
    }
    
    /**
     * {@inheritDoc}
     */
    public void invalidTelephoneNumByBlacklist(String sampleId, String phoneNum,String blacklistId) {
        DMSample sample = this.get(sampleId);
    	// Same slot-clearing rule as invalidTelephoneNum.
    	if (phoneNum.equals(sample.getPhoneNum1())) {
    		sample.setIsValid1("0");
    	}
    	else if (phoneNum.equals(sample.getPhoneNum2())) {
    		sample.setIsValid2("0");
    	}
    	else if (phoneNum.equals(sample.getPhoneNum3())) {
    		sample.setIsValid3("0");
    	}
    	if (!("1".equals(sample.getIsValid1()))
    			&& !"1".equals(sample.getIsValid2())
    			&& !"1".equals(sample.getIsValid3())) {
    		sample.setState("invalid");
    		// The flag and the blacklist id are recorded only when the whole sample turns invalid;
    		// validBlacklistSample matches both to undo it.
    		sample.setInvalidFlag("blacklist_invalid");
    		sample.setInvalidObjectId(blacklistId);
    	}
        this.update(sample);
    }

    /**
     * {@inheritDoc}
     */
    public int withdrawSample(SampleSearchForm form) {
        // Withdrawal is refused with TaskException unless the project is configurable.
        if (!ProjectUtil.isConfigable(form.getProjectId())){
        	throw new TaskException("\u9879\u76ee\u5904\u5728\u8fd0\u884c\u6216\u7ed3\u675f\u72b6\u6001,\u4e0d\u5141\u8bb8\u56de\u6536\u6837\u672c");
        }
        StringBuffer whereClause = getWhereClause(form);
        StringBuffer hql = new StringBuffer().append("select s.id from DMSample s ")
               									 .append(whereClause);
        return sampleManagerSupport.executeSampleByPage(hql.toString(), new SampleProcessor() {
			public void perform(Object object, int currentPos) 
					throws Exception {
	          	 String sampleId = (String) object;
            	 // Returns null when the sample has no task or is not in an assigned, dialing or
            	 // precontracted state; that sample makes perform throw a plain Exception.
            	 DMTask t = getLastestTaskBySampleId(sampleId);
            	 if (t == null) {
            		StringBuffer err = new StringBuffer("\u5305\u542b\u4e0d\u7b26\u5408\u56de\u6536\u6761\u4ef6\u7684\u6837\u672c,\u6837\u672c\u4e0d\u80fd\u56de\u6536");
            		throw new Exception(err.toString());
            	 }
            	 // The task, not the sample, is withdrawn and saved through taskDao.
            	 t.withdraw();
            	 taskDao.update(t);
			}
		});
    }
    
    /**
     * {@inheritDoc}
     */
	public void withdrawSample(String[] sampleIds, String projectId) {
        if (!ProjectUtil.isConfigable(projectId)){
        	throw new TaskException("\u9879\u76ee\u5904\u5728\u8fd0\u884c\u6216\u7ed3\u675f\u72b6\u6001,\u4e0d\u5141\u8bb8\u56de\u6536\u6837\u672c");
        }
        // Processed in array order; the first sample with no qualifying task throws TaskException
        // after earlier tasks have already been withdrawn and saved.
        for (int i = 0; i < sampleIds.length; i++) {
        	String sampleId = sampleIds[i];
        	DMTask t = getLastestTaskBySampleId(sampleId);
        	if (t == null) {
        		StringBuffer err = new StringBuffer().append("\u5305\u542b\u4e0d\u7b26\u5408\u56de\u6536\u6761\u4ef6\u7684\u6837\u672c,\u6837\u672c\u4e0d\u80fd\u56de\u6536");
        		throw new TaskException(err.toString());
        	}
        	t.withdraw();
        	taskDao.update(t);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void invalidQuotaSample(DMQuotaPolicy quota) {
		StringBuffer hql = new StringBuffer().append("from DMSample s where ")
										 .append("s.projectId = '").append(quota.getProjectId()).append("'");
		// Targets the state that is live for the project type: assigned samples in non-dialer
		// projects, unassigned ones in dialer projects.
		if (!ProjectUtil.isDialerProject(quota.getProjectId())) {
			hql.append(" and s.state = '").append("assigned").append("' ");
		}
		else {
			hql.append(" and s.state = '").append("unassigned").append("' ");
		}
		// The quota's where clause is appended as is after the trailing space, so it must start
		// with " and".
		hql.append(quota.getWhereClause());
		// All matching samples are loaded into memory in one query rather than paged.
		List samples = sampleDao.query(hql.toString());
		for (int i = 0; i < samples.size(); i++) {
			DMSample sample = (DMSample) samples.get(i);
			sample.setState("invalid");
			sample.setInvalidFlag("quota_invalid");
			// Recording quota_invalid together with the quota id lets validQuotaSample restore
			// exactly the samples this quota invalidated.
			sample.setInvalidObjectId(quota.getId());
			sampleDao.update(sample);
		}
	}
	/**
	 * {@inheritDoc}
	 */
	public void validQuotaSample(DMQuotaPolicy quota) {
		// Restores the same state invalidQuotaSample chose for this project type: unassigned for
		// dialer projects, assigned otherwise.
		final String state = ProjectUtil.isDialerProject(quota.getProjectId())? "unassigned" : "assigned";
		// Only samples invalidated by this quota and still matching its where clause are restored.
		StringBuffer hql = new StringBuffer()
		   .append("from DMSample s where ")
		   .append("s.projectId = '").append(quota.getProjectId()).append("'")
		   .append(" and s.state = '").append("invalid").append("'")
		   .append(" and s.invalidFlag = '").append("quota_invalid").append("'")
		   .append(" and s.invalidObjectId = '").append(quota.getId()).append("'")
		   .append(quota.getWhereClause());
		quota.getWhereClause();
		List samples = sampleDao.query(hql.toString());
		for (int i = 0; i < samples.size(); i++) {
			DMSample sample = (DMSample) samples.get(i);
			// Clearing the flag and the object id makes a later quota pass treat the sample as
			// ordinary again.
			sample.setState(state);
			sample.setInvalidFlag(null);
			sample.setInvalidObjectId(null);
			sampleDao.update(sample);
		}
	}

    @Override
    public void update(Object object) throws SystemException {
        
    }
    
    /**
     * {@inheritDoc}
     */
    public List getBatchInfo(String projectId) {
        // Builds one BatchInfoVO per (batchNo, creator) pair holding the sample count, so a batch
        // number shared by two creators yields two rows.
        StringBuffer hql = new StringBuffer()
                .append("select new com.caltavex.ecallcenter.hollydm.sample.web.struts.form.BatchInfoVO")
                .append("(s.batchNo, count(s.id), s.creator)")
        		.append(" from DMSample s where s.projectId = '")
        		.append(projectId)
        		.append("' and s.batchNo not is null")
        		.append(" group by s.batchNo, s.creator");
        return sampleDao.query(hql.toString());
    }

    /**
     * {@inheritDoc}
     */
	public DMTask getLastestTaskBySampleId(String sampleId) {
		DMTask t = null;
		// The subquery finds the newest task creation time for the sample; the outer query returns
		// that task only if the sample is currently assigned, dialing or precontracted.
		StringBuffer hql = new StringBuffer()
	    .append("from DMTask t left join fetch t.sample s ")
	    .append("where t.createTime = (")
	    .append("select max(t1.createTime) from DMTask t1 left join t1.sample s ")
	    .append("where s.id = '").append(sampleId).append("') ")
		.append("and s.id = '").append(sampleId).append("' and s.state in ('assigned', 'dialing', 'precontracted')");
		List result = taskDao.query(hql.toString());
		// If two tasks share the newest creation time, both are returned and the first in the list
		// is taken.
		if (result != null && result.size() > 0) {
			t = (DMTask) result.get(0);
		}
		return t;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public DMTask getLastestTaskBySampleIdForCallIn(String sampleId, String callInType) {	
		DMSample sample = get(sampleId);
	    // The call-in type decides the handling; any type other than the three listed changes
	    // nothing before the save.
	    if ("call_in_direct".equals(callInType)){
	    	// For a direct call, an already assigned sample gets its latest task marked unvalid
	    	// and is then assigned again to the logged-in user, with the current time as batch
	    	// number; samples in other states are left as they are.
	    	if ("assigned".equals(sample.getState())){
	    	    DMTask t = getLastestTaskBySampleId(sampleId);
	  		    t.setState("unvalid");
	  		    update(t);
	  		    sample.assign(LoginUtil.getUserId(),DateUtil.getCurrentTime());
	    	}
	    	else if ("unassigned".equals(sample.getState())){	     		
	    		// An unassigned sample is simply assigned to the logged-in user.
	    		sample.assign(LoginUtil.getUserId(),DateUtil.getCurrentTime());
	    	}
	    }
	    else if ("call_in_transfer".equals(callInType)){		
	    	sample.transfer(LoginUtil.getUserId());
	    }
	    else if ("call_in_dialer".equals(callInType)){		
	    	sample.callIn(LoginUtil.getUserId());
	    }
	    // Saved through update(DMSample), so the duplicate-contact checks apply here too.
	    update(sample);
	    // Queried after the save so the lookup sees the changed sample state; it may return null
	    // if the sample ends up outside the assigned, dialing or precontracted states.
	    DMTask t = getLastestTaskBySampleId(sample.getId());
		return t;
	}
	
	public int getUnassignedSampleNumByProjectId(String projectId) {
    	// Counts through utilDao.getListCount, which takes the plain "from" HQL rather than a
    	// count query.
    	String hql = new StringBuilder()
    		.append("from DMSample s where s.state = 'unassigned' and s.projectId = '")
			.append(projectId).append("'")
			.toString();
    	int num = utilDao.getListCount(hql);
    	return num;
	}
	public int getAllSampleNumByProjectId(String projectId) {
    	// Same counting pattern without a state filter: every sample of the project.
    	String hql = new StringBuilder()
    		.append("from DMSample s where s.projectId = '")
			.append(projectId).append("'")
			.toString();
    	int num = utilDao.getListCount(hql);
    	return num;
	}
	public int getWaitassignSampleNumByProjectId(String projectId) {
    	// Counts samples in the waitassign state, which this class never sets itself.
    	String hql = new StringBuilder()
    		.append("from DMSample s where s.state = 'waitassign' and s.projectId = '")
			.append(projectId).append("'")
			.toString();
    	int num = utilDao.getListCount(hql);
    	return num;
	}
	
	public VOResult getUnassignedSampleByProjectId(String projectId, int beginpage, int pagesize) {
		// Paged list of unassigned samples with no explicit ordering.
		String hql = new StringBuilder()
			.append("from DMSample s where s.state = 'unassigned' and s.projectId = '")
			.append(projectId).append("'")
			.toString();
		return sampleDao.findPageResult(hql, beginpage, pagesize);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void validBlacklistSample(String blacklistId) {
		// The blacklist entry's content is the phone number; samples from every project holding it
		// in any slot are affected.
		BlackList blackList = blackListDao.get(blacklistId); 
		String phoneNum = blackList.getContent();
		StringBuffer hql = new StringBuffer().append("from DMSample s where s.phoneNum1 = '").append(phoneNum)
											 .append("' or s.phoneNum2 = '").append(phoneNum).append("' or s.phoneNum3 = '").append(phoneNum).append("'");
		List samples = sampleDao.query(hql.toString());
		for (int i = 0; i < samples.size(); i++) {
			DMSample sample = (DMSample) samples.get(i);
			// Only the first matching slot is re-enabled, mirroring the slot-clearing rule in
			// invalidTelephoneNumByBlacklist.
			if (phoneNum.equals(sample.getPhoneNum1())) {
				sample.setIsValid1("1");
			}
			else if (phoneNum.equals(sample.getPhoneNum2())) {
				sample.setIsValid2("1");
			}
			else if (phoneNum.equals(sample.getPhoneNum3())) {
				sample.setIsValid3("1");
			}
			// The state is restored only for samples invalidated by this same blacklist entry;
			// samples invalidated another way just get their slot flag back.
			if ("blacklist_invalid".equals(sample.getInvalidFlag())
			 	&& blacklistId.equals(sample.getInvalidObjectId())) {
	    		String projectId = sample.getProjectId();
	    		// Preview projects return the sample to assigned and keep its allocatee; other
	    		// projects return it to unassigned and clear the allocatee so it can be assigned
	    		// again.
	    		if (ProjectUtil.isPreviewProject(projectId)) {
	    			sample.setState("assigned");
	    		}
	    		else {
	    			sample.setState("unassigned");
	    			sample.setAllocateeId(null);
	    		}
				sample.setInvalidFlag(null);
				sample.setInvalidObjectId(null);
			}
			// Every matched sample is saved, even when only a slot flag changed.
			sampleDao.update(sample);
		}
	}

	/**
	 * 从Excel文件导入样本。
	 * @param script 导入脚本。
	 * @param mappingRule 字段映射规则。
	 * @param batchNo 批次号。
	 * @param p 项目。
	 * @return ImportResult 样本导入的结果信息。
	 */
	@SuppressWarnings("unchecked")
	private ImportResult importFromExcel(String script, Map mappingRule, String batchNo, DMProject p) {
		log.info("\u4eceExcel\u6587\u4ef6\u5bfc\u5165\u6837\u672c\u5f00\u59cb");
		ImportResult iResult = new ImportResult(1);
		// Here the script is a file name resolved under the EXCEL_UPLOAD_PATH property, for
		// example "<upload path>/list.xls".
		String filePath = new StringBuilder()
			.append(ConstantConfig.getProperty("EXCEL_UPLOAD_PATH"))
			.append("/").append(script).toString();
		FileInputStream fis = null;
		Session session = null;
		try {
			fis = new FileInputStream(filePath);
			HSSFWorkbook wb = new HSSFWorkbook(fis);
			// Only the first sheet is read.
			HSSFSheet s = wb.getSheetAt(0);
			
			// A separate session is opened so inserts can go through its JDBC connection as raw
			// SQL batches, bypassing sampleDao.create.
			session = this.getSessionFactory().openSession();
		    Connection conn = session.connection();
		    Statement stmt = conn.createStatement();
		    String sql = "";
		    
		    // One DMSample is reused for every row; setSampleDefault runs once, so all rows share
		    // the creation time, batch and the base order read here.
		    DMSample sample = new DMSample();
			setSampleDefault(batchNo, p, sample);
            // Row 0 is taken as the header; getLastRowNum is inclusive, so the last data row is
            // read too.
            for (int i = 1; i <= s.getLastRowNum(); i += 1) {
                // 同一个样本对象逐行重复填充，整行为空时忽略该行
                if (getSampleByRuleFromExcel(mappingRule, s, i, sample) == null) {
                	// Reported row numbers are 1-based to match spreadsheet numbering: row index 4
                	// is recorded as "5".
                	iResult.addIgnore(String.valueOf(i+1));
                	continue;
                }
				// Outside the inner try, so a validator exception aborts the whole import and
				// becomes a SampleException, unlike an insert-SQL failure, which skips only that
				// row.
				validateSample(sample);
				//每隔5000条数据完成数据库插入
				try {
					// getInsertSql throws on duplicate contacts; the catch records the row as
					// ignored and moves to the next one.
					sql = getInsertSql(sample); 
					stmt.addBatch(sql);
				} catch (Exception e) {
                	iResult.addIgnore(String.valueOf(i+1));
					continue;
				}
				iResult.succ();
				// The flush interval follows the row index, not the number of queued statements,
				// so ignored rows still count toward the 5000.
				if(i%5000 == 0) {
					stmt.executeBatch();
					stmt.clearBatch();
				}
            }
            // Clears sampleDao's session before the final batch runs.
            sampleDao.clearSession();
		    //执行批量插入语句
		    stmt.executeBatch();
		} catch(Exception e) {
			// Any failure while reading, validating or executing batches is wrapped with its cause
			// in one SampleException.
			throw new SampleException("\u6837\u672c\u5bfc\u5165\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u5bfc\u5165\u6587\u4ef6\u662f\u5426\u683c\u5f0f\u6b63\u786e", e);
		} finally {
			try {
				if (session != null) {
					// The session is disconnected before it is closed, and the input stream is
					// closed after both.
					session.disconnect();
					session.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
				// A failure while closing replaces any exception from the try block and carries no
				// cause.
				throw new SampleException("\u6837\u672c\u5bfc\u5165\u5f02\u5e38\u9519\u8bef\uff0c\u5173\u95ed\u6587\u4ef6\u5931\u8d25");
			} 
		}
		log.info("\u4eceExcel\u6587\u4ef6\u5bfc\u5165\u6837\u672c\u7ed3\u675f");
		return iResult;
	}

    /**
     * 从已存在的样本导入样本。
     * @param script 导入脚本。
     * @param mappingRule 字段映射规则。
     * @param batchNo 批次号。
     * @param p 项目。
     * @return ImportResult 样本导入的结果信息。
     */
    private ImportResult importFromProject(final String script, final Map mappingRule, final String batchNo, DMProject p) {   
    	log.info("\u4ece\u5df2\u5b58\u5728\u7684\u9879\u76ee\u5bfc\u5165\u6837\u672c\u5f00\u59cb");    
    	// Final copies let the anonymous processor read the project and collect results.
    	final DMProject p1 = p;
    	final ImportResult iResult = new ImportResult(1);
    	// Here the script is HQL run by the support class, and each row it yields must be a
    	// DMSample.
    	sampleManagerSupport.executeSampleByPage(script, new SampleProcessor() {
			public void perform(Object object, int currentPos) throws Exception {
				DMSample s = (DMSample) object;
				// Builds a new sample from mapped properties of the source sample; unmapped or
				// null properties keep their defaults.
				DMSample sample = getSampleByRuleFromSample(mappingRule, s);
				setSampleDefault(batchNo, p1, sample);
				validateSample(sample);
				// add applies setSampleDefaultValues and max+1 ordering again, so its id, creation
				// time, state and order replace the ones setSampleDefault set; its duplicate
				// checks can also reject the sample.
				add(sample);
				iResult.succ();
			}
		});
    	log.info("\u4ece\u5df2\u5b58\u5728\u7684\u9879\u76ee\u5bfc\u5165\u6837\u672c\u7ed3\u675f");
    	return iResult;
    }
     
    /**
     * 从已存在的客户信息导入样本。
     * @param script 导入脚本。
     * @param mappingRule 字段映射规则。
     * @param batchNo 批次号。
     * @param p 项目。
     * @return ImportResult 样本导入的结果信息。
     */
    private ImportResult importFromCustomer(final String script, final Map mappingRule, final String batchNo, DMProject p) {
    	log.info("\u4ece\u5ba2\u6237\u5bfc\u5165\u6837\u672c\u5f00\u59cb");
        final DMProject p1 = p;
    	// Each script row must be a Customer.
    	final ImportResult iResult = new ImportResult(2);
        sampleManagerSupport.executeSampleByPage(script, new SampleProcessor() {		
			public void perform(Object object, int currentPos) throws Exception {
				Customer c = (Customer) object;
				DMSample sample = getSampleByRuleFromCustomer(mappingRule, c, p1.getChannelType());
				// Customers that map to no name or no first phone number are recorded as ignored
				// by customer number, and IteraterContiueException is thrown so the support class
				// can move on.
				if (sample.getName() == null || sample.getPhoneNum1() == null) {
    				iResult.addIgnore(c.getCustomerNo());
    				throw new IteraterContiueException(c.getCustomerNo());
				}
				setSampleDefault(batchNo, p1, sample);
				validateSample(sample);
				// add also runs the duplicate checks and gives the sample a new id and max+1
				// order.
				add(sample);
				iResult.succ();				
			}
		});
        log.info("\u4ece\u5ba2\u6237\u5bfc\u5165\u6837\u672c\u7ed3\u675f");
    	return iResult;
    }

    /**
     * 设置新增加的样本的优先级。
     * @param projectId 项目ID。
     * @param policy 导入排序政策。
     * @param batchNo 批次号。
     */
	@SuppressWarnings("unchecked")
	private void setImportSampleOrder(String projectId, DMOrderPolicy policy, String batchNo) {
		log.info("\u8bbe\u7f6e\u6837\u672c\u7684\u4f18\u5148\u7ea7\u5f00\u59cb");
		// The maximum is read once, after the import, so it already includes the new rows: with 50
		// older samples and 10 imported as 51–60, the maximum is 60 and the re-ordered batch
		// starts above it.
		final int maxOrder = sampleDao.getMaxSampleOrder(projectId);
		// The policy's order clause follows "order by" as is, so it must be valid HQL over alias
		// s.
		String hql = new StringBuilder()
			.append("from DMSample s where s.batchNo='").append(batchNo).append("' order by ")
			.append(policy.getOrderClause())
			.toString();
		sampleManagerSupport.executeSampleByPage(hql, new SampleProcessor() {
			public void perform(Object object, int currentPos) 
					throws SampleException {
				try {
					DMSample sample = (DMSample) object;
					// Each sample of the batch gets maxOrder plus its position in the policy's
					// order.
					sample.setOrder(maxOrder + currentPos);
					sampleDao.update(sample);
				} catch (DAOException e) {
					// A DAOException while saving, for example from a bad order clause, is wrapped
					// in SampleException.
					throw new SampleException("\u8bf7\u68c0\u67e5\u6392\u5e8f\u6761\u4ef6\u7684\u5408\u6cd5\u6027", e);
				}
			}
		});
		log.info("\u8bbe\u7f6e\u6837\u672c\u7684\u4f18\u5148\u7ea7\u7ed3\u675f");
	}

	/**
	 * 根据样本ID判断样本是否已经被分配。
	 * @param sampleId 样本ID。
	 * @return boolean。样本已经被分配则返回true；否则返回false。
	 */
	private boolean isAssigned(String sampleId) {
		DMSample s = get(sampleId);
		// Any state other than unassigned counts as assigned, including invalid and finished.
		return !("unassigned".equals(s.getState()));
	}
    
	/**
	 * 校验样本。
	 * @param sample 样本。
	 */
	private void validateSample(DMSample sample) {
		// Validators run in list order; the first exception from any of them propagates to the
		// caller and the remaining ones are skipped.
		for (int j = 0; j < sampleValidators.size(); j++) {
    	    SampleValidator validator = (SampleValidator) sampleValidators.get(j);
    	    validator.validate(sample);
    	}
	}
	
	/**
	 * 根据映射规则和Excel的行从Excel数据生成样本。
	 * @param mappingRule 映射规则。
	 * @param sheet Excel文件数据。
	 * @param row 行数。
	 * @param sample 初始的样本。
	 * @return DMSample 需要填充信息的样本。
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	private DMSample getSampleByRuleFromExcel(Map mappingRule,HSSFSheet sheet, int row, DMSample sample) throws Exception {
		String fieldName;
		String colNo;
		// Keys are DMSample property names and values are zero-based column numbers held as
		// strings, for example {"name":"0","phoneNum1":"2"}.
		Set keys = mappingRule.keySet();
		Iterator j = keys.iterator();
		String cellData;
		int invalidColNum = 0;
		while (j.hasNext()) {
	        fieldName = (String) j.next();
	        colNo = (String) mappingRule.get(fieldName);
	        // A column number that is not an integer throws NumberFormatException, which ends the
	        // Excel import.
	        cellData = getCellData(sheet, row, Integer.parseInt(colNo));
	        if (cellData == null) {
	        	invalidColNum++;
	        	// Setting null clears the value left by the previous row on the reused sample, so
	        	// a blank cell never inherits data.
	        	BeanUtils.setProperty(sample, fieldName, null);
	        }
	        else {
	        	BeanUtils.setProperty(sample, fieldName, cellData);
	        }
		}
		// A row counts as empty only when every mapped cell is empty; with an empty mapping both
		// counts are 0, so every row is ignored.
		if (invalidColNum == keys.size()) {
			sample = null;
		}
		return sample;
	}
	
	/**
	 * 根据映射规则从已有样本生成样本。
	 * @param mappingRule 映射规则。
	 * @param s 已有样本。
	 * @return DMSample 需要填充信息的样本。
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	private DMSample getSampleByRuleFromSample(Map mappingRule, DMSample s) throws Exception {
		// Keys are target property names on the new sample; values are source property names on
		// the existing sample.
		DMSample sample = new DMSample();
		String destFieldName;
        String srcFieldName;
        String fieldValue;
		Set keys = mappingRule.keySet();
		Iterator j = keys.iterator();
		while (j.hasNext()) {
			try {
	            destFieldName = (String) j.next();
		        srcFieldName = (String) mappingRule.get(destFieldName);
                fieldValue = BeanUtils.getProperty(s, srcFieldName);
                // Null source values are not copied, so the new sample keeps its own default for
                // those fields.
                if (fieldValue != null) {
                    BeanUtils.setProperty(sample, destFieldName, fieldValue);  
                }
			}
			catch (Exception e) {
                // A failure on one property is printed to standard output and only that field is
                // skipped.
                System.out.println(e);
            }
		}	
		return sample;
	}
	
    /**
	 * 根据映射规则从客户资料生成样本。
	 * @param mappingRule 映射规则。
	 * @param c 客户资料。
	 * @param channelType 客户的渠道类型。
	 * @return DMSample 需要填充信息的样本。
	 * @throws Exception 
	 */
    private DMSample getSampleByRuleFromCustomer(Map mappingRule, Customer c, String channelType) throws Exception {
		// The same mapping shape, but the sources are customer properties or the pseudo-names
		// contact1 to contact3.
		DMSample sample = new DMSample();
		
		// 获取客户的有效联系
		List contacts = customerContactBO.queryValidByCustomerNo(c.getCustomerNo(), channelType);
		
		String destFieldName;
        String srcFieldName;
        String fieldValue;
		Set keys = mappingRule.keySet();
		Iterator j = keys.iterator();
		while (j.hasNext()) {
	        destFieldName = (String) j.next();
	        srcFieldName = (String) mappingRule.get(destFieldName);
            fieldValue = null;
            
         	// 映射规则中如果包含"联系"相关的字段，就把这个字段作为一个联系的内容来对待 
	        if ("contact1".equals(srcFieldName) && contacts.size() >= 1) {
            	fieldValue = ((CustomerContact)contacts.get(0)).getContactCode();
            }
            else if ("contact2".equals(srcFieldName) && contacts.size() >= 2) {
            	fieldValue = ((CustomerContact)contacts.get(1)).getContactCode();
            }
            else if ("contact3".equals(srcFieldName) && contacts.size() >= 3) {
            	fieldValue = ((CustomerContact)contacts.get(2)).getContactCode();
            }
            else {
            	try {
            		// A property that cannot be read skips the field; a property that is read as
            		// null is still set as null.
            		fieldValue = BeanUtils.getProperty(c, srcFieldName);
            	}
            	catch (Exception e) {
            		// 获取的属性如果不存在，就不作处理
            		continue;
            	}
            }
            
            // 赋值
            BeanUtils.setProperty(sample, destFieldName, fieldValue);       
		}
		// 设置customerNo的值，因为这个字段在映射规则中无法设置
		sample.setCustomerId(c.getCustomerNo());
		return sample;
	}
	
	/**
	 * 获得一个单元格的数据。
	 * @param sheet Excel文件的表单。
	 * @param row 行号。
	 * @param col 列号。
	 * @return String 单元格的数据。
	 */
	private String getCellData(HSSFSheet sheet, int row, int col) {
		String cellData = null;
		// A missing row or missing cell gives null instead of throwing.
		HSSFRow r = sheet.getRow(row);
		HSSFCell cell = (r == null) ? null : r.getCell((short)col);
		if (cell != null) {
			int cellType = cell.getCellType();
			// Only string and numeric cells give data; formula, boolean, blank and error cells
			// count as empty.
			switch (cellType) {
			case HSSFCell.CELL_TYPE_STRING: 
				cellData = cell.getStringCellValue();	
				break;
			case HSSFCell.CELL_TYPE_NUMERIC:
				// Numbers are rounded to whole values, so a phone stored as 1.3800001111E10
				// becomes "13800001111", and 12.6 becomes "13".
				cellData = Long.toString(Math.round(cell.getNumericCellValue()));
				break;
			}
		}
		// Whitespace-only text counts as empty, the same as a missing cell.
		String data = StringUtils.trimToNull(cellData);
		if (data != null) {
			int length = data.length();
			// Removes one trailing character that is not a letter or digit: "13800001111;" becomes
			// "13800001111", while "abc.." keeps one dot.
			if (!Character.isLetterOrDigit(data.charAt(length-1))) {
				data = data.substring(0, length-1);
			}
		}
		return data;
	}
	
	/**
	 * 设置手工新增样本的缺省值来填充样本数据。
	 * @param sample 需要设置默认值的样本。
	 */
	private void setSampleDefaultValues(DMSample sample) {
 		// Last time starts equal to creation time.
 		sample.setCreateTime(DateUtil.getCurrentTime());
        sample.setCreator(LoginUtil.getUserId());
        sample.setState("unassigned");
        sample.setDialCount(0);
        sample.setLastTime(sample.getCreateTime());
        // The sample's projectId must already be set, since the project's deadline is copied from
        // it.
        DMProject project = projectDao.get(sample.getProjectId());
        sample.setDeadlineTime(project.getDeadlineTime());
        String id = IDGenerator.getNext("PK_SAMPLE");
        sample.setId(id);
 	}
 	
	/**
 	 * 设置呼入增加样本的缺省值来填充样本数据。
 	 * @param sample
 	 */
	private void setCallInSampleDefaultValues(DMSample sample){
    	// The logged-in user is recorded as creator, allocatee and last executing agent in one
    	// pass.
    	sample.setCreateTime(DateUtil.getCurrentTime());
        sample.setCreator(LoginUtil.getUserId());
        sample.setAllocateeId(LoginUtil.getUserId());
        sample.setLastExcuteAgent(LoginUtil.getUserId());
        sample.setState("assigned");
        // Starts at one dial, since the sample is being created for a call that has already come
        // in.
        sample.setDialCount(1);   
        sample.setLastTime(sample.getCreateTime());
        sample.setFinishTime(sample.getCreateTime());
        sample.setLastExcuteTime(sample.getCreateTime());
        DMProject project = projectDao.get(sample.getProjectId());
        sample.setDeadlineTime(project.getDeadlineTime());
        String id = IDGenerator.getNext("PK_SAMPLE");
        sample.setId(id);
    }
	
	/**
	 * 设置导入样本的默认值以填充样本数据。
	 * @param batchNo 批次号。
	 * @param p 项目。
	 * @param sample 需要设置默认值的样本。
	 */
	private void setSampleDefault(String batchNo, DMProject p, DMSample sample) {
		// Also copies the project's template, dial limit and deadline, so imported samples follow
		// their project's settings.
		sample.setBatchNo(batchNo);
		sample.setCreateTime(DateUtil.getCurrentTime());
        sample.setCreator(LoginUtil.getUserId());
        sample.setState("unassigned");
        sample.setProjectId(p.getId());
        sample.setTemplateId(p.getSampleTemplateId());
        sample.setMaxDial(p.getMaxDial());
        sample.setDialCount(0);
        sample.setDeadlineTime(p.getDeadlineTime());
        sample.setLastTime(sample.getCreateTime());
        // Stores the current maximum rather than max+1; getInsertSql adds 1 before each Excel row,
        // so with a maximum of 7 the rows become 8, 9, ….
        int maxOrder = sampleDao.getMaxSampleOrder(sample.getProjectId());
        sample.setOrder(maxOrder);
        sample.setSource("source_normal");
        //联系是否有效
        if (sample.getPhoneNum1() != null && !"".equals(sample.getPhoneNum1())) {
        	sample.setPhoneNum1(sample.getPhoneNum1().trim());
        	sample.setIsValid1("1");
        }
        if (sample.getPhoneNum2() != null && !"".equals(sample.getPhoneNum2())) {
        	sample.setPhoneNum2(sample.getPhoneNum2().trim());
        	sample.setIsValid2("1");
        }
        if (sample.getPhoneNum3() != null && !"".equals(sample.getPhoneNum3())) {
        	sample.setPhoneNum3(sample.getPhoneNum3().trim());
        	sample.setIsValid3("1");
        }
	}

	private String getInsertSql(DMSample sample) {
        // Thrown before any SQL is built; importFromExcel catches it and ignores the row.
        if (sample.isExistDuplicateContact()) {
        	throw new SampleException("\u5f53\u524d\u6837\u672c\u4e2d\u5b58\u5728\u91cd\u590d\u7684\u8054\u7cfb");
        }
        if ("true".equals(ConstantConfig.getProperty("DM_SAMPLE_CONTACT_UNIQUE"))) {
            verifySampleDuplicate(sample, Boolean.TRUE);
        }
		// A number counts as valid when it is non-null; cell values were already trimmed to null,
		// so blank cells give "0".
		String valid1 = (sample.getPhoneNum1() != null) ? "1" : "0";
    	String valid2 = (sample.getPhoneNum2() != null) ? "1" : "0";
    	String valid3 = (sample.getPhoneNum3() != null) ? "1" : "0";
    	// The reused sample's order goes up by one per inserted row, so consecutive rows get
    	// consecutive orders.
    	sample.setOrder(sample.getOrder() + 1);
    	// The id is the order followed by the project id: order 8 in project "P01" gives "8P01",
    	// unique within a project as long as orders are.
    	sample.setId(sample.getOrder() + sample.getProjectId());
    	// Column order must match the values built below, one to one, ending with blank0 to
    	// blank18.
    	String sql = "insert into dm_sample(id,phone_num_1,phone_num_2,phone_num_3," +
    			"is_valid1,is_valid2,is_valid3,state,project_id,max_dial,creator," +
    			"create_time,batch_no,template_id,name,allocatee_id,ord,dial_count,last_time,deadline_time,source," +
    			"blank0,blank1,blank2,blank3,blank4,blank5,blank6,blank7,blank8,blank9,blank10," +
    			"blank11,blank12,blank13,blank14,blank15,blank16,blank17,blank18) ";
    	// Text values go through escapeLiteral, so a quote inside a cell is doubled rather than
    	// ending the literal; dial_count is written as a literal 0.
    	sql = new StringBuilder(sql).append("values('").append(sample.getId()).append("','")
    			.append(escapeLiteral(sample.getPhoneNum1())).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getPhoneNum2()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getPhoneNum3()))).append("','")
    			.append(valid1).append("','").append(valid2).append("','").append(valid3).append("','")
    			.append(sample.getState()).append("','").append(sample.getProjectId()).append("',")
    			.append(sample.getMaxDial()).append(",'").append(sample.getCreator()).append("','")
    			.append(sample.getCreateTime()).append("','").append(sample.getBatchNo()).append("','")
    			.append(sample.getTemplateId()).append("','").append(escapeLiteral(sample.getName())).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getAllocateeId()))).append("',")
    			.append(sample.getOrder()).append(",0,'").append(sample.getLastTime()).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getDeadlineTime()))).append("','")
    			.append(sample.getSource()).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank0()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank1()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank2()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank3()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank4()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank5()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank6()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank7()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank8()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank9()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank10()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank11()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank12()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank13()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank14()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank15()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank16()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank17()))).append("','")
    			.append(escapeLiteral(StringUtil.killNull(sample.getBlank18()))).append("')")
    			.toString();
		log.debug("\u63d2\u5165\u6837\u672cSQL:["+sql+"]");
    	return sql;
	}
	/**
	 * @return Returns the sampleDao.
	 */
	public SampleDao getSampleDao() {
		return sampleDao;
	}

	/**
	 * @param sampleDao The sampleDao to set.
	 */
	public void setSampleDao(SampleDao sampleDao) {
		this.sampleDao = sampleDao;
	}

	/**
	 * @return Returns the utilDao.
	 */
	public HibernateUtilDAOImpl getUtilDao() {
		return utilDao;
	}

	/**
	 * @param utilDao The utilDao to set.
	 */
	public void setUtilDao(HibernateUtilDAOImpl utilDao) {
		this.utilDao = utilDao;
	}

	/**
	 * @return Returns the jdbcDao.
	 */
	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	/**
	 * @param jdbcDao The jdbcDao to set.
	 */
	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	/**
	 * @return Returns the sampleTemplateManager.
	 */
	public SampleTemplateManager getSampleTemplateManager() {
		return sampleTemplateManager;
	}
	/**
	 * @param sampleTemplateManager The sampleTemplateManager to set.
	 */
	public void setSampleTemplateManager(SampleTemplateManager sampleTemplateManager) {
		this.sampleTemplateManager = sampleTemplateManager;
	}

    /**
     * @return Returns the taskDao.
     */
    public TaskDao getTaskDao() {
        return taskDao;
    }
    /**
     * @param taskDao The taskDao to set.
     */
    public void setTaskDao(TaskDao taskDao) {
        this.taskDao = taskDao;
    }

	/**
	 * @return Returns the projectDao.
	 */
	public ProjectDao getProjectDao() {
		return projectDao;
	}
	/**
	 * @param projectDao The projectDao to set.
	 */
	public void setProjectDao(ProjectDao projectDao) {
		this.projectDao = projectDao;
	}

	/**
	 * @return Returns the sampleValidators.
	 */
	public List getSampleValidators() {
		return sampleValidators;
	}

	/**
	 * @param sampleValidators The sampleValidators to set.
	 */
	public void setSampleValidators(List sampleValidators) {
		this.sampleValidators = sampleValidators;
	}

    /**
     * @return the templateVariableDao
     */
    public TemplateVariableDao getTemplateVariableDao() {
        return templateVariableDao;
    }

    /**
     * @param templateVariableDao the templateVariableDao to set
     */
    public void setTemplateVariableDao(TemplateVariableDao templateVariableDao) {
        this.templateVariableDao = templateVariableDao;
    }

    /**
     * @return the blackListDao
     */
    public BlackListDAO getBlackListDao() {
        return blackListDao;
    }

    /**
     * @param blackListDao the blackListDao to set
     */
    public void setBlackListDao(BlackListDAO blackListDao) {
        this.blackListDao = blackListDao;
    }

    /**
     * @return the customerContactBO
     */
    public CustomerContactBO getCustomerContactBO() {
        return customerContactBO;
    }

    /**
     * @param customerContactBO the customerContactBO to set
     */
    public void setCustomerContactBO(CustomerContactBO customerContactBO) {
        this.customerContactBO = customerContactBO;
    }

	/**
	 * @return the sampleManagerSupport
	 */
	public SampleManagerSupport getSampleManagerSupport() {
		return sampleManagerSupport;
	}

	/**
	 * @param sampleManagerSupport the sampleManagerSupport to set
	 */
	public void setSampleManagerSupport(SampleManagerSupport sampleManagerSupport) {
		this.sampleManagerSupport = sampleManagerSupport;
	}
	
	
	public List getExportSamples(String projectId,String batNo,String flag){
		// A batch filter is added only when the batch number is non-blank.
		String bn = StringUtils.trimToNull(batNo);
		StringBuffer batchCond = new StringBuffer();
		if(bn != null){
			batchCond.append(" and s.batchNo = '").append(escapeLiteral(batNo)).append("'");
		}
		StringBuffer hql = new StringBuffer();
		// 成功
		if ("Finished".equals(flag)) {
			// Finished covers both normal_finish and precontract_finish.
			hql.append("from DMSample s where ")
			.append("(s.finishFlag='normal_finish' or s.finishFlag ='precontract_finish')")
			 .append(" and s.source!='source_remend' and s.projectId = '").append(projectId).append("'")
			 .append(batchCond);
		}
		// 未拨打	 
		if ("NotDial".equals(flag)) {
			// Not dialled means assigned with a dial count of 0.
			hql.append("from DMSample s where ")
			 .append("s.state = '").append("assigned")
			 .append("' and s.source!='source_remend'")
			 .append("  and s.dialCount=0")
			 .append(" and s.projectId = '").append(projectId).append("'")
			 .append(batchCond);
		}
		// 预约	 
		if ("Precontract".equals(flag)) {
			hql.append("from DMSample s where ")
			 .append("s.state = '").append("precontracted")
			 .append("' and s.source!='source_remend' and s.projectId = '").append(projectId).append("'")
			 .append(batchCond);
		}
		// 无效
		if ("Invalid".equals(flag)) {
			hql.append("from DMSample s where ")
			 .append("s.state = '").append("invalid")
			 .append("' and s.source!='source_remend' and s.projectId = '").append(projectId).append("'")
			 .append(batchCond);
		}
		// 拨打中	 
		if ("Dialing".equals(flag)) {
			hql.append("from DMSample s where ")
			 .append("s.state = '").append("dialing")
			 .append("' and s.source!='source_remend' and s.projectId = '").append(projectId).append("'")
			 .append(batchCond);
		}
		// 达到最大允许呼叫次数	
		if ("DialcountOut".equals(flag)) {
			// Counts samples that are not finished and whose dial count has reached the limit, for
			// example maxDial 3 with dialCount 3.
			hql.append("from DMSample s where ")
			 .append("s.state <> '").append("finished")
			 .append("' and s.maxDial <= s.dialCount")
			 .append(" and s.source!='source_remend' and s.projectId = '").append(projectId).append("'")
			 .append(batchCond);
		}
		// 未接通的	
		if ("Notthrough".equals(flag)) {
			// Dialled at least once with no task of the sample in dialed_success or finished.
			hql.append("from DMSample s where ")
			 .append("not exists (select t.sample from DMTask t where t.sample = s and t.state in ('")
			 .append("dialed_success").append("' ,'")
			 .append("finished").append("')) and s.dialCount>=1")
			 .append(" and s.source!='source_remend' and s.projectId='").append(projectId).append("'")
			 .append(batchCond);
		}		 
		// 已分配
		if ("Assigned".equals(flag)) {
			// Assigned here means any state other than unassigned, including invalid and finished.
			hql.append("from DMSample s where ")
				 .append("s.state != '").append("unassigned")
				  .append("' and s.source!='source_remend' and s.projectId = '").append(projectId).append("'")
				 .append(batchCond);
		}
		return sampleDao.query(hql.toString());
	}
	
}
