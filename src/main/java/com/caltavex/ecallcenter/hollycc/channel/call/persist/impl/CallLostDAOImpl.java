/*
 * Runs the caller's SQL through an injected IJdbcDAO. The paged query lets the framework map rows
 * to CallBackList. The full query copies each row into a CallBackList by hand. setCallLostDao must
 * run before any query, or the first call throws a NullPointerException.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.persist.impl;

import com.caltavex.ecallcenter.hollycc.channel.call.model.CallBackList;
import com.caltavex.ecallcenter.hollycc.channel.call.persist.CallLostDAO;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.support.Result;
import com.caltavex.framework.dao.support.VOResult;

import java.util.ArrayList;
import java.util.List;

public class CallLostDAOImpl implements CallLostDAO{
	
	private IJdbcDAO callLostDao;

	public void setCallLostDao(IJdbcDAO callLostDao) {
		this.callLostDao = callLostDao;
	}
    
	public CallLostDAOImpl(){
		
	}
	
	public VOResult query(String sql,int beginPage,int pageSize){
		// CallBackList.class tells the framework which type to build for each row of the requested
		// page.
		return callLostDao.query(sql, CallBackList.class, null, beginPage, pageSize);
	}
	
	public List queryAllLost(String sql){
		Result vr = callLostDao.executeQuery(sql);
		List list = new ArrayList();
		// Builds one CallBackList for each row, from 0 to rowNum()-1. An empty result gives an
		// empty list, not null.
		for(int i=0;i<vr.rowNum();i++){
			
			CallBackList callBackList = new CallBackList();
	    	
	    	callBackList.setContactid(vr.getString(i, "contactid"));
	    	callBackList.setOriani(vr.getString(i, "oriani"));
	    	callBackList.setStarttime(vr.getString(i, "starttime"));
	    	callBackList.setStatus(vr.getString(i, "status"));
	    	callBackList.setExtend_param(vr.getString(i, "extend_param"));
	    	callBackList.setTask_status(vr.getString(i, "task_status"));
	    	callBackList.setCreater(vr.getString(i, "creater"));
	    	list.add(callBackList);
		
		}
		// Prints the row count to standard output on every call.
		System.out.println(list.size());
		return list;
	}

}
