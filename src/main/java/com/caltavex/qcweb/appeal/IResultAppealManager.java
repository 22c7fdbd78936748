package com.caltavex.qcweb.appeal;

import com.caltavex.qcweb.appeal.po.TblQcAppeal;
import com.caltavex.qcweb.appeal.web.QCAppealForm;
import com.caltavex.unicom.common.PageViewObject;

import java.util.List;

/**
 * 结果申诉接口
 *
 */
public interface IResultAppealManager {

	public final static String BEAN_ID = "ResultAppealManager";
	/**
	 * 申诉
	 * @param appeal
	 */
	public void appeal(TblQcAppeal appeal);
	/**
	 * 查询所有申诉
	 * @param form
	 */
	public PageViewObject queryAppealList(QCAppealForm form);
	
	/**
	 * 按质检申诉主键查找申诉
	 * @param appealId
	 * @return
	 */
	public TblQcAppeal findAppealById(String appealId);
	
	/**
	 * 更新申诉记录
	 */
	public void updateRecord(long taskId,String url);
	
	/**
	 * 根据处置单id获得申诉
	 * @param disposeId
	 * @return
	 */
	public TblQcAppeal findAppealByDisposeId(String disposeId);
	
	public void saveOrUpdate(Object obj);
	
	public List queryByHql(String hql);
	
	
	/**
	 * 根据流程实例id得到申诉
	 * @param processId
	 * @return
	 */
	public TblQcAppeal findAppealByProcessId(String processId);
}
