/*
 * Service for sign-in and soft-phone log records that forwards every call unchanged to the single
 * SoftPhoneLogDao field. The DAO arrives through the setter by injection. It must be set before
 * any service method runs, because each method dereferences it without a null check.
 */
package com.caltavex.ecallcenter.hollycc.softphone.service.impl;

import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSignIn;
import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSoftPhone;
import com.caltavex.ecallcenter.hollycc.softphone.persist.SoftPhoneLogDao;
import com.caltavex.ecallcenter.hollycc.softphone.service.SoftPhoneLogManager;

/**
 * 软电话日志管理实现类
 */
public class SoftPhoneLogManagerImpl implements SoftPhoneLogManager {

    // 注入softPhoneLogDao实现类
    private SoftPhoneLogDao softPhoneLogDao = null;

    /**
     * @return the softPhoneLogDao
     */
    public SoftPhoneLogDao getSoftPhoneLogDao() {
        return softPhoneLogDao;
    }

    /**
     * @param softPhoneLogDao the softPhoneLogDao to set
     */
    public void setSoftPhoneLogDao(SoftPhoneLogDao softPhoneLogDao) {
        this.softPhoneLogDao = softPhoneLogDao;
    }

    /**
     * 根据id获取指定的CCLOGSIGNIN对象
     */
    public CCLogSignIn getLogSignIn(String Id) {
        // Returns whatever the DAO returns for this id, including its result when no row matches.
        return softPhoneLogDao.getLogSignIn(Id);
    }

    /**
     * 根据id获取指定的CCLOGSOFTPHONE对象
     */
    public CCLogSoftPhone getLogSoftPhone(String Id) {
        return softPhoneLogDao.getLogSoftPhone(Id);
    }

    /**
     * 新增LogSignIn
     */
    public void addLogSignIn(CCLogSignIn LogSignIng) {
        // Inserts and updates do no validation here, so callers fill ids and fields first, as
        // SoftPhoneUtil does.
        softPhoneLogDao.addLogSignIn(LogSignIng);
    }

    /**
     * 修改LogSignIn
     */
    public void updateLogSignIn(CCLogSignIn LogSignIng) {
        softPhoneLogDao.updateLogSignIn(LogSignIng);
    }

    /**
     * 新增软电话日志
     */
    public void addLogSoftPhone(CCLogSoftPhone LogSoftPhone) {
        softPhoneLogDao.addLogSoftPhone(LogSoftPhone);
    }

    /**
     * 修改软电话日志
     */
    public void updateLogSoftPhone(CCLogSoftPhone LogSoftPhone) {
        softPhoneLogDao.updateLogSoftPhone(LogSoftPhone);
    }

}
