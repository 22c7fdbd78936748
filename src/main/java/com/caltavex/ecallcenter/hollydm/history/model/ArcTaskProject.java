package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

/**
 * 类描述：
 *    呼叫任务项目历史对象
 */
public class ArcTaskProject implements Serializable {

	/**
	 * 主键
	 */
	private ArcTaskProjectId id;
	
	/**
	 * 是否成功下达
	 */
	private String isSucceed;

	
	/**
	 * 构造方法
	 */
	public ArcTaskProject() {
	}

	/**
	 * 构造方法
	 * 
	 * @param id 主键
	 */
	public ArcTaskProject(ArcTaskProjectId id) {
		this.id = id;
	}

	/**
	 * 构造方法
	 * 
	 * @param id 主键
	 * @param isSucceed 是否成功下达
	 */
	public ArcTaskProject(ArcTaskProjectId id, String isSucceed) {
		// The key object is kept as given, not copied, so later changes to it show here. isSucceed
		// is a string flag, not a Boolean.
		this.id = id;
		this.isSucceed = isSucceed;
	}

	/**
	 * 获取主键
	 * @return 主键
	 */
	public ArcTaskProjectId getId() {
		return this.id;
	}

	/**
	 * 设置主键
	 * @param id 主键
	 */
	public void setId(ArcTaskProjectId id) {
		this.id = id;
	}

	/**
	 * 获取是否成功下达
	 * @return 是否成功下达
	 */
	public String getIsSucceed() {
		return this.isSucceed;
	}

	/**
	 * 设置是否成功下达
	 * @param isSucceed 是否成功下达
	 */
	public void setIsSucceed(String isSucceed) {
		this.isSucceed = isSucceed;
	}

}
