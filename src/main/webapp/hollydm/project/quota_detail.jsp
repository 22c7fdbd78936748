<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>配额</h1><p class="${msgLevel}">${msg}${error}</p>
<p>${policy.name} ${policy.number} ${policy.finishedNum} ${policy.action}</p>
<c:forEach var="f" items="${fields}"><p>${f}</p></c:forEach>
</body></html>
