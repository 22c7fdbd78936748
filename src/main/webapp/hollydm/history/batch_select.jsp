<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>导入批次</title></head><body><h3>导入批次</h3>
<table border="1"><tr><th>批次</th><th>数量</th><th>导入人</th></tr>
<c:forEach var="b" items="${result}"><tr><td>${b.batchNo}</td><td>${b.batchNum}</td><td>${b.importor}</td></tr></c:forEach></table>
</body></html>
