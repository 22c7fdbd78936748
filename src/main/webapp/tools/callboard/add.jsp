<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg} ${CALLBOARD_ERROR_KEY}</p>
<c:set var="cbId"><%= new net.sf.hibernate.id.UUIDHexGenerator().generate(null, null) %></c:set>
<form method="post" action="CallBoardAction.do"><input type="hidden" name="method" value="addCallBoard"/><input type="hidden" name="callBoardId" value="${cbId}"/>
<input type="hidden" name="createTime" value="<%= new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) %>"/>
topic <input name="topic"/> <textarea name="content"></textarea> message <input type="checkbox" name="isPublishMsg" value="1"/>
<c:forEach var="g" items="${allUserGroup}"><input type="checkbox" name="userGroups" value="${g.groupId}"/>${g.groupName} </c:forEach><input type="submit"/></form>
<a href="CallBoardAction.do?method=getAttachFiles&callBoardId=${cbId}">attachments</a>
</body></html>
