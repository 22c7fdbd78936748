/*
 * Creates one local JBoss TreeCache on first call and returns it to all callers; if startService
 * throws, the field stays null and the next call retries.
 */
package com.caltavex.service.util;

import org.jboss.cache.TreeCache;

/**
 * 本地树形缓存（JBoss TreeCache，LOCAL 模式），首次使用时创建并启动。
 */
public class GeneralTreeCacheUtil {

	private static TreeCache cache;

	public static synchronized TreeCache getCache() throws Exception {
		if (cache == null) {
			TreeCache c = new TreeCache();
			c.setCacheMode(TreeCache.LOCAL);
			c.startService();
			cache = c;
		}
		return cache;
	}
}
