<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>成员</title></head><body><h3>成员</h3>
<c:forEach var="g" items="${groupMap}"><p>${g.key.groupName}: <c:forEach var="u" items="${g.value}">${u.employeeName} </c:forEach></p></c:forEach>
</body></html>
