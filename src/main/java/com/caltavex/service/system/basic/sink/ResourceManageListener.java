package com.caltavex.service.system.basic.sink;

/**
 * 资源管理动作（如 "disable"）的监听者；isReverseControl 为 true 时由监听者反向控制（抛出异常即否决）。
 */
public interface ResourceManageListener {
	void onAction(Object type, Object eventSource);

	boolean isReverseControl();
}
