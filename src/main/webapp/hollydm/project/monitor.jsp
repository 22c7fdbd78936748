<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<html><body><h1>项目监控</h1><p class="${msgLevel}">${msg}${error}</p>
<p>样本总数 ${allNum} 未分配 ${unassignedNum} 待分配 ${waitassignNum}</p>
<table border="1"><tr><th>坐席</th><th>已分配</th><th>完成</th><th>预约</th><th>拨打中</th><th>无效</th><th>超次</th><th>未接通</th><th>未拨打</th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.userId}</td><td>${r.assignedNum}</td><td>${r.finishedNum}</td><td>${r.precontractNum}</td><td>${r.dialingNum}</td><td>${r.invalidNum}</td><td>${r.dialcountOutNum}</td><td>${r.notthroughNum}</td><td>${r.notDialNum}</td></tr></c:forEach></table>
<p>导出样本: <c:forTokens var="f" delims="," items="Finished:完成,Precontract:预约,Dialing:拨打中,Invalid:无效,DialcountOut:超次,Notthrough:未接通,NotDial:未拨打"><c:set var="kv" value="${fn:split(f, ':')}"/><a href="projectMonitor.do?method=exportSamples&amp;projectId=${param.projectId}&amp;batchNo=${param.batchNo}&amp;flag=${kv[0]}">${kv[1]}</a> </c:forTokens></p>
<form action="projectMonitor.do" method="post"><input type="hidden" name="method" value="taskMonitor">坐席<input name="userId" value=""> 从<input name="timeFrom" value=""> 至<input name="timeTo" value=""> 外呼方式<select name="dialType"><option value="initiative">主动外呼</option><option value="forecast">预测外呼</option></select> <input type="submit" value="任务监控"></form>
</body></html>
