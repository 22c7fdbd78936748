<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p class="${msgLevel}">${msg}</p><ul><c:forEach var="t" items="${templateList}"><li>${t.objectId} <c:out value="${t.objectName}"/></li></c:forEach></ul></body></html>
