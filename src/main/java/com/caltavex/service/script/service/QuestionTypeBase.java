package com.caltavex.service.script.service;

/**
 * Identifies a question kind and states whether it can have child questions.
 */
public interface QuestionTypeBase {
	
	/**
	 * 返回问题类型代码
	 * @return
	 */
	public String getTypeCode();
	
	/**
	 * 返回问题类型名称
	 * @return
	 */
	public String getTypeName();
	
	/**
	 * 是否有间筛问题
	 * @return Script.YES OR Script.NO
	 */
	public String getHasChildren();
}
