/*
 * Implements the soft-phone log DAO by passing each call straight to the inherited Hibernate base
 * DAO. Lookups go through get with the entity class and id, inserts go through create, and changes
 * go through update. No method adds checks of its own, so a missing id or a duplicate insert
 * behaves as the base class makes it.
 */
package com.caltavex.ecallcenter.hollycc.softphone.persist.impl;

import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSignIn;
import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSoftPhone;
import com.caltavex.ecallcenter.hollycc.softphone.persist.SoftPhoneLogDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

/**
 * 软电话日志DAO实现类 
 */

public class SoftPhoneLogDaoImpl extends HibernateBaseDAOImpl implements SoftPhoneLogDao {
 	
	/**
	 * 根据ID获取指定CCLOGSIGNIN
	 */
	public CCLogSignIn getLogSignIn(String Id){
		
		// The base get returns a general object, so the result is cast to the entity class that
		// was asked for.
		return (CCLogSignIn) this.get(CCLogSignIn.class, Id);		
	}
	
	/**
	 * 根据ID获取指定ccLogSoftPhone
	 */
	public CCLogSoftPhone getLogSoftPhone(String Id) {
	
		return (CCLogSoftPhone)this.get(CCLogSoftPhone.class, Id);
	}
	
	/**
	 * 新增一条CCLOGSIGNIN
	 */
	public void addLogSignIn(CCLogSignIn LogSignIng){
		
		this.create(LogSignIng);
	}
	
	/**
	 * 更新一条CCLOGSIGNIN
	 */
	public void updateLogSignIn(CCLogSignIn LogSignIng){
		
		this.update(LogSignIng);		
	}
	
	/**
	 * 新增一条ccLogSoftPhone
	 */
	public void addLogSoftPhone(CCLogSoftPhone LogSoftPhone) {
		
		this.create(LogSoftPhone);
	}	
	
	/**
	 * 修改一条ccLogSoftPhone
	 */
	public void updateLogSoftPhone(CCLogSoftPhone LogSoftPhone){
		
		this.update(LogSoftPhone);
	}
	
} // end of the class
