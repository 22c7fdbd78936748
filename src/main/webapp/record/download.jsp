<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<table border="1"><c:forEach var="r" items="${result.result}"><tr><c:forEach var="v" items="${r}"><td>${v}</td></c:forEach></tr></c:forEach></table>
</body></html>
