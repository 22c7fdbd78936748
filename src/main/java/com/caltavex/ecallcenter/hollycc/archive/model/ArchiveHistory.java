/*
 * Records the result of one archive run: who ran it, which object was archived, when it started
 * and ended, how many records were handled and succeeded, the condition that was used, and a
 * status code. It is a plain holder with getters and setters and no logic.
 */
package com.caltavex.ecallcenter.hollycc.archive.model;

/**
 *@ 类说明: 归档日志信息
 */
public class ArchiveHistory {
	
	private String archiveLogId  ;		// 日志号，一次归档处理最好能有一个统一的日志号。否则无法跟踪记录
	private String archiveUserId ; 		// 具体进行归档处理的客户，由最起初的调用对象提供。
	private String archiveObject ;		// 归档对象号
	/**
	 * The start and end times are kept as strings, and no format is imposed here.
	 */
	private String archiveStartTime ;	// 归档开始时间
	private String archiveEndTime ; 	// 归档结束时间
	/**
	 * Both counts are ints that start at 0 and are set separately; nothing here ties the success
	 * count to the total.
	 */
	private int archiveTotalNum ; 		// 本次处理的归档总条数
	private int archiveSuccessNum ; 	// 归档成功总条数
	private String archiveExpression ; 	// 归档条件
	/**
	 * Status is a String, so codes must be compared with equals, e.g. "0".equals(getStatus()), not
	 * with ==.
	 */
	private String status ; 			//	0 - 成功完成  1 - 表名字段不存在 2- 数据为空 3- 已是归档状态
	
	public String getArchiveLogId() {
		return archiveLogId;
	}
	public void setArchiveLogId(String archiveLogId) {
		this.archiveLogId = archiveLogId;
	}
	public String getArchiveUserId() {
		return archiveUserId;
	}
	public void setArchiveUserId(String archiveUserId) {
		this.archiveUserId = archiveUserId;
	}
	public String getArchiveObject() {
		return archiveObject;
	}
	public void setArchiveObject(String archiveObject) {
		this.archiveObject = archiveObject;
	}
	public String getArchiveStartTime() {
		return archiveStartTime;
	}
	public void setArchiveStartTime(String archiveStartTime) {
		this.archiveStartTime = archiveStartTime;
	}
	public String getArchiveEndTime() {
		return archiveEndTime;
	}
	public void setArchiveEndTime(String archiveEndTime) {
		this.archiveEndTime = archiveEndTime;
	}
	
	public String getArchiveExpression() {
		return archiveExpression;
	}
	public void setArchiveExpression(String archiveExpression) {
		this.archiveExpression = archiveExpression;
	}	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getArchiveTotalNum() {
		return archiveTotalNum;
	}
	public void setArchiveTotalNum(int archiveTotalNum) {
		this.archiveTotalNum = archiveTotalNum;
	}
	public int getArchiveSuccessNum() {
		return archiveSuccessNum;
	}
	public void setArchiveSuccessNum(int archiveSuccessNum) {
		this.archiveSuccessNum = archiveSuccessNum;
	}
	
	
	
}
