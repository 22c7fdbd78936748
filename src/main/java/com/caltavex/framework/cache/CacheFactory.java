package com.caltavex.framework.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the cache regions (bean "cacheFactory"); a region is kept in memory and the same
 * name always gives the same region.
 */
public class CacheFactory {

	private final Map regions = new HashMap();

	public synchronized Cache buildCache(String region) {
		Cache cache = (Cache) regions.get(region);
		if (cache == null) {
			cache = new MapCache();
			regions.put(region, cache);
		}
		return cache;
	}

	private static class MapCache implements Cache {
		private final Map map = new HashMap();

		public synchronized Object get(String key) {
			return map.get(key);
		}

		public synchronized void put(String key, Object value) {
			map.put(key, value);
		}

		public synchronized void remove(String key) {
			map.remove(key);
		}

		public synchronized void clear() {
			map.clear();
		}
	}
}
