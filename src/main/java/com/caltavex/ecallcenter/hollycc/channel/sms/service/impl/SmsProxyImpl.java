/*
 * Polls pending outgoing SMS tasks, passes them to a pluggable gateway connector, and turns the
 * gateway's callbacks into task updates and new inbound tasks. executeJob runs one cycle: it opens
 * a connection, queries waiting SmsOut rows ordered by subject, sends them, then polls for inbound
 * messages, and releases the connection in every case. When the gateway accepts multi-recipient
 * sends, fetchNext groups adjacent rows into batches. The gateway calls back smsSendCall once per
 * task to record each outcome, and smsReceiveCall once per inbound piece to create a routed SmsIn
 * task through the TaskManager. afterPropertiesSet must run before the first job, because it
 * pushes smsProxyFeatures into the gateway and initializes it.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.service.impl;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.ResendTask;
import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsIn;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsOut;
import com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsCallBack;
import com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsGateWayConnector;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SkillGroupUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.config.skillgroup.model.CCSysSkillGroup;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.exception.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class SmsProxyImpl extends CommonManagerImpl implements SmsCallBack,
		InitializingBean, DisposableBean {

	public static Log log = LogFactory.getLog(SmsProxyImpl.class);

	// 每批发送的最大短信条数
	public int maxSend = 0;

	// 每次接收的最大短信条数
	public int maxReceive = 0;

	/**
	 * Connector that does the actual sending and receiving; it must be injected before
	 * afterPropertiesSet, which calls it without a null check.
	 */
	public SmsGateWayConnector gateWay;

	// 短信接口的个性化属性
	public Map smsProxyFeatures = new HashMap();

	// 短信技能组
	public CCSysSkillGroup smsSkillGroup = null;
	
	 /**
	  * Loads, updates and adds tasks for both callbacks; a null value fails at the first callback.
	  */
	 public TaskManager taskManager = null;

	public SmsProxyImpl() {

	}

	/**
	 * Direct single sends are rejected; messages only go out through executeJob reading waiting
	 * tasks.
	 */
	public boolean sendSms(SmsOut smsOut) throws BusinessException {
		throw new BusinessException("we do not support direct call now!");
	}

	/**
	 * 批发短信
	 */
	private void sendSmsList(List smsOutList) throws BusinessException {
		// The chosen path depends only on the connector, so every row in one job goes through the
		// same path.
		if (gateWay.isMultiTerminalSendSupport()) {
			int i = 0;
			List sameBatch = new ArrayList();
			// fetchNext refills sameBatch starting at i and returns false once i reaches the list
			// size, so this loop ends after the last batch.
			while (this.fetchNext(smsOutList, sameBatch, i)) {
				String[] terminalTermNo = new String[sameBatch.size()];
				Map terminalTermToTaskMapping = new HashMap(sameBatch.size());
				// Extend parameters come from the first row only; fetchNext does not compare them,
				// so later rows in the batch are sent with the first row's values.
				Map extendParam = TaskExtendParamUtil.parseExtendParam(((SmsOut) sameBatch.get(0)).getExtendParam());
				String sourceTermNo = null;
				String smsContent = null;
				for (int j = 0; j < sameBatch.size(); j++) {
					SmsOut smsOut = (SmsOut) sameBatch.get(j);

					terminalTermNo[j] = smsOut.getCalledNo();
					// Called numbers are unique inside a batch, so each maps to exactly one task id.
					terminalTermToTaskMapping.put(smsOut.getCalledNo(),
							smsOut.getTaskId());
					// Sender and content are overwritten on each pass, but fetchNext guarantees
					// that every row in the batch shares them.
					sourceTermNo = smsOut.getCallNo();
					smsContent = smsOut.getSubject();
				}
				// Advancing by the batch size makes the next fetchNext start at the first row that
				// did not join this batch, e.g. a batch of 2 from 0 moves i to 2.
				i = i + sameBatch.size();                                                 

				// The mapping lets the connector report each recipient's result against the right
				// task id through smsSendCall.
				gateWay.sendMultiTerminalNoSms(sourceTermNo, terminalTermNo,
						smsContent, extendParam, this, terminalTermToTaskMapping);
			}
		} else {

			// Without batch support, each row is sent alone and reports its own result through the
			// callback.
			for (int i = 0; i < smsOutList.size(); i++) {
				SmsOut smsOut = (SmsOut) smsOutList.get(i);

				Map extendParam = TaskExtendParamUtil.parseExtendParam(smsOut.getExtendParam());

				gateWay.sendSingleTerminalNoSms(smsOut.getTaskId(), smsOut.getCallNo(),
						smsOut.getCalledNo(), smsOut.getSubject(), extendParam, this);
			}
		}
	}

	/**
	 * Builds a new inbound task for one message piece pushed by the gateway, routes it, and stores
	 * it; every piece gets its own task id.
	 */
	public void smsReceiveCall(String uniqueNo, String sourceTermNo,
			String terminalTermNo, String smsContent, Map extendProperties)
			throws BusinessException {
		SmsIn smsIn = new SmsIn();
		smsIn.setCalledNo(terminalTermNo);
		smsIn.setCallNo(sourceTermNo);
		smsIn.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"));
		smsIn.setCreater(null);
		smsIn.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_AUTO"));
		//TODO 客户接口
		smsIn.setCustomerNo(CustomerUtil.getDefaultCustomer());
		smsIn.setEndTime(null);
		// The task type is stored in the extend parameters as well as in taskType, together with
		// the gateway's properties such as smsType.
		smsIn.setExtendParam(TaskExtendParamUtil.buildExtendParam(ConstantConfig.getProperty("CC_TASKTYPE_SMSIN"),
				extendProperties));
		smsIn.setPlatformNo(uniqueNo);
		smsIn.setStartTime(DateUtil.getCurrentTime());
		smsIn.setSubject(smsContent);
		smsIn.setTaskId(IDGenerator.getNext("CC_MEDIAIN_PK"));
		smsIn.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_SMSIN"));
		smsIn.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITROUT"));
		// Routing must be set before addTask so the stored task already carries its dispatch
		// target.
		this.setRouteInfo(smsIn);

		taskManager.addTask(smsIn);
	}

	/**
	 * Records one send attempt for the SmsOut task with this id; an unknown id is ignored.
	 */
	public void smsSendCall(String taskId, String uniqueNo, boolean isScucess,
			String errorCode) throws BusinessException {
		//查询出相关的 smsout 的任务，其中这里 SmsOut 是 ResendTask 的子类
		ResendTask resendTask = (ResendTask)taskManager.getTask(taskId, ConstantConfig.getProperty("CC_TASKTYPE_SMSOUT"));
		
		if(resendTask != null){
			if (isScucess) {
				resendTask.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"));
				resendTask.setEndTime(DateUtil.getCurrentTime());
				// A success counts as one attempt, ends the task and keeps the platform message id
				// for later matching.
				resendTask.setSendCount(resendTask.getSendCount() + 1);
				resendTask.setPlatformNo(uniqueNo);
				resendTask.setSendTime(DateUtil.getCurrentTime());
			} else {
				resendTask.setSendCount(resendTask.getSendCount() + 1); // 发送次数增加
				// A failure leaves the status unchanged until the count reaches the maximum, e.g.
				// max 3 and count 2 becomes 3 and is marked over-sent; below that the row still
				// matches getToSendList's query and is retried.
				if (resendTask.getSendCount() == resendTask.getMaxSendCount()) { // 达到最大发送次数，则将任务结束
					resendTask.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_OVERSENDTIMES"));
				}
				resendTask.setSendTime(DateUtil.getCurrentTime());
			}
			
			// Both outcomes persist the task, including the incremented send count.
			taskManager.updateTask(resendTask);
		}
	}

	/**
	 * 当完成spring依赖特性注入后调用的方法
	 */
	public void afterPropertiesSet() {
		// Values are cast to String, so a non-string feature value raises ClassCastException here.
		Iterator iter = smsProxyFeatures.keySet().iterator();

		while (iter.hasNext()) {
			String feacture = (String) iter.next();
			String value = (String) smsProxyFeatures.get(feacture);

			gateWay.setFeacture(feacture, value);
		}

		// Initialization comes after all features are set, because the connector reads its file
		// and configuration settings while it initializes.
		gateWay.initGateWay();
	}

	/**
	 * 设置路由信息
	 */
	private void setRouteInfo(RouteTask task) {
		// 获取指定的处理的技能组
		if (smsSkillGroup == null) {
			// The first skill group for the SMS channel is cached in smsSkillGroup, so this lookup
			// runs only until one is found; with none found, the task keeps no dispatch settings.
			List skillGroupLs = SkillGroupUtil.findSkillGroupByChannel(ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"));
			if (skillGroupLs == null || skillGroupLs.size() <= 0) {
				return;
			}

			smsSkillGroup = (CCSysSkillGroup) skillGroupLs.get(0);
		}

		task.setDispatchMode(ConstantConfig.getProperty("CC_DISPATCHMODE_SKILLGROUP"));
		task.setDispatchee(smsSkillGroup.getSkillGroupCapaEntity());
		// The retry limit is read on every call; a non-numeric value makes parseInt throw
		// NumberFormatException.
		task.setMaxRouteCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_RETRY")));
		task.setRouteCount(0);
		task.setRouteTime(null);
		task.setTransUser(null);
	}

	/**
	 * Lets the connector free its resources when Spring disposes of this bean.
	 */
	public void destroy() {
		gateWay.destroyGateWay();
	}

	/**
	 * 相同的短信内容，看是否可以放到同一个批次进行处理 toSendList是排序后的list,比较水平的移动，看是否可以同批处理
	 * 同批处理的逻辑是后续短信的内容和第一条的内容相同，但是第一条的短信接收者和后续的短信接受者不同，那认为可以同批处理的
	 * 
	 * @param toSendList
	 *            ：所有要处理的短信
	 * @param fromIndex
	 *            开始处理的索引位置
	 * @param sameBatchHolder
	 *            用于绑定相同批次短信列表
	 * @return boolean 是否还有处理中
	 */
	public boolean fetchNext(List toSendList, List sameBatchHolder,
			int fromIndex) {
		// Items in a batch share the sender number and each recipient appears at most once.
		// Example with subjects A,A,A,B and recipients 1,2,1,3: from 0 the batch is [0,1];
		// from 2 it is [2]; from 3 it is [3].
		if (toSendList == null || fromIndex >= toSendList.size()) {
			return false;
		} else {
			// The holder is cleared and reused, so the caller must read its contents before the
			// next call.
			sameBatchHolder.clear();
			SmsOut compareBase = (SmsOut) toSendList.get(fromIndex);

			sameBatchHolder.add(compareBase);
			for (int i = fromIndex + 1; i < toSendList.size(); i++) {
				SmsOut toCompare = (SmsOut) toSendList.get(i);
				// A batch is a contiguous run: the first row that differs in subject or sender, or
				// that repeats a recipient, ends it. Equal rows further down the list start a
				// later batch instead of joining this one.
				if (compareBase.getSubject().equals(toCompare.getSubject())
						&& StringUtils.equals(compareBase.getCallNo(), toCompare.getCallNo())
						&& !hasCalledNo(sameBatchHolder, toCompare.getCalledNo())) {
					sameBatchHolder.add(toCompare);
				} else {
					return true;
				}
			}

			return true;
		}
	}

	/**
	 * Linear scan with StringUtils.equals, so two null recipients count as the same.
	 */
	private static boolean hasCalledNo(List batch, String calledNo) {
		for (int k = 0; k < batch.size(); k++) {
			if (StringUtils.equals(((SmsOut) batch.get(k)).getCalledNo(), calledNo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 完成一次短信发送，包括短信的发送和接收
	 */
	public void executeJob() throws BusinessException {
		// The order matters: sending uses the connection opened here, and receiving follows
		// sending in the same session.
		try {
			gateWay.createNewConnection();
			sendSmsList(getToSendList());
			gateWay.receiveSms(this, maxReceive);
		} catch (BusinessException true_error) {
			throw true_error;
		} finally {
			// Runs on success and on any exception, including runtime ones that the catch above
			// does not handle.
			gateWay.releaseConnection();
		}
	}

	/**
	 * 获取要发送的短信列表
	 * 
	 * @return
	 */
	public List getToSendList() {
		// Only waiting rows with attempts left are selected; ordering by subject puts equal
		// contents next to each other so fetchNext can batch them.
		StringBuffer sb = new StringBuffer();
		sb
				.append(
						"from SmsOut smsOut where smsOut.taskStatus = 'waitSend'")
				.append(" and smsOut.sendCount < smsOut.maxSendCount")
				.append(" order by smsOut.subject");
		// The inherited query gets 1 and maxSend, which bound how many rows one job sends.
		VOResult voResult = query(sb.toString(), 1, maxSend);

		// The result is copied into a new ArrayList; a null result yields null, and the
		// multi-recipient path then sends nothing.
		return voResult == null ? null : new ArrayList(voResult.getResult());
	}

	public SmsGateWayConnector getGateWay() {
		return gateWay;
	}

	public void setGateWay(SmsGateWayConnector gateWay) {
		this.gateWay = gateWay;
	}

	public Map getSmsProxyFeatures() {
		return smsProxyFeatures;
	}

	public void setSmsProxyFeatures(Map smsProxyFeatures) {
		this.smsProxyFeatures = smsProxyFeatures;
	}

	public int getMaxSend() {
		return maxSend;
	}

	public void setMaxSend(int maxSend) {
		this.maxSend = maxSend;
	}

	public int getMaxReceive() {
		return maxReceive;
	}

	public void setMaxReceive(int maxReceive) {
		this.maxReceive = maxReceive;
	}
	/**
	 * @return taskManager 
	 */
	public TaskManager getTaskManager() {
		return taskManager;
	}
	/**
	 * @param taskManager 要设置的 taskManager
	 */
	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}

}
