/*
 * Declares the persistence operations on Channel records: fetch by id, add, update, delete, list
 * all, query by a caller-supplied string and paged query.
 */
package com.caltavex.service.message.persist;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.model.Channel;

import java.util.List;

public interface ChannelDAO {
	public List queryChannel(String whereStr);

	public void addChannel(Channel c);

	public void updateChannel(Channel c);

	public void deleteChannel(String channelid);

	public Channel getChannel(String channelid);

	public List queryAllChannel();
	
	public VOResult getPageResult(String hsql, int currentPage, int pageSize);
}
