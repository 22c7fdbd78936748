<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${customerNo} 共 ${result.totalRow} 条</p>
<table border="1"><tr><th>taskId</th><th>taskType</th><th>taskStatus</th><th>callNo</th><th>calledNo</th><th>customerNo</th><th>startTime</th></tr>
<c:forEach var="t" items="${result.result}"><tr><td><a href="?method=detail&amp;taskId=${t.taskId}">${t.taskId}</a></td><td>${t.taskType}</td><td>${t.taskStatus}</td><td>${t.callNo}</td><td>${t.calledNo}</td><td>${t.customerNo}</td><td>${t.startTime}</td></tr></c:forEach></table>
<jsp:include page="/common/pager.jsp"/>
</body></html>
