package com.caltavex.ecallcenter.hollycc.softphone.service;

import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSignIn;
import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSoftPhone;

/**
 * 软电话日志管理接口类
 */
public interface SoftPhoneLogManager {  // 服务bean定义的BEANID
	
    /**
     * SoftPhoneUtil looks the manager up by this name through DefaultBeanFactory.getBean. The bean
     * definition must use the same string, or the lookup fails at run time.
     */
    public static final String BEAN_ID = "SoftPhone.SoftPhoneLogManager";
    /**
     * 根据ID获取指定的签入日志
     * @param Id
     * @return CCLogSignIn
     */
    public CCLogSignIn getLogSignIn(String Id);
    
    /**
     * 根据ID获取指定的软电话日志
     * @param Id
     * @return CCLogSoftPhone
     */
    public CCLogSoftPhone getLogSoftPhone(String Id) ;
    
    /**
     * 新增一条签入日志
     * @param LogSignIng
     * @return void
     */
    public void addLogSignIn(CCLogSignIn LogSignIng);
    
    /**
     * 修改一条签入日志
     * @param LogSignIng
     * @return void
     */
    public void updateLogSignIn(CCLogSignIn LogSignIng);
    
    /**
     * 新增软电话日志信息
     * @param LogSoftPhone
     * @return void
     */
    public void addLogSoftPhone(CCLogSoftPhone LogSoftPhone);
    
    /**
     * 修改软电话日志信息
     * @param LogSoftPhone
     * @return void
     */
    public void updateLogSoftPhone(CCLogSoftPhone LogSoftPhone);
    
} // end of the class
