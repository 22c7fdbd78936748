/*
 * Runs an HQL query for one user's portal rows of one module type, sorted by orders.
 */
package com.caltavex.framework.portal.persist.impl;

import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.exception.BaseRuntimeException;
import com.caltavex.framework.portal.persist.UserPortalDAO;

import java.util.List;

public class UserPortalDAOImpl extends HibernateBaseDAOImpl implements
		UserPortalDAO {

	public List queryUserPortal(String userId, String moduleType) {
		try {
			StringBuffer str = new StringBuffer();
			// Both values are embedded as quoted literals with single quotes doubled, so O'Brien
			// becomes 'O''Brien'; a null value is appended as the text null.
			str.append("from UserPortal up where up.moduleType = '");
			str.append(escapeLiteral(moduleType));
			str.append("' and up.userId ='");
			str.append(escapeLiteral(userId));
			str.append("' order by up.orders");
			List moduleList = this.query(str.toString());
			return moduleList;
		} catch (DAOException e) {
			// A DAOException is rethrown unchecked, carrying only a fixed message.
			throw new BaseRuntimeException("访问数据表异常");
		}

	}

	// 转义HQL字符串常量中的单引号
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
