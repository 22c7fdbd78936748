package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

public class ArcBackupTask implements Serializable{
	private String id;
	private String taskTime;
	private Long projectNum;
	private Long succeedNum;//成功个数
	private Long faildNum;
	private String state;
	
	public ArcBackupTask(){
		
	}
	
	public ArcBackupTask(String id){
		this.id=id;
	}
	public ArcBackupTask(String id,String taskTime,Long projectNum,Long succeedNum,Long faildNum,String state){
		this.id=id;
		this.taskTime=taskTime;
		this.projectNum=projectNum;
		this.succeedNum=succeedNum;
		this.faildNum=faildNum;
		this.state=state;
		
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the taskTime
	 */
	public String getTaskTime() {
		return taskTime;
	}
	/**
	 * @param taskTime the taskTime to set
	 */
	public void setTaskTime(String taskTime) {
		this.taskTime = taskTime;
	}
	/**
	 * @return the projectNum
	 */
	public Long getProjectNum() {
		return projectNum;
	}
	/**
	 * @param projectNum the projectNum to set
	 */
	public void setProjectNum(Long projectNum) {
		this.projectNum = projectNum;
	}
	/**
	 * @return the succeedNum
	 */
	public Long getSucceedNum() {
		return succeedNum;
	}
	/**
	 * @param succeedNum the succeedNum to set
	 */
	public void setSucceedNum(Long succeedNum) {
		this.succeedNum = succeedNum;
	}
	/**
	 * @return the faildNum
	 */
	public Long getFaildNum() {
		return faildNum;
	}
	/**
	 * @param faildNum the faildNum to set
	 */
	public void setFaildNum(Long faildNum) {
		this.faildNum = faildNum;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	
	

}
