/*
 * Each call looks up the cacheFactory bean and asks it for the named region, so the same name
 * always reaches the same in-memory region. No state is held in this class.
 */
package com.caltavex.framework.cache;

import com.caltavex.framework.DefaultBeanFactory;

/**
 * Static access to the regions of the bean "cacheFactory".
 */
public class CacheDepthUtil {

	public static Object get(String region, String key) {
		return region(region).get(key);
	}

	public static void put(String region, String key, Object value) {
		region(region).put(key, value);
	}

	public static void remove(String region, String key) {
		region(region).remove(key);
	}

	public static void clear(String region) {
		region(region).clear();
	}

	private static Cache region(String region) {
		return ((CacheFactory) DefaultBeanFactory.getBean("cacheFactory")).buildCache(region);
	}
}
