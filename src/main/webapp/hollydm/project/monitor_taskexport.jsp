<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>任务监控</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>项目</th><th>名称</th><th>坐席</th><th>已分配</th><th>完成</th><th>预约</th><th>未完成</th><th>无效</th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.projectId}</td><td>${r.projectName}</td><td>${r.userId}</td><td>${r.assignedNum}</td><td>${r.finishedNormalNum}</td><td>${r.precontractNum}</td><td>${r.unfinishedNum}</td><td>${r.invalidNum}</td></tr></c:forEach></table>
</body></html>
