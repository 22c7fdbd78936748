<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>任务批次</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>批次</th><th>总数</th><th>成功</th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.batchNo}</td><td>${r.allSamples}</td><td>${r.succSamples}</td></tr></c:forEach></table>
</body></html>
