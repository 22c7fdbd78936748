/*
 * Builds HQL queries over CCArrArrange records and runs them through the injected ArrArrangeDao.
 * Both QueryArrangeMap variants limit results to one calendar month. One adds optional class-group
 * and user filters, the other a list of users. Both fold the rows through the inner QueryArrMap
 * into a sorted map from user id to a 31-slot array of shift ids by day. QueryArrange returns the
 * raw records for one date and user. Free-text inputs pass through quoteLiteral before being
 * embedded.
 */
package com.caltavex.ecallcenter.hollycc.arrange.service.impl;

import com.caltavex.ecallcenter.hollycc.arrange.exception.ArrangeException;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrArrange;
import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrArrangeDao;
import com.caltavex.ecallcenter.hollycc.arrange.service.ArrangeQueryManager;
import com.caltavex.ecallcenter.hollycc.arrange.util.ArrangeUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * <p>查询排班
 * <p>ArrangeQueryManagerImpl
 */
public class ArrangeQueryManagerImpl implements ArrangeQueryManager {
	private ArrArrangeDao arrArrangeDao;

	public ArrangeQueryManagerImpl() {
	}
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.arrange.service.ArrangeQueryManager#QueryArrangeMap(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public Map QueryArrangeMap(String Year, String Month, String ClassGroup,
			String UserId) throws ArrangeException {

		Map map = null;
		// Month bounds come from ArrangeUtil, for example Year "2024" and Month "2" give
		// "2024-02-01" and "2024-02-29". Both are yyyy-MM-dd strings compared as literals.
		String FirstDay = ArrangeUtil.FarmatDate(Year,Month,"1");
		String LastDay = ArrangeUtil.MonthLastDate(Year,Month);

        StringBuffer strB = new StringBuffer();
        strB.append("from CCArrArrange ArrArrange where ArrArrange.arrDate >= '");
        strB.append(FirstDay);
        strB.append("' and ArrArrange.arrDate<='");
        strB.append(LastDay);
        strB.append("'");
        // An empty string means no filter. ClassGroup and UserId must not be null, since equals is
        // called on them.
        if (!ClassGroup.equals("")){
        	strB.append(" and ArrArrange.classGroupId = '");
        	strB.append(quoteLiteral(ClassGroup));
        	strB.append("'");
        }
        if (!UserId.equals("")){
        	strB.append(" and ArrArrange.userId = '");
        	strB.append(quoteLiteral(UserId));
        	strB.append("'");
        }
        List list = arrArrangeDao.query(strB.toString());
        map = formatArrangeList(list);
		return map;
	}
	@SuppressWarnings("unchecked")
	public Map QueryArrangeMap(String Year, String Month,List UserList) throws ArrangeException {

		Map map = null;
		String FirstDay = ArrangeUtil.FarmatDate(Year,Month,"1");
		String LastDay = ArrangeUtil.MonthLastDate(Year,Month);
		// Builds a comma-separated list of quoted ids: ["a", "b'c"] becomes 'a','b''c'. The first
		// element decides whether a leading comma is needed.
		String userstr = "";
		Iterator it = UserList.iterator();
		while(it.hasNext()){
			if (userstr.equals("")){
				userstr = "'"+quoteLiteral((String)it.next())+"'";
			}else{
				userstr += ",'"+quoteLiteral((String)it.next())+"'"; 
			}
		}
        StringBuffer strB = new StringBuffer();
        strB.append("from CCArrArrange ArrArrange where ArrArrange.arrDate >= '");
        strB.append(FirstDay);
        strB.append("' and ArrArrange.arrDate<='");
        strB.append(LastDay);
        strB.append("' and ArrArrange.userId in (");
        // An empty user list becomes in (''), which keeps the HQL valid while matching only
        // records whose userId is an empty string.
        strB.append((userstr.equals(""))?"''":userstr);
        strB.append(")");

        List list = arrArrangeDao.query(strB.toString());
        map = formatArrangeList(list);
		return map;
	}	
	
	@SuppressWarnings("unchecked")
	private Map formatArrangeList(List ArrangeList) throws ArrangeException{
		QueryArrMap queryArrMap = new QueryArrMap();
		CCArrArrange cCArrArrange = null;
		Iterator it = ArrangeList.iterator();
		while(it.hasNext()){
			cCArrArrange = (CCArrArrange)it.next();
			queryArrMap.put(cCArrArrange);
		}
		return queryArrMap.getMap();
	}
    @SuppressWarnings("unchecked")
	public List QueryArrange(String Sdate, String UserId) throws ArrangeException {
        StringBuffer strB = new StringBuffer();
        strB.append("from CCArrArrange ArrArrange where ArrArrange.arrDate = '");
        strB.append(quoteLiteral(Sdate));
        strB.append("' and ArrArrange.userId ='");
        strB.append(quoteLiteral(UserId));
        strB.append("'");

        // Returns the DAO's list unchanged. Several shifts on one day give several records.
        return arrArrangeDao.query(strB.toString());
	}
	// HQL 字符串常量中的单引号需成对书写
	private static String quoteLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
	// 按用户汇总排班：每个用户对应一个按日（1-31）存放班次的数组，同日多个班次以"|"分隔
	private class QueryArrMap{
		
		@SuppressWarnings("unchecked")
		private Map map = null;
		
		@SuppressWarnings("unchecked")
		public QueryArrMap(){
			// A TreeMap keeps the user ids in ascending string order for callers that iterate the
			// result.
			map = new TreeMap();
		}
		@SuppressWarnings("unchecked")
		public void put(CCArrArrange cCArrArrange){
			
			String[] values;
			// The day of the month (1–31) picks the slot, so "2024-02-15" lands at index 14.
			int MonthNo = ArrangeUtil.MonthNo(cCArrArrange.getArrDate());
			if (map.containsKey(cCArrArrange.getUserId())){
				values = (String[])map.get(cCArrArrange.getUserId());
				// An empty slot takes the shift id alone, and a filled one appends it, so "A" then
				// "B" gives "A|B".
				if ("".equals(values[MonthNo-1])){
					values[MonthNo-1] = cCArrArrange.getTimeId();
				}else{
					values[MonthNo-1] = values[MonthNo-1]+"|"+cCArrArrange.getTimeId();
				}
			}else{
					// There are 31 empty slots, one per possible day. Days past the month's length
					// stay empty.
					values = new String[]{"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				    values[MonthNo-1]=cCArrArrange.getTimeId();
					map.put(cCArrArrange.getUserId(), values);
			}
		}
		@SuppressWarnings("unchecked")
		public Map getMap(){
			return map;
		}
	}
	public ArrArrangeDao getArrArrangeDao() {
		return arrArrangeDao;
	}

	public void setArrArrangeDao(ArrArrangeDao arrArrangeDao) {
		this.arrArrangeDao = arrArrangeDao;
	}

}
