package com.caltavex.ecallcenter.hollycc.mediaout.service;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.mediaout.model.MediaOut;
import com.caltavex.ecallcenter.hollycc.mediaout.model.MediaOutEmailModule;
import com.caltavex.framework.dao.support.VOResult;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 多媒体外拨查询
 *
 */
public interface MediaOutManager extends CommonManager {
    
    String BEAN_ID = "cc.mediaout.mediaOutManagercc";
    
    /**
     * 查询多媒体外拨服务
     * @param condition
     * @param beginPage
     * @param pageSize
     * @return
     * @throws BusinessException
     */
    public VOResult queryMediaOut(Map condition, int beginPage, int pageSize)
            throws BusinessException;
    
    /**
     * 批量调度多媒体数据
     * @param mediaOutIds
     * @param dispatchMode
     * @param dispatchee
     * @param taskStatus
     * @param isRedispatch
     * @throws BusinessException
     */
    public void batchDispatchMediaOut(String[] mediaOutIds,
            String dispatchMode, String dispatchee,String taskStatus, boolean isRedispatch)
            throws BusinessException;
    
    /**
     * 批量删除多媒体数据
     * @param mediaOutIds
     * @throws BusinessException
     */
    public void batchDeleteMediaOut(String[] mediaOutIds)
            throws BusinessException;
    
    /**
     * 批量取消多媒体数据
     * @param mediaOutIds
     * @throws BusinessException
     */
    public void batchCancelMediaOut(String[] mediaOutIds)
            throws BusinessException;
    
    /**
     * 多群呼重拨任务
     * 
     * @param mediaOutIds 多媒体任务编号
     * @throws BusinessException
     */
    public void batchResendMediaOut(String[] mediaOutIds)
            throws BusinessException;
    
    /**
     * 更新多媒体任务状态
     * @param mediaOutId
     * @param taskStatus
     * @throws BusinessException
     */
    public void updateTaskStatus(String mediaOutId, String taskStatus)
            throws BusinessException;
    
    /**
     * 多媒体任务批量增加
     * 
     * @param mediaOuts
     * @throws BusinessException
     */
    public void batchAddMediaOut(Collection mediaOuts)
            throws BusinessException;
    
    /**
     * 添加多媒体任务对用虚拟客户
     * 
     * @param mediaOut 多媒体任务对象
     * @param customerNoToCalledNo <客户编号 , 地址>
     * @throws BusinessException
     */
    public void batchAddMediaOutToCustomers(MediaOut mediaOut,
    		Map customerNoToCalledNo)throws BusinessException;
    
    /**
     * 
     * 获得单条数据多媒体数据
     * @param mediaOutId
     * @return
     * @throws BusinessException
     */
    public MediaOut get(String mediaOutId) throws BusinessException;
    
    
    public MediaOutEmailModule getEmailModule(String moduleId) throws BusinessException;
    
    public List queryAllMediaOutModule() throws BusinessException;
    
}
