/*
 * Serves archived policy data by delegating to ArcPolicyDao: list lookups choose a DAO method from
 * a policy type string, and the quota checks build HQL count queries that append a policy's own
 * where clause to a fixed sample filter.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMPolicy;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcPolicyDao;
import com.caltavex.ecallcenter.hollydm.history.service.ArcPolicyManager;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectManager;
import com.caltavex.ecallcenter.hollydm.policy.exception.PolicyException;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.exception.SystemException;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ArcPolicyManagerImpl implements ArcPolicyManager {
    private static Logger log = Logger.getLogger(ArcPolicyManagerImpl.class);

    /**
     * DAO that runs every query built in this class and fetches policies by ID and type.
     */
    private ArcPolicyDao policyDao;
    private ArcProjectManager projectManager;

    public String getSQLFromPolicy(String policyId) {
        return null;
    }

    /**
     * Type must be exactly QUOTA, ASSIGN or ORDER, case-sensitive; null or any other value throws
     * PolicyException rather than returning an empty list.
     */
    public List getPolicyByType(String projectId, String type) {
        List result = null;
        if ("QUOTA".equals(type)) {
            result = policyDao.getAllQuotaPolicyByProjectId(projectId);
        } else if ("ASSIGN".equals(type)) {
            result = policyDao.getAllAssignPolicyByProjectId(projectId);
        } else if ("ORDER".equals(type)) {
            result = policyDao.getAllOrderPolicyByProjectId(projectId);
        } else {
            throw new PolicyException("未知的策略类型");
        }
        return result;
    }

    public boolean isQuotaSample(String sampleId, String policyId) {
        boolean isQuotaSample = false;
        // The cast requires the DAO to return an ArcDMQuotaPolicy when asked for type QUOTA.
        ArcDMQuotaPolicy policy = (ArcDMQuotaPolicy) get(policyId, "QUOTA");

        // Counts the one sample with this ID, narrowed by the policy's where clause; escapeSql
        // doubles single quotes, so sample ID O'Neil becomes s.id = 'O''Neil'.
        StringBuffer hql = new StringBuffer("select count(*) from ArcDMSample s ").append(" where s.id = '").append(
                StringEscapeUtils.escapeSql(sampleId)).append("'");

        // The clause is appended right after the closing quote, so it has to begin with a space
        // and a connective such as " and ..."; a blank clause leaves the query matching on ID
        // alone.
        String whereClause = policy.getWhereClause();
        if (StringUtils.trimToNull(whereClause) != null) {
            hql.append(whereClause);
        }

        List result = policyDao.query(hql.toString());

        // A null or empty result leaves false; otherwise the first row is cast to Integer, so the
        // DAO must return count(*) as an Integer.
        if (result != null && result.size() > 0) {
            isQuotaSample = ((Integer) result.get(0)).intValue() > 0;
        }

        return isQuotaSample;
    }

    public List query(String ql) throws SystemException {
        return null;
    }

    public VOResult query(String ql, int beginPage, int pageSize) throws SystemException {
        return null;
    }

    public List queryAll() throws SystemException {
        return null;
    }

    public VOResult queryAll(int beginPage, int pageSize) throws SystemException {
        return null;
    }

    public void add(Object entity) throws SystemException {
    }

    public ArcPolicyDao getPolicyDao() {
        return policyDao;
    }

    public void setPolicyDao(ArcPolicyDao policyDao) {
        this.policyDao = policyDao;
    }

    public ArcDMPolicy get(String policyId, String type) {
        return policyDao.get(policyId, type);
    }

    public void update(Object entity) throws SystemException {
    }

    public void delete(Object entity) throws SystemException {
    }
    
    public void delete(String id) throws SystemException {
    }

    /**
     * Selects IDs from DMQuotaPolicy for the escaped project ID; project P1 gives select p.id from
     * DMQuotaPolicy p where p.projectId = 'P1'.
     */
    public List getQuotaIdsByType(String projectId) {
        StringBuffer hql = new StringBuffer("select p.id from DMQuotaPolicy p ").append("where p.projectId = '").append(
                StringEscapeUtils.escapeSql(projectId)).append("'");
        return policyDao.query(hql.toString());
    }

    /**
     * Runs the quota count over finished samples of the policy's project; a DAOException, as from
     * a malformed where clause, marks the policy illegal, while other exceptions propagate.
     */
    private boolean isLegalQuota(ArcDMQuotaPolicy policy) {
        boolean legal = true;

        StringBuffer hql = new StringBuffer("select count(*) from ArcDMSample s ").append(" where s.state = 'finished' ").append(
                " and s.projectId = '").append(policy.getProjectId()).append("'");

        String whereClause = policy.getWhereClause();
        if (StringUtils.trimToNull(whereClause) != null) {
            hql.append(whereClause);
        }

        try {
            policyDao.query(hql.toString());
        } catch (DAOException e) {
            legal = false;
        }
        return legal;
    }

    /**
     * Counts finished DMSample rows in the policy's project that also meet its where clause, with
     * null or empty results giving 0; this overload takes DMQuotaPolicy, unlike the interface's
     * ArcDMQuotaPolicy variant.
     */
    public int getQuotaCount(DMQuotaPolicy policy) {
        int num = 0;
        StringBuffer hql = new StringBuffer("select count(*) from DMSample s ").append(" where s.state = 'finished' ").append(
                " and s.projectId = '").append(policy.getProjectId()).append("'");

        String whereClause = policy.getWhereClause();
        if (StringUtils.trimToNull(whereClause) != null) {
            hql.append(whereClause);
        }

        List result = policyDao.query(hql.toString());

        if (result != null && result.size() > 0) {
            num = ((Integer) result.get(0)).intValue();
        }

        return num;
    }

	public int getQuotaCount(ArcDMQuotaPolicy policy) {
		return 0;
	}

    public ArcProjectManager getProjectManager() {
        return projectManager;
    }

    public void setProjectManager(ArcProjectManager projectManager) {
        this.projectManager = projectManager;
    }
}
