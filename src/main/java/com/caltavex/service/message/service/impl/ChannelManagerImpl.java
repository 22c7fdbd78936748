/*
 * Manages Channel records through an injected ChannelDAO and keeps the "_CHANNEL" cache region in
 * step with writes. Add and update write to the DAO first and then put the channel into the cache
 * under its channel id. Delete removes the row and then evicts the key, and getChannel reads
 * through the cache. Query and paging calls go straight to the DAO and never touch the cache. The
 * channelDAO field starts null, so setChannelDAO must run before any other call.
 */
package com.caltavex.service.message.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.cache.Cache;
import com.caltavex.framework.cache.CacheDepthUtil;
import com.caltavex.framework.cache.CacheFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.model.Channel;
import com.caltavex.service.message.persist.ChannelDAO;
import com.caltavex.service.message.service.ChannelManager;

import java.util.List;

/**
 * 渠道管理器<br>
 * 
 */

public class ChannelManagerImpl implements ChannelManager {

    /**
     * 渠道数据接口
     */
    private ChannelDAO channelDAO  = null;

    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.ChannelManager#deleteChannel(java.lang.String)
     */
    public void deleteChannel(String channelId) {
        channelDAO.deleteChannel(channelId);
        // Eviction runs only after the DAO delete returns; if the delete throws, the cached
        // channel stays in place.
        removeCache(channelId);
        
    }

    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.ChannelManager#addChannel(com.caltavex.service.message.model.Channel)
     */
    public void addChannel(Channel channel) {
        channelDAO.addChannel(channel);
        // The key is read after addChannel returns, so it is whatever id the channel holds at that
        // moment.
        CacheDepthUtil.put("_CHANNEL", channel.getChannelid(), channel);
    }

    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.ChannelManager#getChannel(java.lang.String)
     */
    public Channel getChannel(String channelId) {
    	Channel c = (Channel)CacheDepthUtil.get("_CHANNEL",channelId );
        // On a cache miss the DAO is asked, and only a non-null result is cached, so an unknown id
        // reaches the DAO on every call.
        if(c == null){
        	c = channelDAO.getChannel(channelId);
        	if(c!= null){
        		CacheDepthUtil.put("_CHANNEL", c.getChannelid(), c);
        	}
        }
        return c;
    }

    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.ChannelManager#queryAllChannel()
     */
    public List queryAllChannel() {
        return channelDAO.queryAllChannel();
    }

    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.ChannelManager#queryChannel(java.lang.String)
     */
    public List queryChannel(String query) {
        return channelDAO.queryChannel(query);
    }

    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.ChannelManager#updateChannel(com.caltavex.service.message.model.Channel)
     */
    public void updateChannel(Channel channel) {
        channelDAO.updateChannel(channel);
        CacheDepthUtil.put("_CHANNEL", channel.getChannelid(), channel);
    }
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.ChannelManager#getPageResult(java.lang.String, int, int)
    */
    public VOResult getPageResult(String queryString ,int currentPage ,int rows) {
        VOResult vo = channelDAO.getPageResult(queryString, currentPage, rows);
        return vo;
    }

    /**
     * @return 返回 channelDAO。
     */
    public ChannelDAO getChannelDAO() {
        return channelDAO;
    }

    /**
     * @param channelDAO 要设置的 channelDAO。
     */
    public void setChannelDAO(ChannelDAO channelDAO) {
        this.channelDAO = channelDAO;
    }
    public void removeCache(String channelId){
    	// Builds the cache from the "cacheFactory" bean on each call, using the same "_CHANNEL"
    	// region name that the CacheDepthUtil calls use.
    	Cache c = ((CacheFactory)DefaultBeanFactory.getBean("cacheFactory")).buildCache("_CHANNEL");
		c.remove(channelId);
    }
}
