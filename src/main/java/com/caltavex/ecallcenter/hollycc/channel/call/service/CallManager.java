package com.caltavex.ecallcenter.hollycc.channel.call.service;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.call.model.CallIn;
import com.caltavex.ecallcenter.hollycc.channel.call.model.CallOut;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.service.system.exception.BusinessException;

/**
 * <pre>
 * 功能：话务管理接口
 * </pre>
 */
public interface CallManager extends CommonManager {
    /** SpringBean ID 或名称 */
    public static final String BEAN_ID = "cc.callmanager";

    /**
	 * 应答呼入
	 */
    public CallContext callInAnswer(CallParameter callParameter) throws BusinessException;

    /**
     * 应答外呼
     */
    public CallContext callOutAnswer(CallParameter callParameter) throws BusinessException;

    /**
     * 新增呼入
     */
    public void addCallIn(CallIn callIn) throws BusinessException;

    /**
     * 新增外呼
     */
    public void addCallOut(CallOut callOut) throws BusinessException;
    
    /**
     * 更新呼入呼叫
     */
    public void updateCallIn(CallIn callIn) throws BusinessException;
    
    /**
     * 更新外呼呼叫
     */
    public void updateCallOut(CallOut callOut) throws BusinessException;

    /**
     * 根据任务ID 查询呼入
     */
    public CallIn getCallIn(String taskId) throws BusinessException;

    /**
     * 根据任务ID 查询外呼
     */
    public CallOut getCallOut(String taskId) throws BusinessException;

    /**
     * 修改外呼
     */
    public void cancelCallOut(CallOut callOut) throws BusinessException;
    
    /** 根据出入标识，查询当天数据量 */
    public int getTodayCallNum(String inOut);

}
