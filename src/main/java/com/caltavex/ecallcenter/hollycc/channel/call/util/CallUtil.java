/*
 * Static helpers that look up the "cc.callmanager" bean from DefaultBeanFactory on every call and
 * read counts from it. They return pending inbound and outbound counts through its Statisticsable
 * view, and today's call count for a channel through its CallManager view.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.util;

import com.caltavex.ecallcenter.hollycc.channel.call.service.CallManager;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.framework.DefaultBeanFactory;

/**
 * 语音相关工具类
 * 
 */
public class CallUtil {

	/**
	 * 获得个人待办呼入记录条数
	 * 
	 * @return
	 */
	public static int getPersonalCallInUndo() {
		Statisticsable callManager = (Statisticsable) DefaultBeanFactory
				.getBean("cc.callmanager");
		return callManager.getUndoNum("statobject.callin", null);
	}

	/**
	 * 获得个人待办呼出记录条数
	 * 
	 * @return
	 */
	public static int getPersonalCallOutUndo() {
		Statisticsable callManager = (Statisticsable) DefaultBeanFactory
				.getBean("cc.callmanager");
		return callManager.getUndoNum("statobject.callout", null);
	}

	/**
	 * 获得指定类型的个人当日通话记录条数
	 * 
	 * @param callInChannel
	 * @return 
	 */
	public static int getPersonalCallNum(String callInChannel) {
		// The same bean is cast to Statisticsable above and to CallManager here, so it must
		// implement both interfaces for all three helpers to work.
		CallManager tcm = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		return tcm.getTodayCallNum(callInChannel);
	}
}
