/*
 * Call task for one sample, holding its state, type, assigned agent and timestamps, and moving
 * both itself and its linked sample through the dialing lifecycle. preExecuteTask, executeTask and
 * finishTask advance the task from undialed through dialed and dialed_success to finished,
 * stamping times and counters on the sample. precontractTask, cancelPrecontractTask and
 * transferPrecontract build a new task by copying this one's properties, then adjust its type,
 * state and the shared sample. Apart from finishTask without a sample update, every lifecycle call
 * reads or writes the sample, so it must be set first. Disallowed states raise TaskException.
 */
package com.caltavex.ecallcenter.hollydm.task.model;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.task.exception.TaskException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 任务
 *
 */
public class DMTask implements Serializable {
    /**
     * Values of the state field: preExecuteTask sets dialed, executeTask sets dialed_success and
     * finishTask sets finished, while cancelPrecontractTask, withdraw and transferPrecontract mark
     * the superseded task unvalid; derived tasks start as undialed.
     */
    public static final String STATE_UNDIALED = "undialed";
    public static final String STATE_DIALED = "dialed";
    public static final String STATE_DIALED_SUCCESS= "dialed_success";
    public static final String STATE_FINISHED = "finished";
    public static final String STATE_INVALID = "unvalid";

    /**
     * Values of the type field; finishTask maps precontract to the sample flag precontract_finish
     * and normal, callin, transfer and dialerin to normal_finish, while remend_finish comes only
     * from the isRemend argument.
     */
    public static final String TYPE_PRECONTRACT = "precontract";
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_CALLIN = "callin";
    public static final String TYPE_DIALERIN = "dialerin";
    public static final String TYPE_REMEND = "remend";
    public static final String TYPE_TRANSFER = "transfer";
    /**
     * 主键
     */
    private java.lang.String id;

    /**
     * 样本ID
     */
    private java.lang.String sampleId;

    /**
     * 状态
     */
    private java.lang.String state;

    /**
     * 受理坐席
     */
    private java.lang.String allocateeId;

    /**
     * 任务排序
     */
    private int order;

    /**
     * 任务类型
     */
    private java.lang.String type;

    /**
     * 批次号
     */
    private java.lang.String batchNo;

    /**
     * 预约时间
     */
    private java.lang.String precontractTime;

    /**
     * 创建时间
     */
    private java.lang.String createTime;

    /**
     * 处理时间
     */
    private java.lang.String finishTime;

    /**
     * 处理期限
     */
    private java.lang.String deadlineTime;
    /**
     * 撤销时间
     */
    private java.lang.String withdrawTime;

    /**
     * 样本对象
     */
    private DMSample sample;

    /**
     * Closes the task and optionally the sample. isRemend forces the sample update, so
     * finishTask(false, true) still marks the sample finished with flag remend_finish. With
     * isUpdateSample true and isRemend false, the flag follows the type; a type outside the listed
     * ones leaves the flag untouched but still marks the sample finished, and a null type throws
     * NullPointerException from equals.
     */
    public void finishTask(boolean isUpdateSample, boolean isRemend) {
        if (isRemend) {
            isUpdateSample = true;
        }
        this.state = STATE_FINISHED;
        // One timestamp is reused for the sample's last time and finish time, so the task and
        // sample times match exactly.
        this.finishTime = DateUtil.getCurrentTime();
        if (isUpdateSample) {
            if (isRemend) {
                sample.setFinishFlag("remend_finish");
            } else if (this.type.equals(TYPE_PRECONTRACT)) {
                sample.setFinishFlag("precontract_finish");
            } else if (this.type.equals(TYPE_NORMAL)) {
                sample.setFinishFlag("normal_finish");
            } else if (this.type.equals(TYPE_CALLIN)) {
                sample.setFinishFlag("normal_finish");
            } else if (this.type.equals(TYPE_TRANSFER)) {
                sample.setFinishFlag("normal_finish");
            } else if (this.type.equals(TYPE_DIALERIN)) {
                sample.setFinishFlag("normal_finish");
            }
            sample.setState("finished");
            sample.setLastTime(this.finishTime);
            sample.setFinishTime(this.finishTime);
        }
    }

    /**
     * Marks the task dialed before the call is placed and records the attempt on the sample. For
     * example, a dial count of 2 becomes 3, last time and last execute time share one timestamp,
     * and the executing agent becomes the user id from LoginUtil.
     */
    public void preExecuteTask() {
        this.state = STATE_DIALED;

        int dialCount = sample.getDialCount();
        sample.setDialCount(++dialCount);
        String now = DateUtil.getCurrentTime();
        sample.setLastTime(now);
        sample.setLastExcuteTime(now);
        sample.setLastExcuteAgent(LoginUtil.getUserId());
    }

    /**
     * Marks the call as connected: whatever the prior state or isCallIn value, the task ends in
     * dialed_success and the sample in dialing with a fresh last time.
     */
    public void executeTask(boolean isCallIn) {
        if (!isCallIn && STATE_DIALED.equals(this.state)) {
            // 已拨打的任务无需额外处理
        }
        this.state = STATE_DIALED_SUCCESS;
        this.sample.setLastTime(DateUtil.getCurrentTime());
        this.sample.setState("dialing");
    }

    /**
     * 任务转预约
     */
    public DMTask precontractTask(java.lang.String precontractTime) {
        // Finished or unvalid tasks cannot be rescheduled; any other state, including undialed, is
        // accepted.
        if (STATE_FINISHED.equals(this.state) || STATE_INVALID.equals(this.state))
            throw new TaskException("\u8be5\u72b6\u6001\u4e0b\u4e0d\u80fd\u6267\u884c\u8be5\u64cd\u4f5c");
        DMTask task = null;
        try {
            task = new DMTask();
            // BeanUtils copies this task's readable properties onto the new one, so batch number,
            // allocatee, order and the sample reference carry over before type, times and state
            // are overridden below.
            BeanUtils.copyProperties(task, this);
            task.setType(TYPE_PRECONTRACT);
            task.setPrecontractTime(precontractTime);
            task.setCreateTime(DateUtil.getCurrentTime());
            task.setState(STATE_UNDIALED);
            // The new task shares this task's sample, so the precontract state, allocatee, time
            // and task list set below show through both tasks; this task's own state is left
            // unchanged.
            task.setSample(sample);
            task.getSample().setState("precontracted");
            task.getSample().setAllocateeId(this.getAllocateeId());
            task.getSample().setPrecontractTime(precontractTime);
            task.getSample().setLastTime(task.getCreateTime());
            task.getSample().addTask(task);
        } catch (Exception e) {
            // Any failure in copying or in the sample updates, such as a missing sample, surfaces
            // as TaskException with a fixed message.
            throw new TaskException("\u9879\u76ee\u9884\u7ea6\u5931\u8d25");
        }
        return task;
    }

    /**
     * 取消预约：isCompleteSample为真时完成样本，否则生成普通任务
     */
    public DMTask cancelPrecontractTask(boolean isCompleteSample) {
        // Stays null when the sample is completed, so callers get null when isCompleteSample is
        // true and a new normal task otherwise.
        DMTask task = null;
        // Only precontract tasks that are not already unvalid can be cancelled; a finished
        // precontract task passes both checks.
        if (!TYPE_PRECONTRACT.equals(this.type)) {
            throw new TaskException("\u8be5\u4efb\u52a1\u4e0d\u662f\u9884\u7ea6\u4efb\u52a1");
        }
        if (STATE_INVALID.equals(this.state)) {
            throw new TaskException("\u8be5\u72b6\u6001\u4e0b\u4e0d\u80fd\u6267\u884c\u8be5\u64cd\u4f5c");
        }
        try {
            String now = DateUtil.getCurrentTime();
            // This task is superseded in both branches, and the sample loses its precontract time
            // before the branch decides whether the sample finishes or goes back to assigned.
            this.state = STATE_INVALID;
            sample.setPrecontractTime(null);
            sample.setLastTime(now);
            if (isCompleteSample) {
                sample.setState("finished");
                sample.setFinishFlag("precontract_finish");
                sample.setFinishTime(now);
            } else {
                // 生成普通任务
                task = new DMTask();
                // The copy is taken after this task became unvalid, which is why its state is
                // reset to undialed below; allocatee, batch and sample reference carry over from
                // the precontract task.
                BeanUtils.copyProperties(task, this);
                task.setType(TYPE_NORMAL);
                task.setPrecontractTime("");
                task.setCreateTime(now);
                task.setState(STATE_UNDIALED);
                sample.setState("assigned");
                sample.addTask(task);
            }

        } catch (Exception e) {
            throw new TaskException("\u9879\u76ee\u53d6\u6d88\u9884\u7ea6\u5931\u8d25");
        }
        return task;
    }

    /**
     * Returns the task to the pool. It is allowed only while the sample is assigned, after which
     * the task is unvalid with a withdraw time, and the sample is unassigned with no allocatee and
     * a last time equal to the withdraw time. Any other sample state throws TaskException and
     * changes nothing.
     */
    public void withdraw() {
        if ("assigned".equals(sample.getState())) {
            this.state = STATE_INVALID;
            this.withdrawTime = DateUtil.getCurrentTime();
            this.sample.setLastTime(this.withdrawTime);
            this.sample.setState("unassigned");
            this.sample.setAllocateeId(null);
        } else {
            throw new TaskException("\u8be5\u72b6\u6001\u4e0b\u4e0d\u5141\u8bb8\u8be5\u64cd\u4f5c");
        }
    }
    
    /**
     * Hands a precontract task to another agent by creating a copy for allocateeId and retiring
     * this one. Both rule checks throw inside the try, so the catch rewraps them: a caller always
     * gets a TaskException with the transfer-failure message and the specific reason as its cause.
     */
    public DMTask transferPrecontract(String allocateeId){
    	DMTask t = null;
    	try{
        	if(!this.type.equals(TYPE_PRECONTRACT)){
        		throw new TaskException("\u8be5\u4efb\u52a1\u4e0d\u662f\u9884\u7ea6\u4efb\u52a1");
        	}
        	if(!"precontracted".equals(this.getSample().getState())){
        		throw new TaskException("\u8be5\u4efb\u52a1\u72b6\u6001\u4e0d\u80fd\u8f6c\u9884\u7ea6");
        	}
        	
        	t = new DMTask();
        	BeanUtils.copyProperties(t, this);
        	t.setAllocateeId(allocateeId);
        	t.setState(STATE_UNDIALED);
        	// Clearing the id also makes equals treat the copy as different from this task, since
        	// equals needs a non-null matching id.
        	t.setId(null);
        	t.createTime = DateUtil.getCurrentTime();
        	// The copy holds the same sample reference as this task, so the sample's allocatee
        	// changes for both.
        	t.sample.setAllocateeId(allocateeId);
        	// This task is retired only after the copy is fully built, so a failure above leaves
        	// its state untouched.
        	this.state = STATE_INVALID;
        }catch(Exception e){
        	throw new TaskException("\u8f6c\u9884\u7ea6\u5931\u8d25",e);
        }
        
    	return t;
    }

    public java.lang.String getAllocateeId() {
        return this.allocateeId;
    }

    public void setAllocateeId(java.lang.String allocateeId) {
        this.allocateeId = allocateeId;
    }

    public java.lang.String getBatchNo() {
        return this.batchNo;
    }

    public void setBatchNo(java.lang.String batchNo) {
        this.batchNo = batchNo;
    }

    public java.lang.String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(java.lang.String createTime) {
        this.createTime = createTime;
    }

    public java.lang.String getFinishTime() {
        return this.finishTime;
    }

    public void setFinishTime(java.lang.String finishTime) {
        this.finishTime = finishTime;
    }

    public java.lang.String getId() {
        return this.id;
    }

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getPrecontractTime() {
        return this.precontractTime;
    }

    public void setPrecontractTime(java.lang.String precontractTime) {
        this.precontractTime = precontractTime;
    }

    public java.lang.String getSampleId() {
        return this.sampleId;
    }

    public void setSampleId(java.lang.String sampleId) {
        this.sampleId = sampleId;
    }

    public java.lang.String getState() {
        return this.state;
    }

    public void setState(java.lang.String state) {
        this.state = state;
    }

    public java.lang.String getType() {
        return this.type;
    }

    public void setType(java.lang.String type) {
        this.type = type;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public java.lang.String getDeadlineTime() {
        return this.deadlineTime;
    }

    public void setDeadlineTime(java.lang.String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public DMSample getSample() {
        return this.sample;
    }

    public void setSample(DMSample sample) {
        this.sample = sample;
    }

    public java.lang.String getWithdrawTime() {
        return this.withdrawTime;
    }

    public void setWithdrawTime(java.lang.String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    /**
     * Equality is by id only: two distinct tasks with id "42" are equal, while a task whose id is
     * null equals nothing but itself.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DMTask))
            return false;
        DMTask c = (DMTask) o;
        if (c.getId() == null)
            return false;
        if (!c.getId().equals(this.getId()))
            return false;
        return true;
    }

    /**
     * Hashes the id alone, which matches equals; all tasks without an id share the hash that
     * HashCodeBuilder gives a null value.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(id).toHashCode();
    }
}
