package com.caltavex.service.qualitycheck.service;

import java.util.List;

public interface QcPlaceBO {

	/*
	 * 使用beanfactory获取实例:<b>qcPlaceBO</b>
	 */
	public static final String beanId = "qcPlaceBO";
	
	/**质检任务位置得分情况
	  * @param scoreCode：质检代码
	  * @param placeOrder：排序方式
	  * @param templetId：模板ID
	  * @return List
	  */
	public List placeTotalScore(String scoreCode,String placeOrder,String templetId);
}
