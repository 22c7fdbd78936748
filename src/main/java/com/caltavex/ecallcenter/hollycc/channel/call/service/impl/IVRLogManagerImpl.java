/*
 * Returns one page of IVR log records, newest first by start time, filtered by a where clause
 * built from a condition map.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.service.impl;

import com.caltavex.ecallcenter.hollycc.channel.call.service.IVRLogManager;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.util.UtilTools;
import com.caltavex.framework.dao.support.VOResult;

import java.util.Map;

public class IVRLogManagerImpl extends CommonManagerImpl implements IVRLogManager {

	/**
	 * A null map or a blank generated condition leaves the query unfiltered; beginpage and
	 * pagesize go straight to the inherited paged query.
	 */
	public VOResult queryIVRLog(Map condition, int beginpage, int pagesize) throws BusinessException {
		StringBuffer sb = new StringBuffer("select t from TBLIvrLog as t");
		if (condition != null) {
			String conSql = UtilTools.getQuerySQL(condition);
			if (conSql != null && conSql.trim().length() > 0) {
				sb.append(" where ").append(conSql);
			}
		}
		sb.append(" order by t.startTime desc");
		return super.query(sb.toString(), beginpage, pagesize);
	}

}
