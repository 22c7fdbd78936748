/*
 * Extends Task with counters for resending a draft: times sent, first send time, maximum sends and
 * planned start time. The fields are public and the setters accept any value. sendCount and
 * maxSendCount start at 0, and nothing here compares them.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.model;

public class ResendTask extends Task {
	public int sendCount;                   // 草稿已发送的次数
	public String sendTime;                 // 草稿第一次发送时间
	public int maxSendCount;                // 草稿最大发送次数
	public String planBeginTime;             //任务计划开始时间    
	
	public void setPlanBeginTime(String planBeginTime) {
		this.planBeginTime = planBeginTime;
	}

	public String getPlanBeginTime() {
		return planBeginTime;
	}

	public int getMaxSendCount() {
		return maxSendCount;
	}

	public void setMaxSendCount(int maxSendCount) {
		this.maxSendCount = maxSendCount;
	}

	public int getSendCount() {
		return sendCount;
	}

	public void setSendCount(int sendCount) {
		this.sendCount = sendCount;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
