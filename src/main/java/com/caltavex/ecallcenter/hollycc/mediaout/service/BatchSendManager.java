package com.caltavex.ecallcenter.hollycc.mediaout.service;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.ecallcenter.hollycc.mediaout.util.AbstractMultiMedia;
import com.caltavex.service.system.exception.BusinessException;

/**
 * 群呼通知
 *
 */
public interface BatchSendManager extends CommonManager {
    
    String BEAN_ID = "cc.mediaout.batchSendManager";
    
    /**
     * 批量发送传真
     *
     * @param mediaOut 多群呼信息
     * @return 返回外拨任务编号数组
     * @throws BusinessException
     */
    public String[] batchSendFax(AbstractMultiMedia mediaOut) throws BusinessException;
    
    /**
     * 批量发送邮件
     * 
     * @param mediaOut 多媒体外拨数据信息
     * @param checkCustomer 如果此处值为true，则根据客户编号检查客户是否存在。
     * @return
     * @throws BusinessException
     */
    public String[] batchSendEmail(AbstractMultiMedia mediaOut,boolean checkCustomer) throws BusinessException;
    
    /**
     * 批量发送Sms
     * 
     * @param mediaOut 多媒体外拨数据信息
     * @return
     * @throws BusinessException
     */
	public String[] batchSendSms(AbstractMultiMedia mediaOut) throws BusinessException;
}
