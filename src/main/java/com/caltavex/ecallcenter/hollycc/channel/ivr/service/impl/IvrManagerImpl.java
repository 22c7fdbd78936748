/*
 * Implements the IVR incoming-call service by passing answering to MediaManager and task lookup to
 * TaskManager; both must be injected through the setters before any call. As a Statisticsable
 * source, it handles only the stat key "statobject.ivrin". For that key it counts the current
 * user's IVR tasks that are waiting or in progress, or that ended naturally within an optional
 * start-time window. It builds each count as a query string and runs it through the inherited
 * query method. Any other key yields zero.
 */
package com.caltavex.ecallcenter.hollycc.channel.ivr.service.impl;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.MediaManager;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.ivr.model.IvrIn;
import com.caltavex.ecallcenter.hollycc.channel.ivr.service.IvrManager;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 描述： IVR面板业务操作实现类
 */
public class IvrManagerImpl extends CommonManagerImpl implements IvrManager,
		Statisticsable {
	
	/** 通用的点击通话业务组件类 **/
	private MediaManager mediaManager;
	
	/**
	 * Loads tasks by ID and task type; injected through setTaskManager.
	 */
	private TaskManager taskManager;
	
	/**
	 * 描述：接通进线
	 * 
	 * @param callParameter
	 * @return
	 *            CallContext
	 */
	public CallContext ivrInAnswer(CallParameter callParameter) throws BusinessException {
		// Channel and direction are written into the caller's parameter object itself, so the
		// caller sees these values after the call.
		callParameter.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_IVRMESSAGE"));  //进线渠道：IVR留言
		callParameter.setDirection(ConstantConfig.getProperty("CC_DIRECTION_IN"));  //通话方向：进线
		// The IVR-in task type tells the media manager which kind of task the answered call
		// belongs to.
		return mediaManager.mediaInAnswer(callParameter,ConstantConfig.getProperty("CC_TASKTYPE_IVRIN"));  //IVR进线任务
	}


	/**
	 * Counts the logged-in user's open IVR tasks; otherCondition is not read, and any statObjectId
	 * other than "statobject.ivrin" returns 0.
	 */
	public int getUndoNum(String statObjectId, Map otherCondition) {
		int num=0;
		if("statobject.ivrin".equals(statObjectId)){
			StringBuffer sb=new StringBuffer("select count(*) from IvrIn t ");
			// Open means the waiting-to-handle or being-handled status, both read from
			// configuration.
			sb.append(" where t.taskStatus in ('")
			  .append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"))   //任务状态:待处理
			  .append("','")
			  .append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"))   //任务状态:处理中
			  .append("')");
			// Only tasks whose transUser is the current login user are counted.
			sb.append(" and t.transUser = '")
			  .append(LoginUtil.getUserId())
			  .append("'");
			// The count query yields one row; a null or empty result list leaves num at 0.
			List retList=this.query(sb.toString());
			if(retList != null && retList.size() != 0)
				num=((Integer)retList.get(0)).intValue();
		}		
		return num;
	}
	/**
	 * Counts the current user's naturally ended IVR tasks, optionally bounded by start time; null
	 * or blank bounds add no condition, so passing neither counts all such tasks. Other stat keys
	 * return 0.
	 */
	public int getCompleteNum(String statObjectId,String startTime, String endTime,Map otherCondition) {
		int num=0;
		if("statobject.ivrin".equals(statObjectId)){
			StringBuffer sb=new StringBuffer("select count(*) from IvrIn t ");
			sb.append(" where t.taskStatus = '")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"))   //任务状态:自然结束
				.append("'")
				
				.append(" and t.transUser = '")
				.append(LoginUtil.getUserId())
				.append("'");
			// 时间条件中的单引号转义，避免拼接查询语句被篡改
			if(StringUtils.trimToNull(startTime) != null)
				sb.append(" and t.startTime >= '")
				  .append(StringUtils.replace(startTime, "'", "''"))
				  .append("'");
			// Both bounds are inclusive; with only endTime given, the only time filter is
			// startTime <= endTime.
			if(StringUtils.trimToNull(endTime) != null)
				sb.append(" and t.startTime <= '")
				  .append(StringUtils.replace(endTime, "'", "''"))
				  .append("'");
			// As in getUndoNum, the single row holds the count, and an empty result keeps 0.
			List retList=this.query(sb.toString());
			if(retList != null && retList.size() > 0)
				 num = ((Integer)retList.get(0)).intValue();
		}		
		return num;
	}
	/**
	 * 描述：获取进线详情
	 * 
	 * @param taskId
	 *            进线任务的ID
	 * @return IvrIn
	 * @throws BusinessException
	 */
	public IvrIn getIvrIn(String taskId) throws BusinessException {
		// The task is fetched with the IVR-in task type and cast, so the stored task for this ID
		// must be an IvrIn.
		return (IvrIn) taskManager.getTask(taskId,ConstantConfig.getProperty("CC_TASKTYPE_IVRIN"));   //IVR进线任务 
	}
	
	public MediaManager getMediaManager() {
		return mediaManager;
	}

	public void setMediaManager(MediaManager mediaManager) {
		this.mediaManager = mediaManager;
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}

}
