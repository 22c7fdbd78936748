<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>归档任务</title></head><body><h3>归档任务</h3>
<form method="post" action="backupTask.do"><input type="hidden" name="method" value="queryBackupTask"/>时间自<input name="taskTimeFrom" value="${param.taskTimeFrom}"/> 至<input name="taskTimeTo" value="${param.taskTimeTo}"/> 状态<input name="state" value="${param.state}"/> <input type="submit" value="查询"/></form>
<p>共 ${result.totalRow} 条</p>
<table border="1"><tr><th>编号</th><th>时间</th><th>项目数</th><th>成功</th><th>失败</th><th>状态</th></tr>
<c:forEach var="t" items="${result.result}"><tr><td>${t.id}</td><td>${t.taskTime}</td><td>${t.projectNum}</td><td><a href="projectHistory.do?method=getSucceedProjectList&amp;taskid=${t.id}">${t.succeedNum}</a></td><td><a href="projectHistory.do?method=getFailedProjectList&amp;taskid=${t.id}">${t.faildNum}</a></td><td>${t.state}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
