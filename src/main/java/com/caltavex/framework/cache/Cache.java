package com.caltavex.framework.cache;

/**
 * One region of the application cache.
 */
public interface Cache {

	Object get(String key);

	void put(String key, Object value);

	void remove(String key);

	void clear();
}
