/*
 * Holds a static, process-wide lock map that clear() empties while holding the map's own monitor.
 */
package com.caltavex.service.system.organization.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据对象锁的缓存；重新装载缓存时清空。
 */
public class CacheLockUtil {
	private static final Map locks = new HashMap();

	/** 清理全部数据对象锁 */
	public static void clear() {
		synchronized (locks) {
			locks.clear();
		}
	}
}
