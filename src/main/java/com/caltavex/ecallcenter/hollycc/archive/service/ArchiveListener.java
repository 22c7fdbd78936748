package com.caltavex.ecallcenter.hollycc.archive.service;

import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveEvent;

/**
 * 订阅归档
 */
public interface ArchiveListener {

	/**
	 * 归档开始前触发此事件
	 * @param arg
	 */
	public void onArchiveStart(ArchiveEvent arg);
	
	/**
	 * 归档结束后触发此事件
	 * @param arg
	 */
	public void onArchiveEnd(ArchiveEvent arg);
}
