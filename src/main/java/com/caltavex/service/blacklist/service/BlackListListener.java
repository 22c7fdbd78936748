/*
 * BlackListManagerImpl.delete calls onDelete once with the full id array after it removes the
 * entries.
 */
package com.caltavex.service.blacklist.service;

/**
 * 黑名单删除时得到通知（如恢复被黑名单置为无效的样本号码）。
 */
public interface BlackListListener {

	public void onDelete(String[] blackListId);
}
