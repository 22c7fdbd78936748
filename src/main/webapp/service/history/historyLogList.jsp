<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<p>total ${historyList.totalRow}</p>
<table border="1"><tr><th>id</th><th>data</th><th>operation</th><th>date</th><th>by</th><th>from</th><th>to</th><th>success</th><th>reason</th></tr>
<c:forEach var="h" items="${historyList.result}"><tr><td>${h.historyLogID}</td><td>${h.recordData}</td><td>${h.operation}</td><td>${h.historyDate}</td><td>${h.recordMan}</td><td>${h.startTime}</td><td>${h.endTime}</td><td>${h.isSuccess}</td><td>${h.reason}</td></tr></c:forEach></table>
<jsp:include page="/common/pager.jsp"/>
</body></html>
