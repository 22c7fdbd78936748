/*
 * Gives callers two operations, each looking up its business bean from DefaultBeanFactory on every
 * call instead of holding a reference. Setting a default stores the mapping and then reloads the
 * "qc.purpose" dictionary, so the reload sees the new default. Fetching returns the usable version
 * of a criterion.
 */
package com.caltavex.service.qc.service;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.qc.model.QcCriterion;
import com.caltavex.service.qc.service.impl.QcDefaultCriterionManager;

import org.apache.commons.lang.StringUtils;

/**
 * 对多个不同用途设定默认考核项
 */
public class DefaultCriterionForDWR {

    /**
     * 更新用途的默认考核项
     * @param purposeId 用途ID
     * @param criterionId 考核项ID
     */
    public void updateDefaultCriterion(String purposeId,String criterionId){
    	QcDefaultCriterionManager qcDefaultCriterion = (QcDefaultCriterionManager)DefaultBeanFactory.getBean(QcDefaultCriterionManager.BEAN_ID);
    	// trimToEmpty turns a null criterion id into an empty string and strips surrounding spaces
    	// before the manager stores it.
    	qcDefaultCriterion.updateDefaultCriterion(purposeId,StringUtils.trimToEmpty(criterionId));
    	//重新加载字典
    	DictionaryUtil.reload("qc.purpose");
    }
    
    /**
     * 获得考核项
     */
    public QcCriterion getJsCriterion(String criterionId)
    {
    	QcCriterionBO qcCriterionBO = (QcCriterionBO)DefaultBeanFactory.getBean(QcCriterionBO.BEAN_ID);
		QcCriterion vo = qcCriterionBO.getCriterionUsable(criterionId);
    	return vo;
    }
}
