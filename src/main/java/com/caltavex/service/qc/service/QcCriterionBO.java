package com.caltavex.service.qc.service;

import com.caltavex.service.qc.model.QcCriterion;
import com.caltavex.service.qc.model.QcCriterionPK;

import java.util.List;

/**
 * 考核项业务类
 */
public interface QcCriterionBO {
    /**
     * Lookup key for DefaultBeanFactory.getBean, as DefaultCriterionForDWR uses it. Changing it
     * breaks every lookup that relies on the registered name.
     */
    public static final String BEAN_ID = "qc.criterionBO";

    public void addCriterion(QcCriterion qcCriterion);

    /**
     * The argument is a full key, criterion id plus version. Lookups elsewhere in this interface
     * take the bare criterionId and pick the version themselves.
     */
    public QcCriterion addCriterionCopy(QcCriterionPK purposePk);

    /**
     * 如果当前用途已经存在有QcCriernon.status=3的版次，则返回该版次；
     * 否则用当前版次新建一个版次，其版次号为当前用途ID下最大的版次号+1
     * @param purposePk
     * @return QcCriernon
     */
    public QcCriterion addCriterionForUpdate(QcCriterionPK purposePk);

    public QcCriterion saveCriterion(QcCriterion qcCriterion);

    public void releaseCriterion(QcCriterion qcCriterion);
    
    public void deleteCriterion(String purposeId);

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
     * 通过同一个purposeId查找所有的考核项
     * @param purposeId
     * @return
     */
    public List getCriterionByPurpose(String purposeId);

    /**
     * 查找每个purposeid下的当前版本，并判断是否为有效版次<br>
     * 但当没有纪录时，返回false
     * @param purposeId
     * @param criterionId
     * @return
     */
    public boolean defaultIsValid(String purposeId,String criterionId);

    /**
     * 获取此考核考核类型最大的专项考核项
     * @param purposePk
     * @param criterionType
     * @return
     */
    public Integer maxCriterionType(QcCriterionPK purposePk,String criterionType);

    public Integer maxItemOrder(QcCriterionPK purposePk);

    public boolean hasExist(String purposeId,String criterionId);
}
