<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} duplicates by ${idenfy}</p>
<table border="1"><c:forEach var="r" items="${empty result ? results.result : result.result}"><tr><td>${r}</td></tr></c:forEach></table>
</body></html>
