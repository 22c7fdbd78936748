/*
 * Declares the fax channel's service operations: answering inbound and outbound fax calls into a
 * CallContext, and loading, adding and updating inbound and outbound fax tasks by task id. It also
 * declares sending a single outbound fax and sending a MultiFax batch that returns an array of
 * task ids. Every operation may fail with BusinessException.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.service;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.FaxIn;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.FaxOut;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.MultiFax;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.service.system.exception.BusinessException;

public interface FaxManager extends CommonManager {
	public static final String BEAN_ID = "cc.faxmanager";
	//call in processing
	public CallContext faxInAnswer(CallParameter callParameter)
			throws BusinessException;
	
	//call out processing
	public CallContext faxOutAnswer(CallParameter callParameter)
			throws BusinessException;
	
	//FaxIn
	public FaxIn getFaxIn(String taskId) throws BusinessException;
	//FaxOut
	public FaxOut getFaxOut(String taskId) throws BusinessException;
	//添加FaxIn
	public void addFaxIn(FaxIn fax) throws BusinessException;
	//添加FaxOut
	public void addFaxOut(FaxOut fax) throws BusinessException;
	//更新FAXIN
	public void updateFaxIn(FaxIn fax) throws BusinessException;
	//更新FAXOUT
	public void updateFaxOut(FaxOut fax) throws BusinessException;
	//发送FAXOUT
	public void sendFaxOut(FaxOut fax)  throws BusinessException;
	//批量发送FAXOUT
	public String[] batchSendFaxOut(MultiFax ms) throws BusinessException;
	
}
