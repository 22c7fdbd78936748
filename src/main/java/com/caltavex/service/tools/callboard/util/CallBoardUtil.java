/*
 * Static helpers that fetch the first page of call-board entries released to the logged-in user,
 * using the manager bean "tools.callBoardManager" with null date and topic arguments. The page
 * size comes from the CC_PAGESIZE system parameter or from the caller.
 */
package com.caltavex.service.tools.callboard.util;

import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.tools.callboard.service.ICallBoardManager;

public class CallBoardUtil {
	
	
	/**
	 * 
	 * 获取公共变量CC_PAGESIZE指定的数目
	 * @return 返回公告对象，失败则异常
	 */
	public static VOResult getLatestCallBoard() {
		// Integer.parseInt throws NumberFormatException when CC_PAGESIZE is missing or
		// non-numeric, so this method fails instead of falling back to a default as showDefault
		// does.
		int callBoardNum = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		ICallBoardManager callBoardManager = (ICallBoardManager) DefaultBeanFactory
				.getBean("tools.callBoardManager");
		VOResult voResult =callBoardManager.getListReleasedToUser(LoginUtil.getUserId(),
				1, callBoardNum, null, null, null);
		
		return voResult;
	}
	
	/**
	 * 
	 * 获取最近num条的公告
	 * @param num 消息的条数
	 * @return 返回公告对象，失败则异常
	 */
	public static VOResult getLatestRecords(int num) {
		ICallBoardManager callBoardManager = (ICallBoardManager) DefaultBeanFactory
				.getBean("tools.callBoardManager");
		// Page 1 with num rows gives the latest num entries only if the manager orders newest
		// first.
		VOResult voResult =callBoardManager.getListReleasedToUser(LoginUtil.getUserId(),
				1, num, null, null, null);
		
		return voResult;
	}

}
