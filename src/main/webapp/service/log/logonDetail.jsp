<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<c:forEach var="l" items="${getOneLog.result}"><table border="1">
<tr><th>logonId</th><td>${l.logonId}</td></tr><tr><th>user</th><td>${l.userId} ${l.userName}</td></tr><tr><th>agent</th><td>${l.agentId}</td></tr>
<tr><th>phone</th><td>${l.subPhone}</td></tr><tr><th>ip</th><td>${l.computerIp}</td></tr><tr><th>logon</th><td>${l.logonTime}</td></tr><tr><th>logout</th><td>${l.logoutTime}</td></tr>
</table></c:forEach>
</body></html>
