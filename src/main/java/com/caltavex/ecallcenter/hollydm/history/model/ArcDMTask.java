/*
 * Holds one dial task of a sample and drives its life cycle. Each method moves the task's state
 * string between the constants below and writes matching state, time, flag and agent values onto
 * the associated ArcDMSample. For an outbound call the expected order is preExecuteTask, which
 * marks the task dialed, then executeTask, then finishTask. precontractTask, cancelPrecontractTask
 * and transferPrecontract copy this task's bean properties with BeanUtils into a follow-up task,
 * so the copy shares this task's sample object; cancelPrecontractTask returns null when it
 * completes the sample instead. Rule violations surface as TaskException, and equality and hashing
 * use the id alone.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.task.exception.TaskException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

@SuppressWarnings("serial")
public class ArcDMTask implements Serializable {
	
	/********************************************** 数据状态  ***********************************/
	public static final String STATE_UNDIALED = "undialed"; //未拨打
	public static final String STATE_DIALED = "dialed"; //已经拨打：拨打前置操作时置为这种状态
	public static final String STATE_DIALED_SUCCESS = "dialed_success"; //拨打成功：执行任务时置为这种状态
	public static final String STATE_FINISHED = "finished"; //处理完成
	public static final String STATE_INVALID = "unvalid"; //无效：任务转预约、取消预约、撤回时置为这种状态
	
	/********************************************** 数据类型  ***********************************/
	public static final String TYPE_PRECONTRACT = "precontract"; //预约
	public static final String TYPE_NORMAL = "normal"; //正常流程
	public static final String TYPE_CALLIN = "callin"; //手工外呼呼入
	public static final String TYPE_DIALERIN = "dialerin"; //预测式外呼/预览拨号呼入
	public static final String TYPE_REMEND = "remend"; //供催记
	public static final String TYPE_TRANSFER = "transfer"; //转移
	
	//ID
	private String id;
	//样本ID
	private String sampleId;
	//状态
	private String state;
	//当前执行人
	private String allocateeId;
	//顺序号
	private int order;
	//类型
	private String type;
	//批次号
	private String batchNo;
	//预约时间
	private String precontractTime;
	//创建时间
	private String createTime;
	//结束时间
	private String finishTime;
	//截止时间
	private String deadlineTime;
	//撤回时间
	private String withdrawTime;
	
	/**
	 * BeanUtils copies this reference shallowly, so tasks derived from this one share the same
	 * sample object. Most lifecycle methods dereference it, so a null sample fails with
	 * NullPointerException.
	 */
	private ArcDMSample sample;
	
	/**
	 * 完成任务
	 * @param isUpdateSample
	 */
	public void finishTask(boolean isUpdateSample, boolean isRemend) {
		// A remend finish always updates the sample, whatever isUpdateSample says, so the remend
		// flag is never skipped.
		if(isRemend){
			isUpdateSample = true;
		}
		
		this.state = STATE_FINISHED;
		this.finishTime = DateUtil.getCurrentTime();
		
		if(isUpdateSample){
			// Remend takes priority over the task type. Otherwise precontract maps to
			// "precontract_finish", and normal, callin, transfer and dialerin map to
			// "normal_finish"; for example, type "transfer" with isRemend false gives
			// "normal_finish". Any other type leaves the flag untouched while the sample is still
			// marked finished, and a null type throws NullPointerException.
			if(isRemend) //供催记
				this.sample.setFinishFlag("remend_finish");
			else if(this.type.equals(TYPE_PRECONTRACT)) //预约
				this.sample.setFinishFlag("precontract_finish");
			else if(this.type.equals(TYPE_NORMAL)) //正常
				this.sample.setFinishFlag("normal_finish");
			else if(this.type.equals(TYPE_CALLIN)) //手动
				this.sample.setFinishFlag("normal_finish");
			else if(this.type.equals(TYPE_TRANSFER)) //转移
				this.sample.setFinishFlag("normal_finish");
			else if(this.type.equals(TYPE_DIALERIN)) //拨号
				this.sample.setFinishFlag("normal_finish");
			
			this.sample.setState("finished");
			this.sample.setLastTime(this.finishTime);
			this.sample.setFinishTime(this.finishTime);
		}
	}
	
	/**
	 * 任务拨打前置操作
	 */
	public void preExecuteTask(){
		// No prior state is checked, so each call counts another dial; a count of 2 becomes 3.
		this.state = STATE_DIALED; 
		int dialCount = this.sample.getDialCount() + 1;
		this.sample.setDialCount(dialCount);   //累加拨打次数
		String now = DateUtil.getCurrentTime();
		this.sample.setLastTime(now); //赋给最后处理时间默认值
		this.sample.setLastExcuteTime(now); //赋给最后执行时间默认值
		this.sample.setLastExcuteAgent(LoginUtil.getUserId()); //当前登录用户
	}
	
	/**
	 * 执行任务
	 * @param isCallIn 是否是呼入
	 */
	public void executeTask(boolean isCallIn){
		// Only call-in tasks may skip preExecuteTask. An outbound task in any state other than
		// dialed, such as undialed, is rejected here before anything changes.
		if(!isCallIn && !STATE_DIALED.equals(this.state))
			throw new TaskException("该状态下不能执行该操作");
		
		this.state = STATE_DIALED_SUCCESS; 
		this.sample.setLastTime(DateUtil.getCurrentTime());
		this.sample.setState("dialing");
		
	}
	
	/**
	 * 设置预约时间
	 * @param precontractTime
	 * @return 
	 *    预约时另生成的任务
	 */
	public ArcDMTask precontractTask(String precontractTime){
		// Only finished and invalid tasks are refused; undialed, dialed, dialed_success and a null
		// state all pass. This task's own state is left as it is.
		if(STATE_FINISHED.equals(this.state) || STATE_INVALID.equals(this.state))
			throw new TaskException("该状态下不能执行该操作");
		
		ArcDMTask t = null;

		try {
			t = new ArcDMTask();
			// The target comes first in BeanUtils.copyProperties, so the new task receives every
			// copyable property of this one, including id, batch number, order and allocatee. The
			// setters below then overwrite the type, the times and the state.
			BeanUtils.copyProperties(t,this);
			t.setType(TYPE_PRECONTRACT);
			t.setPrecontractTime(precontractTime);
			t.setCreateTime(DateUtil.getCurrentTime());
			t.setState(STATE_UNDIALED); 
			t.setSample(this.sample);
			t.getSample().setState("precontracted");
			t.getSample().setAllocateeId(this.getAllocateeId());
			t.getSample().setPrecontractTime(precontractTime);
			t.getSample().setLastTime(t.getCreateTime());
			t.getSample().addTask(t);
			return t;
		} catch (Exception e) {
			throw new TaskException("项目预约失败");
		}
	}
	
	/**
	 * 取消预约时间
	 * @param isCompleteSample
	 * @return 
	 *    预约时另生成的任务
	 */
	public ArcDMTask cancelPrecontractTask(boolean isCompleteSample){
		ArcDMTask t = null;
		// Both checks run outside the try, so their TaskExceptions reach the caller unchanged. A
		// finished precontract task passes, because only the invalid state is refused.
		if(!TYPE_PRECONTRACT.equals(this.type))
			throw new TaskException("该任务不是预约任务");
		if(STATE_INVALID.equals(this.state))
				throw new TaskException("该状态下不能执行该操作");
		
		try {
			String now = DateUtil.getCurrentTime();
			this.state = STATE_INVALID; 
			this.sample.setPrecontractTime(null);
			this.sample.setLastTime(now);
			
			// On the completing path no task is created and the method returns null, so callers
			// must handle that.
			if(isCompleteSample){ //如果完成，该任务采样流程也完成
				this.sample.setState("finished");
				this.sample.setFinishFlag("precontract_finish");
				this.sample.setFinishTime(now);
			}
			else{
				// The copy is made after this task was set to invalid, so the setState below is
				// what makes the new normal task undialed. Its precontract time becomes an empty
				// string rather than null.
				t = new ArcDMTask();
				BeanUtils.copyProperties(t,this);
				t.setType(TYPE_NORMAL);
				t.setPrecontractTime("");
				t.setCreateTime(now);
				t.setState(STATE_UNDIALED); 
				this.sample.setState("assigned");
				this.sample.addTask(t);
			}
			return t;
		} catch (Exception e) {
			throw new TaskException("项目取消预约失败");
		}
	}
	
	/**
	 * 进行撤回操作
	 */
	public void withdraw() {
		// Withdrawal is gated on the sample's state, not the task's: only an assigned sample
		// qualifies. The sample loses its allocatee while this task keeps its allocateeId.
		if("assigned".equals(this.sample.getState())){//已下达
			this.state = STATE_INVALID;
			this.withdrawTime = DateUtil.getCurrentTime();
			this.sample.setLastTime(this.withdrawTime);
			this.sample.setState("unassigned");
			this.sample.setAllocateeId(null);
		}
		else{
		    throw new TaskException("该状态下不允许该操作");
		}
	}
	
	/**
	 * 预约的任务转移
	 * @param allocateeId
	 * @return 
	 *    预约转移时生成的任务
	 */
	public ArcDMTask transferPrecontract(String allocateeId){
		ArcDMTask t = null;
		
		try{
			// These checks sit inside the try, so their TaskExceptions are caught and rethrown as
			// the generic transfer failure with the original as cause. A null type fails with
			// NullPointerException and is wrapped the same way.
			if(!this.type.equals(TYPE_PRECONTRACT))
				throw new TaskException("该任务不是预约任务");
			if(!"precontracted".equals(this.getSample().getState()))
				throw new TaskException("该任务状态不能转预约");
			
			t = new ArcDMTask();
			BeanUtils.copyProperties(t,this);
			t.setAllocateeId(allocateeId);
			t.setState(STATE_UNDIALED); 
			// With its id cleared, equals treats the copy as unequal to every other task until an
			// id is assigned.
			t.setId(null);
			t.createTime = DateUtil.getCurrentTime(); //创建时间改成当前的
			// t.sample is the same object as this.sample, so this also reassigns the sample seen
			// through this task. The sample's state stays precontracted.
			t.sample.setAllocateeId(allocateeId);
			
			this.state = STATE_INVALID;
		}catch(Exception e){
			throw new TaskException("转预约失败", e);
		}
		return t;
	}

	
	/**
	 * 获取分配ID
	 * @return
	 */
	public String getAllocateeId() {
		return this.allocateeId;
	}

	/**
	 * 设置分配ID
	 * @param allocateeId 分配ID
	 */
	public void setAllocateeId(String allocateeId) {
		this.allocateeId = allocateeId;
	}

	/**
	 * 获取批次号
	 * @return
	 */
	public String getBatchNo() {
		return this.batchNo;
	}

	/**
	 * 设置批次号
	 * @param batchNo 批次号
	 */
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	/**
	 * 获取创建时间
	 * @return
	 */
	public String getCreateTime() {
		return this.createTime;
	}

	/**
	 * 设置创建时间
	 * @param createTime 创建时间
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * 获取完成时间
	 * @return
	 */
	public String getFinishTime() {
		return this.finishTime;
	}

	/**
	 * 设置完成时间
	 * @param finishTime 完成时间
	 */
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * 获取ID
	 * @return
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * 设置ID
	 * @param id ID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取预约时间
	 * @return
	 */
	public String getPrecontractTime() {
		return this.precontractTime;
	}

	/**
	 * 设置预约时间
	 * @param precontractTime 预约时间
	 */
	public void setPrecontractTime(String precontractTime) {
		this.precontractTime = precontractTime;
	}

	/**
	 * 获取样本ID
	 * @return
	 */
	public String getSampleId() {
		return this.sampleId;
	}

	/**
	 * 设置样本ID
	 * @param sampleId 样本ID
	 */
	public void setSampleId(String sampleId) {
		this.sampleId = sampleId;
	}

	/**
	 * 获取状态
	 * @return
	 */
	public String getState() {
		return this.state;
	}

	/**
	 * 设置状态
	 * @param state 状态
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * 获取类型
	 * @return
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * 设置类型
	 * @param type 类型
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 获取抽取顺序号
	 * @return
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * 设置抽取顺序号
	 * @param order  抽取顺序号
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * 获取截止时间
	 * @return 截止时间
	 */
	public String getDeadlineTime() {
		return deadlineTime;
	}

	/**
	 * 设置截止时间
	 * @param deadlineTime 截止时间
	 */
	public void setDeadlineTime(String deadlineTime) {
		this.deadlineTime = deadlineTime;
	}

	/**
	 * 获取样本任务对象
	 * @return 样本任务对象
	 */
	public ArcDMSample getSample() {
		return sample;
	}

	/**
	 * 设置样本任务对象
	 * @param sample 样本任务对象
	 */
	public void setSample(ArcDMSample sample) {
		this.sample = sample;
	}
	

	/**
	 * 获取撤回时间
	 * @return 撤回时间
	 */
	public String getWithdrawTime() {
		return withdrawTime;
	}

	/**
	 * 设置撤回时间
	 * @param withdrawTime 撤回时间
	 */
	public void setWithdrawTime(String withdrawTime) {
		this.withdrawTime = withdrawTime;
	}
	
	/**
	 * 覆写equals方法
	 */
	public boolean equals(Object o) {
		// The identity check comes first, so a task with a null id still equals itself. Two
		// distinct objects are equal only when both have the same non-null id, whatever their
		// other fields hold.
		if (this == o) {
			return true;
		}
		if (!(o instanceof ArcDMTask)) {
			return false;
		} else {
			ArcDMTask c = (ArcDMTask) o;
			if (c.getId() == null || this.getId() == null) { // 对象ID为NULL时，必定不相等
				return false;
			}
			if (!this.getId().equals(c.getId())) {
				return false;
			}
			return true;
		}
	}

	/**
	 * 覆写hashCode方法
	 */
	public int hashCode() {
		// Hashes the id alone, matching equals. Because id is mutable, changing it while the task
		// sits in a hash-based collection leaves it in the wrong bucket.
		return new HashCodeBuilder().append(id).toHashCode();
	}
}
