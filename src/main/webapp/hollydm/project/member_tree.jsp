<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>成员</h1><p class="${msgLevel}">${msg}${error}</p>
<c:forEach var="g" items="${groupMap}"><p>${g.key.groupName}: <c:forEach var="u" items="${g.value}">${u.employeeName} </c:forEach></p></c:forEach>
</body></html>
