/*
 * Hibernate-backed implementation of the security queries, run through the inherited
 * HibernateTemplate. The user search builds one HQL string with optional equality filters on user
 * code and name and runs it as a paged list query. It then trims the same string to its
 * from-clause and runs it as a count query with the same positional parameters; both results go
 * into a PageViewObject. The other methods are single find or saveOrUpdate calls, and the by-ID
 * lookups return the first match or null.
 */
package com.caltavex.qcweb.security.hibernate;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.security.HibernateSecurity;
import com.caltavex.qcweb.security.web.Condition;
import com.caltavex.service.system.usersupport.Right;
import com.caltavex.service.system.usersupport.User;
import com.caltavex.unicom.common.PageViewObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.orm.hibernate.HibernateCallback;
import org.springframework.orm.hibernate.HibernateTemplate;

/**
 * 权限配置Hibernate实现
 *
 */
public class HibernateSecurityImpl extends HibernateUtilDAOImpl implements HibernateSecurity {
	
	public static Log logger = LogFactory.getLog(HibernateSecurityImpl.class);

	public PageViewObject queryUser(Condition condition, int cur, int per) {
		
		
		// "where 1=1" lets each optional filter be appended the same way with " and ...".
		final StringBuffer sb = new StringBuffer("select user from User user where 1=1");
		// query parameters, bound positionally
		final List params = new ArrayList();
		
		// A null or empty field adds no filter; params is filled in the same order as the "?"
		// marks, which both queries rely on.
		if(condition.getUserCode()!=null&&!condition.getUserCode().equals(""))
		{
			sb.append(" and user.userCode=?");
			params.add(condition.getUserCode());
		}
		
		if(condition.getUserName()!=null&&!condition.getUserName().equals(""))
		{
			sb.append(" and user.userName=?");
			params.add(condition.getUserName());
		}
		sb.append(" order by user.userCode");
		
		// Copied into final locals because the anonymous callback can only read final variables.
		final int cur0=cur;
		final int per0=per;
		
		HibernateTemplate ht=this.getHibernateTemplate();
		
		
		List lstRt=ht.executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session)throws HibernateException, SQLException 
			{

				Query query = session.createQuery(sb.toString());
				for(int i=0;i<params.size();i++)
				{
					query.setString(i, (String)params.get(i));
				}
				// Pages are 1-based: cur 3 with per 10 skips 20 rows, and cur of 0 or less is
				// treated as page 1.
				query.setFirstResult((cur0<=0?0:cur0-1)*per0);
				query.setMaxResults(per0);
				
				return query.list();
			}
		});
		

		// Example: "select user from User user where 1=1 and user.userCode=? order by
		// user.userCode" becomes " select count(*) from User user where 1=1 and user.userCode=?".
		String sCountHql = sb.substring(0, sb.indexOf(" order by"));
		sCountHql = sCountHql.substring(sCountHql.indexOf("from"));
		sCountHql = " select count(*) " + sCountHql;
		
		//count total records
		int iTotalCount = 0;
    	List lstCount = ht.find(sCountHql, params.toArray());
    	if(lstCount!=null)
    	{
    		// The count(*) result is read as an Integer from the first row.
    		iTotalCount = ((Integer)lstCount.get(0)).intValue();
    	}
		
		PageViewObject pageObj = new PageViewObject();
		pageObj.setRowList(lstRt);
		pageObj.setPerPageCount(per);
		pageObj.setTotalCount(iTotalCount);
		
		return pageObj;
		
	
	}

	
	public List queryRights()
	{
		HibernateTemplate ht=this.getHibernateTemplate();
		String sql="select r from Right r";
		return ht.find(sql);
	}
	
	public void saveObject(Object o)
	{
		HibernateTemplate ht=this.getHibernateTemplate();
		ht.saveOrUpdate(o);
	}
	
	
	public User queryUserByID(String userID)
	{
		HibernateTemplate ht=this.getHibernateTemplate();
		String sql="from User u where u.userID=?";
		List lstRt=ht.find(sql, userID);
		if(lstRt!=null&&lstRt.size()>0)
		{
			User user=(User)lstRt.get(0); 
			return user;
		}
		return null;
	}
	
	public Right queryRightByID(String rightID)
	{
		HibernateTemplate ht=this.getHibernateTemplate();
		String sql="from Right r where r.rightID=?";
		List lstRt=ht.find(sql, rightID);
		if(lstRt!=null&&lstRt.size()>0)
		{
			Right right=(Right)lstRt.get(0); 
			return right;
		}
		return null;
	}
	

}
