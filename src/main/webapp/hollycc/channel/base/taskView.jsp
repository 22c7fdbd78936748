<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table border="1"><tr><th>taskType</th><th>taskName</th><th>view</th></tr>
<c:forEach var="h" items="${empty routeableTaskLs ? resendableTaskLs : routeableTaskLs}"><tr><td>${h.taskType}</td><td>${h.taskName}</td><td><c:forEach var="v" items="${taskViewMap[h.taskType]}">${v.viewName} (${v.viewId}, ${v.dataObject}) </c:forEach></td></tr></c:forEach></table></body></html>
