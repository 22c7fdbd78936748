/*
 * Builds the quick-search HTML fragment for the logged-in user. Modules of the requested type are
 * read from the PortalModuleHelper bean, reduced to those the user may access, and rendered as
 * options of a select beside a text input.
 */
package com.caltavex.framework.portal.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.portal.service.PortalModule;
import com.caltavex.service.system.security.util.AuthenticationUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

public class PortalSearchUtil {

	public PortalSearchUtil() {

	}

	/**
	 * 获取模块列表
	 * 
	 * @param moduleType
	 *            模块类型
	 * @return 快速搜索的HTML字符串
	 */
	public String queryPortalModules(String moduleType) {

		String userId = LoginUtil.getUserId();

		List ModulePriviList = new ArrayList();
		List defaultList = new ArrayList();

		PortalModuleHelper portalModuleHelper = (PortalModuleHelper) DefaultBeanFactory
				.getBean(PortalModuleHelper.BEAN_ID);

		List moduleList = portalModuleHelper.getModules(moduleType);

		// Defaults serve as the fallback: if the user may access no module, the modules marked as
		// default are shown without any permission check.
		if (moduleList != null) {
			for (int k = 0; k < moduleList.size(); k++) {
				PortalModule portalModule = (PortalModule) moduleList.get(k);
				if ("default".equals(portalModule.getIsDefault())) {
					defaultList.add(portalModule);
				}
			}
		}

		if (moduleList != null) {
			for (int i = 0; i < moduleList.size(); i++) {
				PortalModule portalModule = (PortalModule) moduleList.get(i);
				boolean hasprivi = AuthenticationUtil.permit(userId, portalModule.getModuleId());
				if (hasprivi == true) {
					ModulePriviList.add(portalModule);
				}
			}
		}

		if (ModulePriviList != null && ModulePriviList.size() > 0) {
			return tranferToString(ModulePriviList);
		} else {
			return tranferToString(defaultList);
		}

	}

	/**
	 * 拼装快速搜索条目
	 * 
	 * @param ModulePriviList
	 * @return
	 */
	public static String tranferToString(List ModulePriviList) {
		StringBuffer sb = new StringBuffer();
		// The first option is a fixed placeholder, module options follow in list order, and the
		// closing markup adds the text input with id urlTarget.
		sb
				.append(
						"<div><table cellspacing='0' cellpadding='0'><tr><td><div style='font-size:13px; overflow:hidden; white-space:nowrap'>快速搜索&nbsp;</div></td><td id=''><select name='searchModule' style='width:90px' ><option value='aa' select='tu'>请选择</option>");
		for (int i = 0; i < ModulePriviList.size(); i++) {
			PortalModule portalModule = (PortalModule) ModulePriviList.get(i);
			sb.append(getItem(portalModule));
		}
		sb
				.append("</select></td><td><input type='text' id='urlTarget' value='' style='width:175px;margin-left:2px;'></td></tr></table></div>");

		return sb.toString();
	}

	public static String getItem(PortalModule portalModule) {
		StringBuffer sb = new StringBuffer();

		String moduleLabel = portalModule.getModuleLabel();
		String urlTarget = portalModule.getUrlTarget();
		String openType = portalModule.getMoreTarget();

		// The value joins urlTarget, moreTarget and the label with literal plus signs, so "/a.do",
		// "_blank" and "Orders" give "/a.do+_blank+Orders"; string concatenation writes a null
		// field as null.
		sb
				.append("<option value=\"" + urlTarget + "+" + openType + "+" + moduleLabel + "\">" + moduleLabel
						+ "</option>");

		return sb.toString();

	}

}
