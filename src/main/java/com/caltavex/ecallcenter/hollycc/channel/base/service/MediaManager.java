package com.caltavex.ecallcenter.hollycc.channel.base.service;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.service.system.exception.BusinessException;

/**
 * 席席询接入
 */
public interface MediaManager extends CommonManager {
    /*****************************************************************************
     * 席席询接入获取工单和服务信息
     ****************************************************************************/
    /**
     * 席席询接入获取对应的任务和服务信息
     * @param callParam 呼叫参数
     * @param flag 任务类型
     * @return 
     */
    public CallContext mediaInAnswer(CallParameter callParam, String flag)throws BusinessException;
    /**
     * 席席询接入应答
     * @param callParam 呼叫参数
     * @param flag 任务类型
     * @return 
     */
    public CallContext mediaOutAnswer(CallParameter callParam, String flag)throws BusinessException;
}
