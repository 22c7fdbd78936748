/*
 * Maintains quality-check templates together with their parameter rows, fetching the parameter
 * manager, score service and default-template service by bean name from DefaultBeanFactory at call
 * time. isCanDelete and isCanUpdateForClose gate the writes: a template used by score records or
 * named as a default template may not be changed or deleted, and a default template may not be set
 * invalid. Saving with parameters reconciles the stored parameter rows against the submitted list,
 * and deletion removes parameters before the template. Each write method here starts with a
 * permission check.
 */
package com.caltavex.service.qualitycheck.service.impl;

import com.caltavex.ecallcenter.hollycc.util.SecurityUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.qualitycheck.exception.QcException;
import com.caltavex.service.qualitycheck.model.CCQcDefaultTemplet;
import com.caltavex.service.qualitycheck.model.CCQcTemplet;
import com.caltavex.service.qualitycheck.model.CCQcTempletPara;
import com.caltavex.service.qualitycheck.persist.QcTempletDAO;
import com.caltavex.service.qualitycheck.service.QcDefaultTempletBO;
import com.caltavex.service.qualitycheck.service.QcScoreBO;
import com.caltavex.service.qualitycheck.service.QcTempletManager;
import com.caltavex.service.qualitycheck.service.QcTempletParaManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 质检模板服务类
 */
public class QcTempletManagerImpl implements QcTempletManager {

    /**
     * DAO for template rows, injected via setLocalDao and read through getLocalDao by every
     * method.
     */
    private QcTempletDAO localDao;

    /**
     * {@inheritDoc}
     *
     * @see QcTempletManager#saveQcTemplet(CCQcTemplet)
     */
    @Override
    public void saveQcTemplet(CCQcTemplet entity) {
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TEMPLET_ADD) && !SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TEMPLET_UPDATE)) {
            throw new QcException("操作失败。原因：您没有进行此操作的权限。");
        }
        this.getLocalDao().saveQcTemplet(entity);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTempletManager#saveQcTempletAndPara(CCQcTemplet)
     */
    @Override
    public void saveQcTempletAndPara(CCQcTemplet entity) {
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TEMPLET_ADD) && !SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TEMPLET_UPDATE)) {
            throw new QcException("操作失败。原因：您没有进行此操作的权限。");
        }
        // The parameter manager is fetched by bean name on each call rather than injected like
        // localDao.
        QcTempletParaManager paraManager = (QcTempletParaManager) DefaultBeanFactory.getBean("qcTempletParaManager");
        //更新主模板
        this.getLocalDao().saveQcTemplet(entity);
        // The template row has already been passed to saveQcTemplet when these checks run. A
        // template referenced by score records (-1) or by a default template (-2) then aborts
        // before any parameter row is touched. Each isCanDelete call repeats both lookups.
        if (isCanDelete(entity.getTemplet_id()) == -1) {
            throw new QcException("不允许修改。原因：此模板已经被使用。");
        }
        if (isCanDelete(entity.getTemplet_id()) == -2) {
            throw new QcException("不允许修改。原因：此模板已经被设为默认模板。");
        }
        StringBuffer hql = new StringBuffer("from CCQcTempletPara t where t.pk.templet_id='");
        hql.append(entity.getTemplet_id()).append("'");
        List list = entity.getParaList();
        //查询已经保存的所有参数信息
        List coll = paraManager.queryQcTempletParaList(hql.toString());
        //如果已经保存的参数信息为空，则直接保存页面参数信息
        if (coll.size() != 0) {
            //删除数据库中已有、但页面参数信息中已不存在的参数，再保存页面参数信息
            List forDelList = new ArrayList();
            // For each stored parameter, scans the submitted list for an equal pk and queues the
            // stored one for deletion if none matches. With stored pks p1, p2, p3 and submitted
            // p1, p3, p4, only p2 is deleted, then p1, p3 and p4 are saved.
            for (int c = 0; c < coll.size(); c++) {
                boolean flag = false;
                CCQcTempletPara collPara = (CCQcTempletPara) coll.get(c);
                for (int l = 0; l < list.size(); l++) {
                    CCQcTempletPara listPara = (CCQcTempletPara) list.get(l);
                    if (collPara.getPk().equals(listPara.getPk())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    forDelList.add(collPara);
                }
            }
            // Deletion runs before the save, and the whole submitted list is saved, including rows
            // that already existed.
            paraManager.deleteQcTempletParaAll(forDelList);
            paraManager.saveQcTempletParaList(list);
        } else {
            paraManager.saveQcTempletParaList(entity.getParaList());
        }
    }

    /**
     * 判断是否可以删除模板。
     *
     * @param id 模板ID
     * @return 如果返回-1因为有人工评分记录引用模板，所以不能删除。
     * 如果返回-2因为有设置默认模板指定此模板，所以不能删除。
     * 否则返回0、表示可以删除。
     */
    private int isCanDelete(Serializable id) {
        // Starts at 0 and is overwritten by at most one code; score records are checked first, so
        // a template that is both scored and set as default yields -1.
        int flag = 0;
        QcScoreBO scoreBO = (QcScoreBO) DefaultBeanFactory.getBean("qcScoreBO");
        QcDefaultTempletBO defaultTemplateBO = (QcDefaultTempletBO) DefaultBeanFactory.getBean("qcDefaultTempletBO");
        List templateList = defaultTemplateBO.getList(id);
        // Both lookups run on every call, even when the score query alone decides the result.
        List scoreList = scoreBO.queryQcScoreList("from CCQcScore s where s.templet_id='" + id + "'");
        if (scoreList.size() > 0) {
            flag = -1;
        } else if (templateList.size() > 0) {
            flag = -2;
        }
        return flag;
    }

    /**
     * 判断是否可以将模版设置为失效。
     *
     * @param id 模板ID
     * @return true表示因为有设置默认模板指定此模板，所以不能设置失效。
     * false表示可以设置失效。
     */
    private boolean isCanUpdateForClose(Serializable id) {
        boolean flag = false;
        QcDefaultTempletBO defaultTemplateBO = (QcDefaultTempletBO) DefaultBeanFactory.getBean("qcDefaultTempletBO");
        // Only the default-template link matters here; score records do not block setting a
        // template invalid.
        List templateList = defaultTemplateBO.getList(id);
        if (templateList.size() > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * 此方法是即删除模板，又删除模板参数，不能独立删除。
     * 有人工评分记录的模板，不能删除。
     *
     * @see QcTempletManager#deleteQcTempletAndPara(Serializable)
     */
    @Override
    public void deleteQcTempletAndPara(Serializable objid) {
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TEMPLET_DELETE)) {
            throw new QcException("操作失败。原因：您没有进行此操作的权限。");
        }
        if (isCanDelete(objid) == -1) {
            throw new QcException("不允许删除。原因：此模板已经被使用。");
        }
        if (isCanDelete(objid) == -2) {
            throw new QcException("不允许删除。原因：此模板已经被设为默认模板。");
        }
        CCQcTemplet template = (CCQcTemplet) this.getLocalDao().getQcTemplet(objid);
        // An unknown id returns quietly, but only after the permission and usage checks have
        // passed.
        if (template == null) {
            return;
        }
        QcDefaultTempletBO dtBO = (QcDefaultTempletBO) DefaultBeanFactory.getBean("qcDefaultTempletBO");
        List dtList = dtBO.getList(objid);
        CCQcDefaultTemplet dt;
        if (dtList.size() > 0) {
            // Each default-template record pointing at this template gets an empty-string template
            // id and is saved back through createOrUpdateDefaultTemplet.
            for (int i = 0; i < dtList.size(); i++) {
                dt = (CCQcDefaultTemplet) dtList.get(i);
                dt.setTempletId("");
                dtBO.createOrUpdateDefaultTemplet(dt);
            }
        }
        // 删除模版参数
        QcTempletParaManager paraManager = (QcTempletParaManager) DefaultBeanFactory.getBean("qcTempletParaManager");
        // Parameter rows keyed by this template id are deleted before the template row itself, so
        // none is left referring to the removed id.
        String hql = "from CCQcTempletPara p where p.pk.templet_id='" + objid + "'";
        List list = paraManager.queryQcTempletParaList(hql);
        paraManager.deleteQcTempletParaAll(list);
        // 删除模板
        this.getLocalDao().delete(CCQcTemplet.class, objid);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTempletManager#updateForCloseQcTemplet(Serializable)
     */
    @Override
    public void updateForCloseQcTemplet(Serializable objid) {
        CCQcTemplet temp;
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TEMPLET_ABATE)) {
            throw new QcException("操作失败。原因：您没有进行此操作的权限。");
        }
        if (isCanUpdateForClose(objid)) {
            throw new QcException("操作失败。原因：此模板已经被设为默认模板，不能将该模板置为失效。");
        }
        temp = (CCQcTemplet) this.getLocalDao().getQcTemplet(objid);
        // Stamps the current user as maintainer and sets is_valid to N; the resume method below
        // sets it back to Y without any usage check.
        temp.setMaintain_person(LoginUtil.getUserId());
        temp.setIs_valid("N");
        this.getLocalDao().saveQcTemplet(temp);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTempletManager#updateForResumeQcTemplate(Serializable)
     */
    @Override
    public void updateForResumeQcTemplate(Serializable objid) {
        CCQcTemplet temp;
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TEMPLET_ABATE)) {
            throw new QcException("操作失败。原因：您没有进行此操作的权限。");
        }
        temp = (CCQcTemplet) this.getLocalDao().getQcTemplet(objid);
        temp.setMaintain_person(LoginUtil.getUserId());
        temp.setIs_valid("Y");
        this.getLocalDao().saveQcTemplet(temp);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTempletManager#queryQcTempletList(String)
     */
    @Override
    public List queryQcTempletList(String HQLOrSQL) {
        return this.getLocalDao().query(HQLOrSQL);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTempletManager#findPageResult(String, int, int)
     */
    @Override
    public VOResult findPageResult(String HQLOrSQL, int beginPage, int pageSize) {
        return this.getLocalDao().findPageResult(HQLOrSQL, beginPage, pageSize);
    }

    /**
     * 按模板的编号取考评模板对象 。
     *
     * @param id 模板的编号
     * @see QcTempletManager#getQcTemplet(Serializable)
     */
    @Override
    public CCQcTemplet getQcTemplet(Serializable id) {
        CCQcTemplet templet;
        List list;
        QcTempletParaManager paraManager = (QcTempletParaManager) DefaultBeanFactory.getBean("qcTempletParaManager");
        // Parameters are queried by template id first, then attached to the loaded template
        // through setParaList, so callers receive both in one object.
        list = paraManager.queryQcTempletParaList("from CCQcTempletPara p where p.pk.templet_id ='" + id + "'");
        templet = (CCQcTemplet) this.getLocalDao().getQcTemplet(id);
        templet.setParaList(list);
        return templet;
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTempletManager#getQcTempletMap()
     */
    @Override
    public HashMap getQcTempletMap() {
        HashMap map = new HashMap();
        // Only templates with is_valid Y appear, mapped from template id to name.
        List list = this.getLocalDao().query("from CCQcTemplet q where q.is_valid='Y'");
        CCQcTemplet templet;
        for (int i = 0; i < list.size(); i++) {
            templet = (CCQcTemplet) list.get(i);
            map.put(templet.getTemplet_id(), templet.getTemplet_name());
        }
        return map;
    }

    public QcTempletDAO getLocalDao() {
        return localDao;
    }

    public void setLocalDao(QcTempletDAO localDao) {
        this.localDao = localDao;
    }

}
