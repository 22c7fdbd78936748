/*
 * Manages quality-check scoring tasks. Each write first checks the current user's rights through
 * SecurityUtil and LoginUtil, then calls the QcTaskDAO held in localDao. Create and save-or-update
 * both load every stored task to reject a name that is already taken (in the save case, only when
 * it belongs to a different code). Closing a task asks the qcScoreBO bean whether any score record
 * uses it, and refuses if one does. Read methods pass query strings through to the DAO, or turn
 * results into maps keyed by task code for selection lists.
 */
package com.caltavex.service.qualitycheck.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SecurityUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.qualitycheck.exception.QcException;
import com.caltavex.service.qualitycheck.model.CCQcScoreTask;
import com.caltavex.service.qualitycheck.persist.QcTaskDAO;
import com.caltavex.service.qualitycheck.service.QcScoreBO;
import com.caltavex.service.qualitycheck.service.QcTaskBO;
import com.caltavex.service.system.security.util.LoginUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 考评任务服务类
 */
public class QcTaskBOImpl implements QcTaskBO {

    /**
     * DAO for scoring tasks, injected through setLocalDao; every method reaches it through
     * getLocalDao, so it must be set before any call.
     */
    private QcTaskDAO localDao;

    /**
     * {@inheritDoc}
     *
     * @see QcTaskBO#createQcTask(CCQcScoreTask)
     */
    @Override
    public void createQcTask(CCQcScoreTask entity) {
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TASK_ADD)) {
            throw new QcException("操作失败。原因：您没有进行此操作的权限。");
        }
        // Loads every stored task and compares names in memory. For example, an existing task
        // named X makes creating another task named X throw before create runs.
        List oldList = this.getLocalDao().query("from CCQcScoreTask");
        CCQcScoreTask temp = null;
        for (int i = 0; i < oldList.size(); i++) {
            temp = (CCQcScoreTask) oldList.get(i);
            if (temp.getScoreTaskName().equals(entity.getScoreTaskName())) {
                throw new QcException(new StringBuilder("操作失败。原因：同名考评任务（").append(temp.getScoreTaskName()).append("）已经存在。").toString());
            }
        }
        this.getLocalDao().create(entity);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTaskBO#updateQcTask(CCQcScoreTask)
     */
    @Override
    public void updateQcTask(CCQcScoreTask entity) {
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TASK_UPDATE)) {
            throw new QcException("操作失败。原因：您没有进行此操作的权限。");
        }
        this.getLocalDao().update(entity);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTaskBO#saveOrUpdateQcTask(CCQcScoreTask)
     */
    @Override
    public void saveOrUpdateQcTask(CCQcScoreTask entity) {
        // Either the add right or the update right is enough, because this method may insert or
        // update.
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TASK_ADD) && !SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TASK_UPDATE)) {
            throw new QcException("操作失败。原因：您没有进行此操作的权限。");
        }
        List oldList = this.getLocalDao().query("from CCQcScoreTask");
        CCQcScoreTask temp = null;
        for (int i = 0; i < oldList.size(); i++) {
            temp = (CCQcScoreTask) oldList.get(i);
            // A name clash is ignored when the codes match, so resaving a task under its own name
            // passes: an existing {code T1, name X} lets entity {T1, X} through but rejects {T2,
            // X}.
            if (temp.getScoreTaskName().equals(entity.getScoreTaskName()) && !temp.getScoreTaskCode().equals(entity.getScoreTaskCode())) {
                throw new QcException(new StringBuilder("操作失败。原因：同名考评任务（").append(temp.getScoreTaskName()).append("）已经存在。").toString());
            }
        }
        this.getLocalDao().saveQcTask(entity);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTaskBO#updateForCloseQcTask(Serializable)
     */
    @Override
    public void updateForCloseQcTask(Serializable objid) {
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TASK_DELETE)) {
            throw new QcException("操作失败。原因：您没有进行此操作的权限。");
        }
        // The score service is looked up by bean name at call time; any score record whose
        // score_code equals the given id blocks the change.
        QcScoreBO scoreBO = (QcScoreBO) DefaultBeanFactory.getBean("qcScoreBO");
        StringBuffer sb = new StringBuffer("from CCQcScore t where t.score_code='");
        sb.append(objid).append("'");
        List scoreList = scoreBO.queryQcScoreList(sb.toString());
        if (scoreList != null && scoreList.size() > 0) {
            throw new QcException("不允许删除。原因：存在使用此考评任务的评分记录。");
        }
        CCQcScoreTask temp;
        temp = (CCQcScoreTask) getLocalDao().getQcTask(objid);
        // Records the current user as creator and sets both isClose and isSelect to N before
        // saving through saveQcTask.
        temp.setCreator(LoginUtil.getUserId());
        temp.setIsClose("N");
        temp.setIsSelect("N");
        getLocalDao().saveQcTask(temp);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTaskBO#queryQcTaskList(String)
     */
    @Override
    public List queryQcTaskList(String HQLOrSQL) {
        return this.getLocalDao().query(HQLOrSQL);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTaskBO#getQcTask(Serializable)
     */
    @Override
    public CCQcScoreTask getQcTask(Serializable id) {
        Object obj = this.getLocalDao().getQcTask(id);
        // A missing task is reported as a QcException rather than returned as null.
        if (obj == null) {
            throw new QcException("找不到指定的考评任务。可能考评任务编号指定错误。");
        }
        return (CCQcScoreTask) obj;
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTaskBO#getQcTaskSelectMap()
     */
    @Override
    public HashMap getQcTaskSelectMap() {
        HashMap map = new HashMap();
        // Selects tasks flagged isSelect Y, or whose endTime, compared as text, is not before the
        // current time from DateUtil; a later row with the same code replaces an earlier one in
        // the map.
        StringBuffer sb = new StringBuffer("from CCQcScoreTask t where t.isSelect='Y' or t.endTime>='");
        sb.append(DateUtil.getCurrentTime()).append("'");
        List list = this.getLocalDao().query(sb.toString());
        CCQcScoreTask temp;
        for (int i = 0; i < list.size(); i++) {
            temp = (CCQcScoreTask) list.get(i);
            map.put(temp.getScoreTaskCode(), temp.getScoreTaskName());
        }
        return map;
    }

    @Override
    public HashMap getQcTaskOpenMap() {
        HashMap map = new HashMap();
        // Keyed by task code but, unlike the select map, holds whole task objects, for tasks with
        // isClose Y.
        List list = this.getLocalDao().query("from CCQcScoreTask t where t.isClose='Y'");
        CCQcScoreTask temp;
        for (int i = 0; i < list.size(); i++) {
            temp = (CCQcScoreTask) list.get(i);
            map.put(temp.getScoreTaskCode(), temp);
        }
        return map;
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTaskBO#findPageResult(String, int, int)
     */
    @Override
    public VOResult findPageResult(String HQLOrSQL, int beginPage, int pageSize) {
        return this.getLocalDao().findPageResult(HQLOrSQL, beginPage, pageSize);
    }

    public QcTaskDAO getLocalDao() {
        return localDao;
    }

    public void setLocalDao(QcTaskDAO localDao) {
        this.localDao = localDao;
    }
}
