<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>外拨任务</title></head><body><h3>外拨任务</h3>
<form method="post" action="task.do"><input type="hidden" name="method" value="queryJobTasks"/>活动<input name="jobId" value="${param.jobId}"/> 号码<input name="callNo" value="${param.callNo}"/> 状态<input name="taskStatus" value="${param.taskStatus}"/> <input type="submit" value="查询"/></form>
<p>共 ${result.totalRow} 条 <a href="task.do?method=readyToAdd&amp;jobId=${param.jobId}">新增</a></p>
<form method="post" action="task.do"><input type="hidden" name="jobId" value="${param.jobId}"/><table border="1"><tr><th>编号</th><th>活动</th><th>号码</th><th>状态</th><th>执行人</th><th>创建</th><th></th></tr>
<c:forEach var="t" items="${result.result}"><tr><td><a href="task.do?method=showDetailTask&amp;taskId=${t.taskId}">${t.taskId}</a></td><td>${t.jobId}</td><td>${t.callNo}</td><td>${t.taskStatus}</td><td>${t.dispatchee}</td><td>${t.createTime}</td><td><a href="task.do?method=readyToUpdate&amp;taskId=${t.taskId}">修改</a> <a href="task.do?method=deleteTask&amp;taskId=${t.taskId}&amp;jobId=${t.jobId}&amp;_lastMethod=queryJobTasks">删除</a> <a href="../dial/dialAction.do?method=readyToSingleDial&amp;jobTaskId=${t.taskId}">拨打</a></td></tr></c:forEach></table>
任务(逗号分隔)<input name="taskIds"/> 分配方式<input name="dispatchMode"/> 执行人<input name="dispatchee"/> <button name="method" value="assingJobTask">分配</button> <button name="method" value="withdrawJobTask">撤回</button></form>
</body></html>
