/*
 * Contract for reading saved query views, either one full view or the list a user can pick from
 * for a function.
 */
package com.caltavex.service.queryview.service;

import java.util.List;
import java.util.Map;

/**
 * 查询视图（保存的查询）管理。视图为Map：viewId、viewName、dataObject、viewFunc、userId，
 * 以及条件conds、排序orders、统计项stats。
 */
public interface QueryviewManager {

	public Map get(String viewId);

	/**
	 * 用户在某功能下可用的视图（本人的及公共的，userId为空），不含条件等明细。
	 */
	public List queryByViewFunc(String userId, String viewFunc);
}
