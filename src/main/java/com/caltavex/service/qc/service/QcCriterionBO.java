/*
 * Business contract for criteria and their versions, with each version addressed by a
 * QcCriterionPK of id and version number. Most methods take a full key, while deleteCriterion,
 * getCriterionUsable and getCriterionLatest take only the criterion id. Implementations are
 * obtained from DefaultBeanFactory under BEAN_ID.
 */
package com.caltavex.service.qc.service;

import com.caltavex.service.qc.model.QcCriterion;
import com.caltavex.service.qc.model.QcCriterionPK;

import java.util.List;

/**
 * 考核项业务类
 */
public interface QcCriterionBO {
    /**
     * Key passed to DefaultBeanFactory.getBean, as DefaultCriterionForDWR does, so it must match
     * the configured bean name.
     */
    public static final String BEAN_ID = "qc.criterionBO";

    public void addCriterion(QcCriterion qcCriterion);

    public QcCriterion addCriterionCopy(QcCriterionPK pk);

    /**
     * 取当前考核项ID下版次号最大的版次：状态为4或0时不允许修改，抛出BusinessException；
     * 状态为1时用该版次新建一个版次（状态2，版次号为该版次号+1）并返回新版次；其它状态返回该版次
     * @param pk
     * @return QcCriernon
     */
    public QcCriterion addCriterionForUpdate(QcCriterionPK pk);

    public QcCriterion saveCriterion(QcCriterion qcCriterion);

    public void releaseCriterion(QcCriterion qcCriterion);
    
    public void deleteCriterion(String criterionId);

    public QcCriterion getCriterion(QcCriterionPK pk);

    public List queryCriterionItemList(QcCriterionPK pk);

    public QcCriterion getCriterionByPk(QcCriterionPK pk);
    
    /**
     * 得到给定考核项的启用版次
     * @param criterionId
     */
    public QcCriterion getCriterionUsable(String criterionId);

    /**
     * 查找指定criterionId的最大版本号的版次
     * @param criterionId
     * @return
     */
    public QcCriterion getCriterionLatest(String criterionId);

    /**
     * 通过recordId所指录音的业务类型查找所有的考核项
     * @param recordId
     * @return
     */
    public List getCriterionByPurpose(String recordId);

    /**
     * 查找recordId所指录音可用的考核项，并判断criterionId是否在其中<br>
     * 但当没有纪录时，返回false
     * @param recordId
     * @param criterionId
     * @return
     */
    public boolean defaultIsValid(String recordId,String criterionId);

    /**
     * 获取此考核考核类型最大的专项考核项
     * @param pk
     * @param criterionType
     * @return
     */
    public Integer maxCriterionType(QcCriterionPK pk,String criterionType);

    public Integer maxItemOrder(QcCriterionPK pk);

    public boolean hasExist(String name,String criterionId);
}
