/*
 * Service layer for policies that adds quota-specific rules on top of PolicyDao. A quota policy is
 * validated by running its count query, and its add, update, delete and satisfaction events go to
 * the QuotaListener found in actionMap under the quota's action value. checkQuota compares the
 * count of finished samples matching a quota's where clause with its target number. It records the
 * first time that number is reached in the isSatisfied flag, which keeps the satisfied action from
 * firing again until an update clears the flag.
 */
package com.caltavex.ecallcenter.hollydm.policy.service.impl;

import com.caltavex.ecallcenter.hollydm.policy.exception.PolicyException;
import com.caltavex.ecallcenter.hollydm.policy.model.DMPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.persist.PolicyDao;
import com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager;
import com.caltavex.ecallcenter.hollydm.policy.service.QuotaListener;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.exception.SystemException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class PolicyManagerImpl implements PolicyManager {
    private static Logger log = Logger.getLogger(PolicyManagerImpl.class);

    private PolicyDao policyDao;
    private ProjectManager projectManager;
    /**
     * Keyed by a quota's action value; each value is cast to QuotaListener when an event fires.
     */
    private Map actionMap;

    public void add(DMPolicy policy) {
        // Ids are drawn from IDGenerator under the key POLICY_PK and are set before validation and
        // saving.
        String id = IDGenerator.getNext("POLICY_PK");
        policy.setId(id);
        // 若该方案为配额策略，则验证策略对应的SQL语句
        if (policy instanceof DMQuotaPolicy) {
            DMQuotaPolicy p = (DMQuotaPolicy) policy;
            // Validation runs before create, so a quota whose where clause fails to query throws
            // PolicyException and nothing is persisted.
            if (!isLegalQuota(p)) {
                throw new PolicyException("请检查策略的条件是否设置正确");
            }
        }

        policyDao.create(policy);
        if (policy instanceof DMQuotaPolicy) {
            DMQuotaPolicy p = (DMQuotaPolicy) policy;
            QuotaListener listener = (QuotaListener) actionMap.get(p.getAction());
            listener.onQuotaAdd(p);
        }
    }

    public void update(DMPolicy policy, String type) {
        if ("QUOTA".equals(type)) {
            DMQuotaPolicy p = (DMQuotaPolicy) policy;
            // The stored copy is loaded and edited instead of saving the submitted object, so
            // fields not copied here, such as projectId, keep their stored values.
            DMQuotaPolicy quota = (DMQuotaPolicy) this.policyDao.get(policy.getId(),
                    "QUOTA");
            quota.setAction(p.getAction());
            quota.setName(p.getName());
            quota.setNumber(p.getNumber());
            quota.setDescription(p.getDescription());
            // Clearing the flag means an edited quota is counted afresh and can fire its satisfied
            // action again on a later checkQuota.
            quota.setIsSatisfied(false);

            Set conditions = quota.getConditions();
            // The loaded Set is cleared and refilled in place rather than replaced, so the
            // persistent quota keeps the same collection instance.
            conditions.clear();
            conditions.addAll(p.getConditions());

            // 若该方案为配额策略，则验证策略对应的SQL语句
            if (!isLegalQuota(p)) {
                // Validation uses the submitted policy's where clause; when it fails, the update
                // below is skipped even though the loaded quota has already been changed in
                // memory.
                throw new PolicyException("请检查策略的条件是否设置正确");
            }
            policyDao.update(quota);
        } else {
            policyDao.update(policy);
        }
        // The test is on the object's class, not the type argument, so a quota passed with another
        // type string still notifies its listener, which receives the submitted object.
        if (policy instanceof DMQuotaPolicy) {
            DMQuotaPolicy p = (DMQuotaPolicy) policy;
            QuotaListener listener = (QuotaListener) actionMap.get(p.getAction());
            listener.onQuotaUpdate(p);
        }
    }

    public void disablePolicy(String policyId) {
    }

    public String getSQLFromPolicy(String policyId) {
        return null;

    }

    /**
     * An unrecognised type throws PolicyException here, whereas PolicyDao.get returns null for
     * one.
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

    /**
     * Trace with a number of 100: if 100 finished samples match and the flag is false, the
     * listener fires when isExcuteAction is true, the flag is saved as true, and true is returned.
     * A later call counting 105 skips the block but still returns true, and a count of 99 returns
     * false. The flag is saved even when isExcuteAction is false.
     */
    public boolean checkQuota(String policyId, boolean isExcuteAction) {
        DMQuotaPolicy quota = (DMQuotaPolicy) this.get(policyId, "QUOTA");
        int num = this.getQuotaCount(quota);
        log.debug("当前配额[" + quota.getName() + "] 满足的数量: " + num + "-" + quota.getIsSatisfied());
        if (num >= quota.getNumber() && !quota.getIsSatisfied()) {
            log.debug("配额[" + quota.getName() + "] 条件满足, 是否执行:" + isExcuteAction);
            if (isExcuteAction) {
                QuotaListener listener = (QuotaListener) actionMap.get(quota.getAction());
                listener.onQuotaSatisfied(quota);
            }
            // refresh reloads the quota from the database before the flag is set, so the update
            // writes the current row plus isSatisfied = true.
            policyDao.refresh(quota);
            quota.setIsSatisfied(true);
            policyDao.update(quota);
        }
        if (num >= quota.getNumber()) {
            return true;
        }
        return false;
    }

    /**
     * Counts rows with this sample's id that also pass the quota's where clause, and any count
     * above zero means the sample matches. Unlike getQuotaCount, this query does not filter by
     * state or project.
     */
    public boolean isQuotaSample(String sampleId, String quotaId) {
        boolean isQuotaSample = false;

        DMQuotaPolicy policy = (DMQuotaPolicy) this.get(quotaId, "QUOTA");
        StringBuffer hql = new StringBuffer("select count(*) from DMSample s ");
        hql.append(" where s.id = ").append(quote(sampleId));

        String whereClause = policy.getWhereClause();
        if (StringUtils.trimToNull(whereClause) != null) {
            // The where clause is appended verbatim after the existing condition, so it must start
            // with its own connective, such as " and".
            hql.append(whereClause);
        }

        List result = policyDao.query(hql.toString());
        if (result != null && result.size() > 0) {
            isQuotaSample = ((Integer) result.get(0)).intValue() > 0;
        }

        return isQuotaSample;
    }

    public void add(Object object) throws SystemException {
    }

    public void update(Object object) throws SystemException {

    }

    public void delete(String id, String policyType) throws SystemException {
        // The policy is loaded first, so a missing id raises PolicyException and the listener gets
        // the full quota before its row is removed.
        DMPolicy p = policyDao.get(id, policyType);
        if (p == null) {
            throw new PolicyException("指定的策略不存在");
        }
        if ("QUOTA".equals(policyType)) {
            DMQuotaPolicy policy = (DMQuotaPolicy) p;
            QuotaListener listener = (QuotaListener) actionMap.get(policy.getAction());
            listener.onQuotaDelete(policy);
        }
        this.policyDao.delete(id, policyType);
    }

    public void delete(Object object) throws SystemException {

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

    public PolicyDao getPolicyDao() {
        return policyDao;
    }

    public void setPolicyDao(PolicyDao policyDao) {
        this.policyDao = policyDao;
    }

    public DMPolicy get(String policyId, String policyType) {

        return this.policyDao.get(policyId, policyType);
    }

    public void delete(String id) throws SystemException {

    }

    public List getQuotaIdsByType(String projectId) {
        StringBuffer hql = new StringBuffer("select p.id from DMQuotaPolicy p ");
        hql.append("where p.projectId = ").append(quote(projectId));

        return policyDao.query(hql.toString());
    }

    /**
     * Doubles each single quote and wraps the value in quotes, so a'b becomes 'a''b' and stays one
     * HQL string literal.
     */
    private static String quote(String value) {
        return "'" + StringUtils.replace(value, "'", "''") + "'";
    }

    /**
     * Runs the same count query as getQuotaCount only to see whether it executes. A DAOException
     * marks the quota illegal, and any other exception propagates.
     */
    private boolean isLegalQuota(DMQuotaPolicy policy) {
        boolean legal = true;
        StringBuffer hql = new StringBuffer("select count(*) from DMSample s ");
        hql.append(" where s.state = 'finished' ");
        hql.append(" and s.projectId = ").append(quote(policy.getProjectId()));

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

    public int getQuotaCount(DMQuotaPolicy policy) {
        int num = 0;
        StringBuffer hql = new StringBuffer("select count(*) from DMSample s ");
        hql.append(" where s.state = 'finished' ");
        hql.append(" and s.projectId = ").append(quote(policy.getProjectId()));

        String whereClause = policy.getWhereClause();
        if (StringUtils.trimToNull(whereClause) != null) {
            hql.append(whereClause);
        }
        List result = policyDao.query(hql.toString());

        if (result != null && result.size() > 0) {
            // The count(*) value is read as an Integer; an empty or null result leaves the count
            // at 0.
            num = ((Integer) result.get(0)).intValue();
        }
        return num;
    }

    /**
     * @return the projectManager
     */
    public ProjectManager getProjectManager() {
        return projectManager;
    }

    /**
     * @param projectManager the projectManager to set
     */
    public void setProjectManager(ProjectManager projectManager) {
        this.projectManager = projectManager;
    }

    public Map getActionMap() {
        return actionMap;
    }

    public void setActionMap(Map actionMap) {
        this.actionMap = actionMap;
    }

}
