/*
 * Stamps the shift close time when a user signs out. On logout, if the ARRANGE_SIGNIN setting is
 * missing, empty or "1", it reads the user id, sign-in date and shift id from the session. It then
 * uses getArrange to find the one matching arrange record, sets its close time to the current
 * HH:mm time and saves it through the DAO. Login does nothing. The DAO has to be set through
 * setArrArrangeDao before onLogout or getArrange runs.
 */
package com.caltavex.ecallcenter.hollycc.arrange.service.impl;

import com.caltavex.ecallcenter.hollycc.arrange.exception.ArrangeException;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrArrange;
import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrArrangeDao;
import com.caltavex.ecallcenter.hollycc.arrange.util.ArrangeUtil;
import com.caltavex.service.system.security.web.listener.LoginListener;
import com.caltavex.service.util.ConstantConfig;

import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * <p>签退时记录排班的下班时间
 * <p>ArrangeLoginListener
 */
public class ArrangeLoginListener implements LoginListener {
	private ArrArrangeDao arrArrangeDao;

	public ArrangeLoginListener() {
	}

	public void onLogin(HttpSession session) throws com.caltavex.service.system.security.exception.SecurityException {
	}

	public void onLogout(HttpSession session) throws com.caltavex.service.system.security.exception.SecurityException{
		String arrangeSingle = ConstantConfig.getProperty("ARRANGE_SIGNIN");
		// Close time is recorded unless the setting is present and holds something other than "1",
		// such as "0".
		if (arrangeSingle == null || arrangeSingle.length()<=0 || arrangeSingle.equals("1")){	
			String UserId  = (String) session.getAttribute("USERID");
			String date = (String)session.getAttribute("SIGNINDATE");
			String TimeID = (String)session.getAttribute("SIGNINTIME");
			try{
				CCArrArrange cCArrArrange = getArrange(date,UserId,TimeID);
				// Both zero matches and several matches reach here as null, because getArrange
				// only returns a record when exactly one row matches.
				if (cCArrArrange==null){
					throw new ArrangeException("签退失败,没找到签到信息");
				}
				cCArrArrange.setCloseTime(ArrangeUtil.CurrentTime());
				arrArrangeDao.update(cCArrArrange);
			}catch(Exception e){
				throw new ArrangeException("签退失败");
			}			
		}

	}
	
	public ArrArrangeDao getArrArrangeDao() {
		return arrArrangeDao;
	}

	public void setArrArrangeDao(ArrArrangeDao arrArrangeDao) {
		this.arrArrangeDao = arrArrangeDao;
	}	
	/**
	 * 查找指定日期、用户和班次的唯一排班记录，找不到或不唯一时返回 null
	 * @param date
	 * @param userId
	 * @param timeId
	 * @return
	 * @throws ArrangeException 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public CCArrArrange getArrange(String date,String userId,String timeId) throws ArrangeException {
		try{
			StringBuffer strB = new StringBuffer();
			strB.append("from CCArrArrange ArrArrange where ArrArrange.arrDate = '");
			// Each value is embedded as a quoted HQL literal, so its single quotes are doubled
			// first: O'Neil becomes O''Neil.
			strB.append(quoteLiteral(date));
			strB.append("' and ArrArrange.userId='");
			strB.append(quoteLiteral(userId));
			strB.append("' and ArrArrange.timeId='");
			strB.append(quoteLiteral(timeId));
			strB.append("'");
	        List list = arrArrangeDao.query(strB.toString());

	        // Zero rows and duplicate rows both give null, so callers can't tell the two cases
	        // apart.
	        if(list.size()!=1)
	        {
	        	return null;
	        }else{
	        	return (CCArrArrange)list.get(0);
	        }
		}catch(Exception e){
			throw new ArrangeException("排班查询");
		}
	}

	// HQL 字符串常量中的单引号需成对书写
	private static String quoteLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}

}
