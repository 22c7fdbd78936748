/*
 * Models a sample as a mutable entity that owns its task set and creates new tasks as it moves
 * through assignment. assign, transfer, callIn and remend each set the state to assigned, then go
 * through one private builder. That builder creates a task, links it both ways to this sample, and
 * records the allocatee and last time. Two copying paths, the redial constructor and callIn with a
 * contact code, clone all bean properties and then reset the task set and the fields a copy must
 * not inherit. Equality and the hash code rest on the id alone.
 */
package com.caltavex.ecallcenter.hollydm.sample.model;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.service.system.security.util.LoginUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 样本: a contact of an outbound project with up to three phone numbers, its state
 * (unassigned, assigned, dialing, precontracted, finished, invalid) and its tasks.
 */
public class DMSample implements Serializable {
	private String id;
	private String name;
	private String phoneNum1;
	private String phoneNum2;
	private String phoneNum3;
	/**
	 * Validity flags of the three numbers: "1" means usable and "0" means not. setPhoneNum keeps
	 * each flag in step with its number; the plain setters below change only one side.
	 */
	private String isValid1;
	private String isValid2;
	private String isValid3;
	/**
	 * Lifecycle state as a plain string. The methods here write only "unassigned" (redial copy)
	 * and "assigned" (task creation).
	 */
	private String state;
	private String projectId;
	private String creator;
	private String createTime;
	private String batchNo;
	private String templateId;
	private String allocateeId;
	private String lastTime;
	private String deadlineTime;
	private String source;
	private String finishFlag;
	private String finishTime;
	private String bizState;
	private String customerId;
	private String invalidFlag;
	private String invalidObjectId;
	private String lastExcuteAgent;
	private String lastExcuteTime;
	private String precontractTime;
	private String taskId;
	/**
	 * The nineteen generic extra columns blank0 to blank18 are copied along with every other
	 * property whenever a sample is cloned.
	 */
	private String blank0;
	private String blank1;
	private String blank2;
	private String blank3;
	private String blank4;
	private String blank5;
	private String blank6;
	private String blank7;
	private String blank8;
	private String blank9;
	private String blank10;
	private String blank11;
	private String blank12;
	private String blank13;
	private String blank14;
	private String blank15;
	private String blank16;
	private String blank17;
	private String blank18;
	private int maxDial;
	/**
	 * Reset to 0 for a redial copy and set to 1 for a call-in copy; nothing here increments it.
	 */
	private int dialCount;
	private int order;
	/**
	 * Starts empty. Both copying paths replace it with a fresh set, so a clone never shares the
	 * source's tasks.
	 */
	private Set tasks = new HashSet();

	public DMSample() {
	}

	/** 重呼样本：复制原样本到重呼项目，只保留contacts中标明要重呼的号码 */
	public DMSample(DMSample s, String projectId, String createTime, String mediaFile, boolean[] contacts) {
		try {
			// Copies every readable property of s into this instance through the setters,
			// including the task set reference. The lines after it therefore overwrite what a
			// redial may not inherit. Any reflection failure is rethrown as SampleException.
			BeanUtils.copyProperties(this, s);
		} catch (Exception e) {
			throw new SampleException(e);
		}
		// Replaces the copied set reference so the source sample's tasks are not shared with the
		// copy.
		tasks = new HashSet();
		String[] phones = { s.getPhoneNum1(), s.getPhoneNum2(), s.getPhoneNum3() };
		// With contacts null, every number is kept. Otherwise slot i survives only when contacts
		// has an index i holding true. For example, contacts {true, false} keeps number 1 and
		// clears 2 and 3, setting their flags to "0".
		for (int i = 0; i < 3; i++)
			setPhoneNum(i + 1, contacts == null || (i < contacts.length && contacts[i]) ? phones[i] : null);
		// The copy joins the target project as a fresh unassigned sample. Creation time and last
		// time both take the given time, and the allocatee, dial count and finish data are
		// cleared.
		this.projectId = projectId;
		this.createTime = createTime;
		this.lastTime = createTime;
		this.state = "unassigned";
		this.allocateeId = null;
		this.dialCount = 0;
		this.finishFlag = null;
		this.finishTime = null;
	}

	/** 设置第index(1..3)个联系号码及其有效标志 */
	public void setPhoneNum(int index, String phone) {
		// A blank or whitespace-only number gets flag "0", so "  " is stored as given but never
		// offered as valid. An index outside 1 to 3 changes nothing.
		String valid = StringUtils.trimToNull(phone) == null ? "0" : "1";
		if (index == 1) {
			phoneNum1 = phone;
			isValid1 = valid;
		} else if (index == 2) {
			phoneNum2 = phone;
			isValid2 = valid;
		} else if (index == 3) {
			phoneNum3 = phone;
			isValid3 = valid;
		}
	}

	/** 第一个有效的联系号码，没有时返回null */
	public String getLatestValidPhoneNum() {
		// Checks slots in the order 1, 2, 3 and needs both flag "1" and a non-null number. With
		// flag 1 = "0", flag 2 = "1" and number 2 set, number 2 is returned.
		if ("1".equals(isValid1) && phoneNum1 != null)
			return phoneNum1;
		if ("1".equals(isValid2) && phoneNum2 != null)
			return phoneNum2;
		if ("1".equals(isValid3) && phoneNum3 != null)
			return phoneNum3;
		return null;
	}

	/** 样本的几个联系号码中是否有相同的 */
	public boolean isExistDuplicateContact() {
		// Trimming makes " 123" and "123" count as duplicates. Blanks become null, so two empty
		// slots never count as a duplicate.
		String[] p = { StringUtils.trimToNull(phoneNum1), StringUtils.trimToNull(phoneNum2), StringUtils.trimToNull(phoneNum3) };
		for (int i = 0; i < p.length; i++)
			for (int j = i + 1; j < p.length; j++)
				if (p[i] != null && p[i].equals(p[j]))
					return true;
		return false;
	}

	/**
	 * Links both directions, the object reference and the sample id, before adding. If this sample
	 * has no id yet, the task gets a null sample id.
	 */
	public void addTask(DMTask task) {
		task.setSample(this);
		task.setSampleId(id);
		tasks.add(task);
	}

	/**
	 * Builds an undialed task that carries this sample's order and deadline and attaches it
	 * through addTask. It then records the user as allocatee and the task's creation time as the
	 * sample's last time, so the sample and its newest task agree.
	 */
	private DMTask newTask(String userId, String type, String batchNo) {
		DMTask t = new DMTask();
		t.setAllocateeId(userId);
		t.setType(type);
		t.setBatchNo(batchNo);
		t.setOrder(order);
		t.setCreateTime(DateUtil.getCurrentTime());
		t.setDeadlineTime(deadlineTime);
		t.setState(DMTask.STATE_UNDIALED);
		addTask(t);
		allocateeId = userId;
		// Reads the time back from the task instead of calling the clock again, so both times are
		// identical.
		lastTime = t.getCreateTime();
		return t;
	}

	/** 分配样本给坐席，生成普通任务 */
	public DMTask assign(String userId, String batchNo) {
		// Only the state changes before the task is built. The caller's batch number goes on the
		// task, not on the sample.
		state = "assigned";
		return newTask(userId, DMTask.TYPE_NORMAL, batchNo);
	}

	/** 转接来的样本，生成转接任务 */
	public DMTask transfer(String userId) {
		state = "assigned";
		// Transfer and call-in tasks have no caller-supplied batch, so the current time string is
		// passed as their batch number.
		return newTask(userId, DMTask.TYPE_TRANSFER, DateUtil.getCurrentTime());
	}

	/** 呼入的样本，生成呼入任务 */
	public DMTask callIn(String userId) {
		state = "assigned";
		return newTask(userId, DMTask.TYPE_CALLIN, DateUtil.getCurrentTime());
	}

	/** 以呼入号码复制出新的呼入样本 */
	public DMSample callIn(String contactCode, String userId) {
		DMSample s = new DMSample();
		try {
			// Copies all properties of this sample into the new one, which is why the following
			// lines reset the identity, tasks, contacts and finish data. A copy failure is
			// rethrown as SampleException.
			BeanUtils.copyProperties(s, this);
		} catch (Exception e) {
			throw new SampleException(e);
		}
		// Clearing the id keeps the copy from being equal to this sample, because equality
		// compares ids only.
		s.setId(null);
		// A fresh set, so tasks added to the copy do not land in this sample's set.
		s.setTasks(new HashSet());
		// The calling number takes slot 1 with its flag set; slots 2 and 3 are emptied with flag
		// "0".
		s.setPhoneNum(1, contactCode);
		s.setPhoneNum(2, null);
		s.setPhoneNum(3, null);
		s.setSource("source_callin");
		s.setDialCount(1);
		s.setCreator(userId);
		s.setCreateTime(DateUtil.getCurrentTime());
		s.setFinishFlag(null);
		s.setFinishTime(null);
		s.setPrecontractTime(null);
		s.setLastExcuteAgent(userId);
		s.setLastExcuteTime(s.getCreateTime());
		// Must run after the id and task set are reset, so the new call-in task attaches to the
		// copy, with a null sample id, inside the copy's own set. This call also sets the copy's
		// state to assigned.
		s.callIn(userId);
		return s;
	}

	/** 补录样本：当前用户直接处理，完成时记为补录完成 */
	public DMTask remend() {
		source = "source_remend";
		state = "assigned";
		// The user id from LoginUtil becomes both the task's allocatee and the sample's allocatee.
		// The source was marked as remend before the task is made.
		return newTask(LoginUtil.getUserId(), DMTask.TYPE_REMEND, DateUtil.getCurrentTime());
	}

	/**
	 * Returns the live set, so adding to it directly skips the two-way linking that addTask
	 * performs.
	 */
	public Set getTasks() {
		return tasks;
	}

	public void setTasks(Set tasks) {
		this.tasks = tasks;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum1() {
		return phoneNum1;
	}

	public void setPhoneNum1(String phoneNum1) {
		this.phoneNum1 = phoneNum1;
	}

	public String getPhoneNum2() {
		return phoneNum2;
	}

	public void setPhoneNum2(String phoneNum2) {
		this.phoneNum2 = phoneNum2;
	}

	public String getPhoneNum3() {
		return phoneNum3;
	}

	public void setPhoneNum3(String phoneNum3) {
		this.phoneNum3 = phoneNum3;
	}

	public String getIsValid1() {
		return isValid1;
	}

	public void setIsValid1(String isValid1) {
		this.isValid1 = isValid1;
	}

	public String getIsValid2() {
		return isValid2;
	}

	public void setIsValid2(String isValid2) {
		this.isValid2 = isValid2;
	}

	public String getIsValid3() {
		return isValid3;
	}

	public void setIsValid3(String isValid3) {
		this.isValid3 = isValid3;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getAllocateeId() {
		return allocateeId;
	}

	public void setAllocateeId(String allocateeId) {
		this.allocateeId = allocateeId;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getDeadlineTime() {
		return deadlineTime;
	}

	public void setDeadlineTime(String deadlineTime) {
		this.deadlineTime = deadlineTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getBizState() {
		return bizState;
	}

	public void setBizState(String bizState) {
		this.bizState = bizState;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getInvalidFlag() {
		return invalidFlag;
	}

	public void setInvalidFlag(String invalidFlag) {
		this.invalidFlag = invalidFlag;
	}

	public String getInvalidObjectId() {
		return invalidObjectId;
	}

	public void setInvalidObjectId(String invalidObjectId) {
		this.invalidObjectId = invalidObjectId;
	}

	public String getLastExcuteAgent() {
		return lastExcuteAgent;
	}

	public void setLastExcuteAgent(String lastExcuteAgent) {
		this.lastExcuteAgent = lastExcuteAgent;
	}

	public String getLastExcuteTime() {
		return lastExcuteTime;
	}

	public void setLastExcuteTime(String lastExcuteTime) {
		this.lastExcuteTime = lastExcuteTime;
	}

	public String getPrecontractTime() {
		return precontractTime;
	}

	public void setPrecontractTime(String precontractTime) {
		this.precontractTime = precontractTime;
	}

	public String getBlank0() {
		return blank0;
	}

	public void setBlank0(String blank0) {
		this.blank0 = blank0;
	}

	public String getBlank1() {
		return blank1;
	}

	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}

	public String getBlank2() {
		return blank2;
	}

	public void setBlank2(String blank2) {
		this.blank2 = blank2;
	}

	public String getBlank3() {
		return blank3;
	}

	public void setBlank3(String blank3) {
		this.blank3 = blank3;
	}

	public String getBlank4() {
		return blank4;
	}

	public void setBlank4(String blank4) {
		this.blank4 = blank4;
	}

	public String getBlank5() {
		return blank5;
	}

	public void setBlank5(String blank5) {
		this.blank5 = blank5;
	}

	public String getBlank6() {
		return blank6;
	}

	public void setBlank6(String blank6) {
		this.blank6 = blank6;
	}

	public String getBlank7() {
		return blank7;
	}

	public void setBlank7(String blank7) {
		this.blank7 = blank7;
	}

	public String getBlank8() {
		return blank8;
	}

	public void setBlank8(String blank8) {
		this.blank8 = blank8;
	}

	public String getBlank9() {
		return blank9;
	}

	public void setBlank9(String blank9) {
		this.blank9 = blank9;
	}

	public String getBlank10() {
		return blank10;
	}

	public void setBlank10(String blank10) {
		this.blank10 = blank10;
	}

	public String getBlank11() {
		return blank11;
	}

	public void setBlank11(String blank11) {
		this.blank11 = blank11;
	}

	public String getBlank12() {
		return blank12;
	}

	public void setBlank12(String blank12) {
		this.blank12 = blank12;
	}

	public String getBlank13() {
		return blank13;
	}

	public void setBlank13(String blank13) {
		this.blank13 = blank13;
	}

	public String getBlank14() {
		return blank14;
	}

	public void setBlank14(String blank14) {
		this.blank14 = blank14;
	}

	public String getBlank15() {
		return blank15;
	}

	public void setBlank15(String blank15) {
		this.blank15 = blank15;
	}

	public String getBlank16() {
		return blank16;
	}

	public void setBlank16(String blank16) {
		this.blank16 = blank16;
	}

	public String getBlank17() {
		return blank17;
	}

	public void setBlank17(String blank17) {
		this.blank17 = blank17;
	}

	public String getBlank18() {
		return blank18;
	}

	public void setBlank18(String blank18) {
		this.blank18 = blank18;
	}

	public int getMaxDial() {
		return maxDial;
	}

	public void setMaxDial(int maxDial) {
		this.maxDial = maxDial;
	}

	public int getDialCount() {
		return dialCount;
	}

	public void setDialCount(int dialCount) {
		this.dialCount = dialCount;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * Equality by id only. A sample without an id equals nothing but itself, and two samples with
	 * the same id are equal whatever their other fields hold.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DMSample) || id == null)
			return false;
		return id.equals(((DMSample) o).getId());
	}

	/**
	 * Hashes the id alone to match equals, so all samples without an id share the hash of a null
	 * value.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(id).toHashCode();
	}
}

