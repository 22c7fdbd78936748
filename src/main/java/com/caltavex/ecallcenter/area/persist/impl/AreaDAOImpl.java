/*
 * Finds the city-level area record for a landline area-code prefix by building an HQL string and
 * running it through the inherited query method. It returns the first matching row, or null when
 * nothing matches.
 */
package com.caltavex.ecallcenter.area.persist.impl;

import com.caltavex.ecallcenter.area.model.AreaVO;
import com.caltavex.ecallcenter.area.persist.AreaDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * 区域DAO 实现类
 */

public class AreaDAOImpl extends HibernateBaseDAOImpl implements AreaDAO
{

	/**
	 * 根据区号获取省、市、县
	 * 
	 * @param phone
	 *            区号
	 * @return 省、市、县VO
	 */
	@SuppressWarnings("unchecked")
	public AreaVO getAreaByPhone(String phone)
	{
		StringBuffer hql = new StringBuffer("from AreaVO v");
		// Requiring a parent city and no parent county keeps only city-level rows, so county rows
		// that share the same prefix are skipped.
		hql.append(" where v.parentCity is not null");
		hql.append(" and v.parentCounty is null");
		// 转义单引号，防止拼接注入
		hql.append(" and v.phoneTitle ='").append(phone == null ? null : phone.replace("'", "''")).append("'");
		List list = query(hql.toString());
		// A null or empty result list gives null; otherwise only the first row is returned.
		return (list == null || list.size() <= 0) ? null : (AreaVO) list.get(0);
	}

}
