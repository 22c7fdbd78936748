/*
 * Declares the IVR incoming-call service: answering an IVR call turns its call parameters into a
 * call context, and an IVR task's details can be fetched by task ID. Generic query and persistence
 * operations come from CommonManager.
 */
package com.caltavex.ecallcenter.hollycc.channel.ivr.service;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.ivr.model.IvrIn;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.service.system.exception.BusinessException;

/**
 * 描述：IVR面板业务操作接口
 */
public interface IvrManager extends CommonManager{
	
	/**
	 * Bean name that IvrUtil uses to look up the implementation from DefaultBeanFactory.
	 */
	public static final String BEAN_ID = "cc.ivrmanager";
	
	/**
	 * 描述：接通进线
	 * 
	 * @param origCallParam
	 * @return
	 *            CallContext
	 */
	public CallContext ivrInAnswer(CallParameter origCallParam) throws BusinessException;
	

	/**
	 * 描述：获取进线详情
	 * 
	 * @param taskId
	 *            		进线任务的ID
	 * @return
	 *            IvrIn
	 * @throws BusinessException
	 */
	public IvrIn getIvrIn(String taskId) throws BusinessException;
}
