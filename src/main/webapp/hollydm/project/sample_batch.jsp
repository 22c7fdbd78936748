<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>批次</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>批次</th><th>数量</th><th>导入人</th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.batchNo}</td><td>${r.batchNum}</td><td>${r.importor}</td></tr></c:forEach></table>
</body></html>
