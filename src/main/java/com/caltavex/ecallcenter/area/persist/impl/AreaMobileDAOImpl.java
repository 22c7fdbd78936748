/*
 * Maps a mobile-number prefix to an area code by selecting only the areaCode column of the
 * AreaMobileVO row whose mobileTitle equals the prefix. The first code found is returned, or null
 * when none matches.
 */
package com.caltavex.ecallcenter.area.persist.impl;

import com.caltavex.ecallcenter.area.persist.AreaMobileDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * 区域-手机区号DAO实现类
 */

public class AreaMobileDAOImpl extends HibernateBaseDAOImpl implements AreaMobileDAO
{

	/**
	 * 根据手机区号获取地区编码
	 * @param moblie 手机区号
	 * @return 地区编码
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String getAreaCodeByMoblie(String moblie)
	{
		StringBuilder hql = new StringBuilder("select a.areaCode");
		hql.append(" from AreaMobileVO a");
		hql.append(" where a.mobileTitle=");
		// 转义单引号，防止拼接注入
		hql.append("'").append(moblie == null ? null : moblie.replace("'", "''")).append("'");
		List<String> list = this.query(hql.toString());
		// The select lists a single column, so each result element is the area code string itself.
		return (list == null || list.size() <= 0) ? null : list.get(0);
	}

}
