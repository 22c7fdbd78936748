/*
 * Three callbacks, each receiving the affected object as eventSource.
 */
package com.caltavex.service.system.basic.sink;

/**
 * 资源增、删、改事件的监听者；抛出异常即否决该操作。
 */
public interface GenericListener {
	void onAdd(Object eventSource);

	void onDelete(Object eventSource);

	void onUpdate(Object eventSource);
}
