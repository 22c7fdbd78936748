<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="logonAction.do"><input type="hidden" name="method" value="search"/>
agent <input name="agentId"/> phone <input name="subPhone"/> from <input name="logonTime"/> to <input name="logoutTime"/> <input type="submit"/></form>
<p>total ${logon.totalRow}</p>
<table border="1"><tr><th>logonId</th><th>user</th><th>agent</th><th>phone</th><th>ip</th><th>logon</th><th>logout</th><th></th></tr>
<c:forEach var="l" items="${logon.result}"><tr><td><a href="logonAction.do?method=logonLogDetail&logonId=${l.logonId}">${l.logonId}</a></td><td>${l.userId} ${l.userName}</td><td>${l.agentId}</td><td>${l.subPhone}</td><td>${l.computerIp}</td><td>${l.logonTime}</td><td>${l.logoutTime}</td><td><a href="logonAction.do?method=jumpToSignin&logonId=${l.logonId}">sign-ins</a></td></tr></c:forEach></table>
<jsp:include page="/common/pager.jsp"/>
</body></html>
