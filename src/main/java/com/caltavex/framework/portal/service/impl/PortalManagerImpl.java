/*
 * Combines configured modules from PortalModuleHelper, permission checks from AuthenticationUtil
 * and stored UserPortal rows reached through UserPortalDAO. Modules are picked by type, then
 * filtered by permission, by the default marker, or by the names saved for the user. setUserPortal
 * replaces the saved layout by deleting and recreating rows. queryUserPortal reads the layout back
 * through queryUserTables and appends the permitted defaults. Both collaborators must be set
 * through the setters before any method runs.
 */
package com.caltavex.framework.portal.service.impl;

import com.caltavex.framework.portal.model.UserPortal;
import com.caltavex.framework.portal.persist.UserPortalDAO;
import com.caltavex.framework.portal.service.PortalManager;
import com.caltavex.framework.portal.service.PortalModule;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.AuthenticationUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PortalManagerImpl implements PortalManager {

	public static final Log log = LogFactory.getLog(PortalManagerImpl.class);

	private UserPortalDAO userPortalDAO;

	private PortalModuleHelper portalModuleHelper;

	/**
	 * 用户权限喜指定目录下的模块列表 根据用户id查包有此权限的模块不需要按照用户配置的情况下
	 * 
	 * @param userId
	 * @param moduleType
	 * @return
	 */
	public List queryPortalModules(String userId, String moduleType) {

		// Keeps each configured module of this type for which permit returns true, in configured
		// order; the helper must return a non-null list for the type.
		List ModulePriviList = new ArrayList();

		List moduleList = portalModuleHelper.getModules(moduleType);

		for (int i = 0; i < moduleList.size(); i++) {
			PortalModule portalModule = (PortalModule) moduleList.get(i);
			boolean hasprivi = AuthenticationUtil.permit(userId, portalModule
					.getModuleId());
			if (hasprivi == true) {
				ModulePriviList.add(portalModule);
			}
		}
		return ModulePriviList;
	}

	public List queryPortalDefault(String userId, String moduleType) {

		List defaultList = new ArrayList();

		List ModulePriviList = new ArrayList();

		List moduleList = portalModuleHelper.getModules(moduleType);

		// Works in two passes: first it keeps the modules whose isDefault is exactly "default",
		// then it keeps those the user may access. A null module list yields an empty result.
		if (moduleList != null) {
			for (int k = 0; k < moduleList.size(); k++) {
				PortalModule portalModule = (PortalModule) moduleList.get(k);
				if ("default".equals(portalModule.getIsDefault())) {
					defaultList.add(portalModule);
				}
			}
		}

		for (int i = 0; i < defaultList.size(); i++) {
			PortalModule portalModule = (PortalModule) defaultList.get(i);
			boolean hasprivi = AuthenticationUtil.permit(userId, portalModule
					.getModuleId());
			if (hasprivi == true) {
				ModulePriviList.add(portalModule);
			}
		}

		return ModulePriviList;
	}

	/**
	 * 配置个人桌面
	 * 
	 * @param moduleType
	 * @param portalModules
	 */
	public void setUserPortal(String moduleType, List portalModules) {

		// The layout always belongs to the logged-in user, not to a parameter, and all of that
		// user's existing rows for this type are deleted before new ones are created.
		String userId = LoginUtil.getUserId();

		// 删除个人桌面配置记录
		deleUserPortal(moduleType, userId);
		// 重新配置个人桌面记录
		if (portalModules != null) {

			// Each entry must be a module name String, and its position becomes the orders value,
			// so ["news","mail"] stores news with "0" and mail with "1". A name matching no
			// configured module creates no row but still uses up its index; a name matching
			// several modules creates one row each.
			for (int i = 0; i < portalModules.size(); i++) {
				String moduleName = (String) portalModules.get(i);
				List moduleList = portalModuleHelper.getModules(moduleType);
				for (int j = 0; j < moduleList.size(); j++) {
					PortalModule portalModule = (PortalModule) moduleList.get(j);
					if (moduleName.equals(portalModule.getModuleName())) {
						UserPortal userPortal = new UserPortal();
						userPortal.setId(IDGenerator.getNext("USER_PORTAL_PK"));
						userPortal.setModuleName(portalModule.getModuleName());
						userPortal.setModuleType(portalModule.getModuleType());
						userPortal.setUserId(userId);
						userPortal.setOrders(String.valueOf(i));
						userPortalDAO.create(userPortal);
					}
				}
			}
		}

	}

	/**
	 * 删除指定目录下个人桌面配置记录
	 * 
	 * @param moduleType
	 * @param userId
	 */
	public void deleUserPortal(String moduleType, String userId) {

		// Selects every row for the type and user, quoted the same way as the DAO query, then
		// deletes the rows one at a time.
		StringBuffer str = new StringBuffer();
		str.append("from UserPortal up where up.moduleType = '");
		str.append(escapeLiteral(moduleType));
		str.append("' and up.userId ='");
		str.append(escapeLiteral(userId));
		str.append("'");

		if (log.isDebugEnabled()) {
			log.debug(str.toString());
		}

		List list = userPortalDAO.query(str.toString());
		Iterator it = list.iterator();
		UserPortal userPortal = new UserPortal();
		while (it.hasNext()) {
			userPortal = (UserPortal) it.next();
			userPortalDAO.delete(userPortal);
		}

	}

	// 转义HQL字符串常量中的单引号
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 加载数据表匹配
	 * 
	 * @param userId
	 * @param moduleType
	 * @return
	 */
	public List queryUserTables(String userId, String moduleType) {

		List moduleList = new ArrayList();

		// 加载配置文件信息
		List portalModuleList = portalModuleHelper.getModules(moduleType);
		List userPortalList = userPortalDAO.queryUserPortal(userId, moduleType);
		// The outer loop runs over the saved rows, so results keep the DAO's sorting by orders;
		// with no rows or no configured list, the result is empty. Matching is by module name
		// only, and no permission check is made here.
		if (userPortalList.size() > 0 && portalModuleList != null) {
			for (int i = 0; i < userPortalList.size(); i++) {
				for (int j = 0; j < portalModuleList.size(); j++) {

					UserPortal userPortal = (UserPortal) userPortalList.get(i);
					PortalModule portalModule = (PortalModule) portalModuleList
							.get(j);
					// 匹配数据表
					if (userPortal.getModuleName().equals(
							portalModule.getModuleName())) {

						moduleList.add(portalModule);
					}
				}
			}
		} else {
			return moduleList;
		}

		return moduleList;
	}

	/**
	 * 查询个人桌面及默认信息
	 * 
	 * @param userId
	 * @param moduleType
	 * @return
	 */
	public List queryUserPortal(String userId, String moduleType) {

		List moduleList = queryUserTables(userId, moduleType);

		List defaultList = queryPortalDefault(userId, moduleType);

		for (int m = 0; m < defaultList.size(); m++) {
			PortalModule portal = (PortalModule) defaultList.get(m);
			// contains relies on equals, which PortalModuleImpl does not override, so for such
			// modules this is an identity test. It works because both lists take their entries
			// from the same list the helper holds. Defaults already in the saved layout are not
			// added twice, and new ones go at the end.
			if (!moduleList.contains(portal)) {
				moduleList.add(portal);
			}
		}

		return moduleList;

	}

	public UserPortalDAO getUserPortalDAO() {
		return userPortalDAO;
	}

	public void setUserPortalDAO(UserPortalDAO userPortalDAO) {
		this.userPortalDAO = userPortalDAO;
	}

	public PortalModuleHelper getPortalModuleHelper() {
		return portalModuleHelper;
	}

	public void setPortalModuleHelper(PortalModuleHelper portalModuleHelper) {
		this.portalModuleHelper = portalModuleHelper;
	}

}
