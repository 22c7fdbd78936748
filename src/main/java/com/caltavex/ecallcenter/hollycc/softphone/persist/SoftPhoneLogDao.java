package com.caltavex.ecallcenter.hollycc.softphone.persist;

import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSignIn;
import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSoftPhone;
import com.caltavex.framework.dao.IBaseDAO;

/**
 * 软电话日志DAO接口类
 */
public interface SoftPhoneLogDao extends IBaseDAO {
	
	/**
	 * 根据ID获取指定CCLOGSIGNIN
	 * @param Id
	 * @return CCLogSignIn对象
	 */
	public CCLogSignIn getLogSignIn(String Id);
	
	/**
	 * 根据ID获取指定ccLogSoftPhone
	 * @param Id
	 * @return CCLogSoftPhone对象
	 */
	public CCLogSoftPhone getLogSoftPhone(String Id) ;
	
	/**
	 * 新增一条CCLOGSIGNIN
	 * @param LogSignIng
	 * @return void
	 */
	public void addLogSignIn(CCLogSignIn LogSignIng);
	
	/**
	 * 更新一条CCLOGSIGNIN
	 * @param LogSignIng
	 * @return void
	 */
	public void updateLogSignIn(CCLogSignIn LogSignIng);
	
	/**
	 * 新增一条ccLogSoftPhone
	 * @param LogSoftPhone
	 */
	public void addLogSoftPhone(CCLogSoftPhone LogSoftPhone);
	
	/**
	 * 修改一条ccLogSoftPhone
	 * @param LogSoftPhone
	 * @return void
	 */
	public void updateLogSoftPhone(CCLogSoftPhone LogSoftPhone);
}
