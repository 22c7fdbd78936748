<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<table border="1"><tr><th>signInId</th><th>user</th><th>agent</th><th>phone</th><th>skill group</th><th>sign in</th><th>sign out</th></tr>
<c:forEach var="s" items="${result.result}"><tr><td>${s.signInId}</td><td>${s.userId} ${s.userName}</td><td>${s.agentId}</td><td>${s.subPhone}</td><td>${s.skillGroup}</td><td>${s.signInTime}</td><td>${s.signOutTime}</td></tr></c:forEach></table>
<jsp:include page="/common/pager.jsp"/>
</body></html>
