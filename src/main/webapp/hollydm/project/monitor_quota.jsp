<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>配额监控</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>名称</th><th>配额</th><th>完成</th><th>满足</th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.name}</td><td>${r.number}</td><td>${r.finishedNum}</td><td>${r.isSatisfied}</td></tr></c:forEach></table>
</body></html>
