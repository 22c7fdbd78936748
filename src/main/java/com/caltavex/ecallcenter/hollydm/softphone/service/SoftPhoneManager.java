/*
 * Declares the single softphone operation for placing an outgoing call.
 */
package com.caltavex.ecallcenter.hollydm.softphone.service;

public interface SoftPhoneManager {
	/**
	 * 根据号码由软电话拨出电话(这里是号码触发软件坐席拨号的操作)
	 */
	public void dailing();
}
