package com.caltavex.service.lightworkflow.service.provider;

import java.util.Map;

/**
 * <p>
 * Description:轻量级工作流提供上下文初始化接口<br>
 * </p>
 */
public interface ContextInitialize {
	/**上下文初始化
	 * @param ticketId 工单号
	 * @param context 工作流上下文
	 * */
	public  void setUp(String ticketId, Map context);
	/**回收上下文中的资源
	 * @param ticketId 工单号
	 * @param context 工作流上下文
	 * */
	public void tearDown(String ticketId, Map context);
	
}
