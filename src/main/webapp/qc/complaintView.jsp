<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %><jsp:useBean id="now" class="java.util.Date"/><fmt:setLocale value="zh_CN"/>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<table border="1"><tr><th>id</th><th>content</th><th>time</th></tr>
<c:forEach var="c" items="${complaintAll}"><tr><td>${c.id}</td><td>${c.content}</td><td>${c.updateTime}</td></tr></c:forEach></table>
<form method="post" action="QcComplaintAction.do"><input type="hidden" name="method" value="${flag == 'reply' ? 'addReply' : 'addComplaint'}"/>
<input type="hidden" name="resultId" value="${param.resultId}"/><textarea name="content"></textarea><input type="hidden" name="updateTime" value="<fmt:formatDate value="${now}" pattern="yyyy-MM-dd HH:mm:ss"/>"/><input type="submit"/></form>
</body></html>
