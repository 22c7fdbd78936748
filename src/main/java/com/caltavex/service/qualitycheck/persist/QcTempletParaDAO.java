/*
 * Declares persistence for template detail records, CCQcTempletPara: saving one record and
 * deleting a whole collection of them in one call.
 */
package com.caltavex.service.qualitycheck.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.qualitycheck.model.CCQcTempletPara;

import java.util.Collection;

public interface QcTempletParaDAO extends IBaseDAO {

	/**
	 * 保存（修改）单条质检模板细化记录
	 * @param qcTempletPara：对质检模板细化对象
	 */
	public void saveQcTempletPara(CCQcTempletPara qcTempletPara);
	/**
	 * 删除质检模板细化记录
	 * @param qcTempletPara
	 */
	public void deleteQcTempletPara(Collection qcTempletPara);

}
