/*
 * Browser-callable entry for changing which template is the default for a QC purpose type: it
 * builds the mapping record, saves it through the default-template service, then reloads the
 * QC_CONT_TYPE dictionary.
 */
package com.caltavex.service.qualitycheck.service;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.qualitycheck.model.CCQcDefaultTemplet;

/**
 * 供DWR调用的业务BO
 *
 */
public class DefaultTempletBeanForDWR {

	/**
	 * 质检目的和默认模板对照关系的修改，并且刷新缓存
	 * @param scoreContType
	 * @param defaultTempletId
	 */
	public void updateDefaultTemplet(String scoreContType, String defaultTempletId){
		QcDefaultTempletBO dtBO = (QcDefaultTempletBO)DefaultBeanFactory.getBean("qcDefaultTempletBO");

		// The display name stored with the mapping is looked up in the QC_CONT_TYPE dictionary.
		String qcContName = DictionaryUtil.getNameOrCode("QC_CONT_TYPE", scoreContType);
		
		CCQcDefaultTemplet dt = new CCQcDefaultTemplet(scoreContType, qcContName, defaultTempletId);
		dtBO.createOrUpdateDefaultTemplet(dt);
		
		//刷新缓存
		DictionaryUtil.reload("QC_CONT_TYPE");
	}
}
