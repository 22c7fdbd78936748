/*
 * Service view of lost-call lookups: a paged query and a full list, both taking SQL text.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.service;

import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public interface CallLostService {
	public VOResult queryLost(String sql,int beginPage,int pageSize);

	public List queryAllLost(String ql);
}
