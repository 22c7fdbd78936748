<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>项目监控</h1><p class="${msgLevel}">${msg}${error}</p>
<p>样本总数 ${allNum} 未分配 ${unassignedNum} 待分配 ${waitassignNum}</p>
<table border="1"><tr><th>坐席</th><th>已分配</th><th>完成</th><th>预约</th><th>拨打中</th><th>无效</th><th>超次</th><th>未接通</th><th>未拨打</th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.userId}</td><td>${r.assignedNum}</td><td>${r.finishedNum}</td><td>${r.precontractNum}</td><td>${r.dialingNum}</td><td>${r.invalidNum}</td><td>${r.dialcountOutNum}</td><td>${r.notthroughNum}</td><td>${r.notDialNum}</td></tr></c:forEach></table>
</body></html>
