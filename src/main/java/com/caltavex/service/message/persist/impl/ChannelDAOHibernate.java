/*
 * Implements ChannelDAO by forwarding each call to a helper inherited from HibernateBaseDAOImpl.
 * It adds only the casts to Channel and the fixed query for listing every channel.
 */
package com.caltavex.service.message.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.model.Channel;
import com.caltavex.service.message.persist.ChannelDAO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChannelDAOHibernate extends HibernateBaseDAOImpl implements
		ChannelDAO {
	private static final Log logger = LogFactory.getLog(ChannelDAOHibernate.class);

	/**
	 * whereStr is passed on unchanged as the whole query, the same kind of string queryAllChannel
	 * passes: a complete HQL statement such as "from Channel", not just a where clause.
	 */
	public List queryChannel(String whereStr) {
		return query(whereStr);
	}

	public void addChannel(Channel channel) {
		create(channel);
	}

	public void updateChannel(Channel channel) {
		update(channel);
	}

	public void deleteChannel(String channelid) {
		delete(Channel.class, channelid);
	}

	public Channel getChannel(String channelid) {
		// The inherited get returns Object, so the cast to Channel relies on the helper having
		// loaded the Channel class named in the call.
		Object obj = get(Channel.class, channelid);
		return (Channel) obj;
	}

	public List queryAllChannel() {
		String whereStr = "from Channel";
		return query(whereStr);
	}

	@Override
	public VOResult getPageResult(String hsql, int currentPage, int pageSize) {
		return findPageResult(hsql, currentPage, pageSize);
	}
}
