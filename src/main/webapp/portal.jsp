<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.caltavex.framework.ui.web.UserSettingTransferForShortCut" %>
<%@ taglib uri="http://www.caltavex.com/tags/unicom" prefix="unicom" %>
<html><head><title>Portal</title></head><body>
<p><%= UserSettingTransferForShortCut.getUserNickName() %> | <a href="portalAction.do?method=queryUserConfPortal" target="mainFrame">我的桌面</a>
<unicom:validateAuthTokenRight code="setting"> | <a href="portalAction.do?method=queryUserPortal" target="mainFrame">设置</a></unicom:validateAuthTokenRight></p>
<%= UserSettingTransferForShortCut.getNavMenu("menu") %>
<%= UserSettingTransferForShortCut.getCascadeMenuByTable("sideBar") %>
<iframe name="mainFrame" src="portalAction.do?method=queryUserConfPortal" width="100%" height="600"></iframe>
</body></html>
