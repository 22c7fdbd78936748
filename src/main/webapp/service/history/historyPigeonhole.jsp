<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<p>last: ${lastHistoryLog.historyDate} ${lastHistoryLog.operation} ${lastHistoryLog.recordData} ${lastHistoryLog.isSuccess}</p>
<form method="post" action="historyPigeonholeAction.do">
<c:forEach var="h" items="${historyRecord}"><input type="checkbox" name="flag" value="${h.dataFlag}"/>${h.dataName} </c:forEach><br/>
from <input name="starttime" value="${startTime}"/> to <input name="endtime" value="${endTime}"/>
<button name="method" value="pigeonhole">archive</button> <button name="method" value="deleteRecord">delete</button></form>
<a href="historyPigeonholeAction.do?method=historyLoglist">log</a>
</body></html>
