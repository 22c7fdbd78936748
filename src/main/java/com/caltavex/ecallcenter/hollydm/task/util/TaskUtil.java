/*
 * Decides which monitoring actions a listing page may offer, from the name of the query action
 * that opened it, and turns a user id into a login name. The method strings compared here are the
 * dispatch names of TaskAction's query methods.
 */
package com.caltavex.ecallcenter.hollydm.task.util;

import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.service.dictionary.DictionaryUtil;

public class TaskUtil {
	
	// 判断督办
	public static boolean canPressTask(String method, String projectId)
	{
		// Pressing is offered only on the two time-out listings, for tasks and for precontract
		// tasks.
		boolean canPressTask = false;
		if ("queryTimeOutTask".equals(method))
		{
			canPressTask = true;
		}
		else if ("queryTimeOutPrecontractTask".equals(method))
		{
			canPressTask = true;
		}
		return canPressTask;
	}
	
	// 判断调整任务数
	public static boolean canWithdrawTask(String method, String projectId)
	{
		boolean canWithdrawTask = false;
		// Two checks must both pass: the listing is the waiting or the time-out task list, and
		// ProjectUtil.isConfigable accepts the project.
		if ("queryStayTask".equals(method) || "queryTimeOutTask".equals(method))
			if (ProjectUtil.isConfigable(projectId))
			{
				canWithdrawTask = true;
			}
		return canWithdrawTask;
	}
	
	// 判断预约任务转移
	public static boolean canTransferPrecontractTask(String method, String projectId)
	{
		boolean canTransferPrecontractTask = false;
		if ("queryStayPrecontractTask".equals(method) || "queryTimeOutPrecontractTask".equals(method))
			if (ProjectUtil.isConfigable(projectId))
			{
				canTransferPrecontractTask = true;
			}
		return canTransferPrecontractTask;
	}
	
	/**
	 * Reads the user's display name from the user dictionary and returns the text between its
	 * first "[" and first "]", so "Operator [op01]" gives "op01"; a user with no dictionary entry
	 * gives null.
	 */
	public static String getLoginNameFromUserId(String userId){
		String loginName = null;
		String name = DictionaryUtil.getName("user", userId);
		if(name != null){
			int from = name.indexOf("[");
			int to = name.indexOf("]");
			loginName = name.substring(from + 1, to);
		}
		return loginName;
	}
}
