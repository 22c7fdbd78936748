/*
 * Data access for lost calls: a paged query and a full unpaged list, both driven by SQL that the
 * caller supplies.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.persist;

import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public interface CallLostDAO {
	public VOResult query(String strsql,int beginPage,int pageSize);

	public List queryAllLost(String strsql);
}
