/*
 * Declares the service-level channel operations: fetch, add, update and delete by id, list all,
 * free-form query and paged query driven by a query string and page settings.
 */
package com.caltavex.service.message.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.model.Channel;

import java.util.List;

public interface ChannelManager {
	public void deleteChannel(String id);

	public void addChannel(Channel channel);

	public Channel getChannel(String id);

	public List queryChannel(String query);

	public void updateChannel(Channel channel);

	public List queryAllChannel();
	
	public VOResult getPageResult(String hsql, int currentPage, int pageSize);
}
