package com.caltavex.ecallcenter.hollycc.mediain.service;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.mediain.model.MediaIn;
import com.caltavex.framework.dao.support.VOResult;

import java.util.Collection;
import java.util.Map;

/**
 * Function: 工作箱- 多媒体工单管理接口类
 * 
 */
public interface MediaInManager extends CommonManager {
    public final static String BEAN_ID = "cc.mediain.mediaInManager";

    /**
     * Function: 查询多媒体工单
     * 
     * @param condition -查询条件
     * @param beginpage -开始页码
     * @param pagesize  -分页大小
     * @return
     * @throws BusinessException
     */
	public VOResult queryMediaIn(Map condition, int beginpage, int pagesize)  throws BusinessException ;

	/**
	 * Function: 批量派发/重派多媒体工单
	 * 
	 * @param objpks        -主键数组
	 * @param sendedModel   -派发方式(0:用户，1:技能组)
	 * @param sendTarget    -派发对象(无需分隔，一次派发一个坐席或一个技能组)
	 * @param taskState     -任务状态
	 * @param isRedispatch  -是否重派
	 * @throws BusinessException
	 */
	public void batchDispatchMediaIn(String[] objpks, String sendedModel,
			String sendTarget, String taskState, boolean isRedispatch) throws BusinessException  ;
	
	/**
	 * Function: 批量删除多媒体工单
	 * 
	 * @param objpks          -主键数组
	 * @throws BusinessException
	 */
	public void batchDeleteMediaIn(String[] objpks) throws BusinessException ;
	
	/**
	 * Function: 作废多媒体工单
	 * 
	 * @param objpks          -主键数组
	 * @throws BusinessException
	 */
	public void batchCancelMediaIn(String[] objpks) throws BusinessException ;

	/**
	 * Function: 更新多媒体工单的任务状态
	 * 
	 * @param taskId        -工单主键
	 * @param taskStatus    -工单状态
	 * @throws BusinessException
	 */
	public void updateTaskStatus(String taskId, String taskStatus) throws BusinessException  ;

	/**
	 * Function: 批量保存数据到多媒体工单表中
	 * 
	 * @param emails -保存的数据
	 * @throws BusinessException
	 */
	public void batchAddMediaIn(Collection emails) throws BusinessException  ;

	/**
	 * Function: 获取指定的多媒体工单
	 * 
	 * @param id -主键
	 * @return
	 * @throws BusinessException
	 */
	public MediaIn get(String id)  throws BusinessException ;
}
