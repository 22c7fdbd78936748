<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg} ${CALLBOARD_ERROR_KEY}</p>
<form method="post" action="CallBoardAction.do"><input type="hidden" name="method" value="release"/><input type="hidden" name="callBoardId" value="${callBoardId}"/>
<c:forEach var="g" items="${allUserGroup}"><c:set var="on" value="false"/><c:forEach var="r" items="${userGroupIdListReleasedTo}"><c:if test="${r == g.groupId}"><c:set var="on" value="true"/></c:if></c:forEach>
<c:choose><c:when test="${on}">${g.groupName} <a href="CallBoardAction.do?method=unRelease&callBoardId=${callBoardId}&userGroupId=${g.groupId}">cancel</a></c:when>
<c:otherwise><input type="checkbox" name="userGroups" value="${g.groupId}"/>${g.groupName}</c:otherwise></c:choose><br/></c:forEach><input type="submit"/></form>
</body></html>
