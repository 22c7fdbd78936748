/*
 * Passes each lost-call request straight to CallLostDAO with no checks or changes. The DAO must be
 * set through setCallLostDao before either method is called.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.service.impl;

import com.caltavex.ecallcenter.hollycc.channel.call.persist.CallLostDAO;
import com.caltavex.ecallcenter.hollycc.channel.call.service.CallLostService;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public class CallLostServiceImpl implements CallLostService {
	private CallLostDAO callLostDao;

	
	public VOResult queryLost(String strsql, int beginPage, int pageSize) {
		// Forwards the same SQL and paging arguments to the DAO's query method.
		return callLostDao.query(strsql, beginPage, pageSize);
	}

	public void setCallLostDao(CallLostDAO callLostDao) {
		this.callLostDao = callLostDao;
	}


	public List queryAllLost(String ql) {
		
		return callLostDao.queryAllLost(ql);
	}

}
