<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg} ${CALLBOARD_ERROR_KEY}</p>
<form method="post" action="CallBoardAction.do"><input type="hidden" name="method" value="showDefault"/>
from <input name="beginDate" value="${beginDate}"/> to <input name="endDate" value="${endDate}"/> topic <input name="searchTopic" value="${searchTopic}"/><input type="submit"/></form>
<table border="1"><tr><th>topic</th><th>time</th><th>creater</th></tr>
<c:forEach var="b" items="${empty callBoardVOR ? result.result : callBoardVOR.result}"><tr><td><a href="CallBoardAction.do?method=showCallBoard&callBoardId=${b.id}">${b.topic}</a></td><td>${b.createTime}</td><td>${b.creater}</td></tr></c:forEach></table>
<c:if test="${not empty callBoardVOR}"><jsp:include page="/common/pager.jsp"/></c:if>
</body></html>
